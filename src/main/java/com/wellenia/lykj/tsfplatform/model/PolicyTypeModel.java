/*
 * Holds a list of id and type-name pairs from the "data" array, both read as Strings.
 */
package com.wellenia.lykj.tsfplatform.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PolicyTypeModel extends BaseModel {

    @SerializedName("data")
    public List<ListEntity> data;

    public static class ListEntity {
        @SerializedName("id")
        public String id;
        @SerializedName("type_name")
        public String type_name;
    }

}
