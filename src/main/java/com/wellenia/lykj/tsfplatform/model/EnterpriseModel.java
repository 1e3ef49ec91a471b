package com.wellenia.lykj.tsfplatform.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 个人/企业办事事项列表 (a=things_list, type 1 or 2). "data" is a JSON array of objects.
 */
public class EnterpriseModel extends BaseModel {
    @SerializedName("data") public List<ListEntity> data;

    public static class ListEntity {

        @SerializedName("id") public String id;
        @SerializedName("genre") public String genre;
        @SerializedName("img") public String img;
    }
}
