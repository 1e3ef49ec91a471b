/*
 * Flat list: the "data" array fills types with id and type_work_name pairs and no nested children.
 */
package com.wellenia.lykj.tsfplatform.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 工种列表，不带子节点
 */
public class WorkNameListResponse extends ApiResponse {

    public static class WorkName {
        @SerializedName("id")
        public String id;

        @SerializedName("type_work_name")
        public String typeWorkName;

    }

    @SerializedName("data")
    public List<WorkName> types;
}
