/*
 * Parses a list of id and name pairs under data; each entry also extends BaseModel and so accepts
 * the common response keys.
 */
package com.wellenia.lykj.tsfplatform.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 城市列表
 */
public class CityListModel extends BaseModel {

    @SerializedName("data")
    public List<ListEntity> data;

    public static class ListEntity extends BaseModel {

        @SerializedName("id")
        public String id;
        @SerializedName("name")
        public String name;
    }
}
