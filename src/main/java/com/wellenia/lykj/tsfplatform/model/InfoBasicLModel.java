/*
 * Gson target for a "data" array in which each entry is a name with its content string.
 */
package com.wellenia.lykj.tsfplatform.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class InfoBasicLModel extends BaseModel {

    @SerializedName("data") public List<ListEntity> data;

    public static class ListEntity {

        @SerializedName("name") public String name;
        @SerializedName("content") public String content;

    }
}
