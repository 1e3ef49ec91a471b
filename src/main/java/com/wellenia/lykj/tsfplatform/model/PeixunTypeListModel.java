package com.wellenia.lykj.tsfplatform.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 培训工种列表 (old model; read only by PeixunTypeListAdapter).
 */
public class PeixunTypeListModel extends BaseModel {

    @SerializedName("data")
    public List<ListEntity> data;

    public static class ListEntity {
        @SerializedName("type_work_name")
        public String type_work_name;
    }
}
