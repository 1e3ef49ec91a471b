/*
 * Holds a list of level entries from the "data" array. Each entry carries an id, a full and a
 * short name, a status and a type, all as Strings that may be null.
 */
package com.wellenia.lykj.tsfplatform.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PeixunLeveListModel extends BaseModel {

    @SerializedName("data")
    public List<ListEntity> data;

    public static class ListEntity {
        @SerializedName("id")
        public String id;
        @SerializedName("level_name")
        public String level_name;
        @SerializedName("level_short_name")
        public String level_short_name;
        @SerializedName("status")
        public String status;
        @SerializedName("type")
        public String type;

    }
}
