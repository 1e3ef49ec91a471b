package com.wellenia.lykj.tsfplatform.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 民族列表 (old model; read only by NationListAdapter).
 */
public class NationModel extends BaseModel {

    @SerializedName("data")
    public List<DataEntity> data;

    public static class DataEntity {
        @SerializedName("nation")
        public String nation;
    }
}
