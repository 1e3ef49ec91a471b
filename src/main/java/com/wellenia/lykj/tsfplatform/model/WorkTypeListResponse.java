/*
 * Two-level list: each WorkType in the "data" array carries a type name and a train_type_work
 * array of WorkTypeItem entries, each an id plus a work name.
 */
package com.wellenia.lykj.tsfplatform.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 类型列表，带工种子列表
 */
public class WorkTypeListResponse extends ApiResponse {

    public static class WorkType {
        @SerializedName("type_name")
        public String typeName;

        @SerializedName("train_type_work")
        public List<WorkTypeItem> trainTypeWorks;

        public static class WorkTypeItem {
            @SerializedName("id")
            public String id;

            @SerializedName("type_work_name")
            public String typeWorkName;
        }
    }

    @SerializedName("data")
    public List<WorkType> types;

}
