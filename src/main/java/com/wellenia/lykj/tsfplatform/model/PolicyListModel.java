/*
 * Holds a list of policy articles from the "data" array. No read_num field is declared here, so
 * Gson ignores a read_num key even if the list response sends one.
 */
package com.wellenia.lykj.tsfplatform.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PolicyListModel extends BaseModel {

    /**
     * Null when "data" is absent. An object there instead of an array fails deserialization.
     */
    @SerializedName("data")
    public List<ListEntity> data;

    public static class ListEntity {
        @SerializedName("id")
        public String id;
        @SerializedName("title")
        public String title;
        @SerializedName("author")
        public String author;
        @SerializedName("keywords")
        public String keywords;
        @SerializedName("post_time")
        public String post_time;
        @SerializedName("edit_time")
        public String edit_time;
        @SerializedName("source_name")
        public String source_name;
        @SerializedName("image")
        public String image;
        @SerializedName("ty_id")
        public String ty_id;
        @SerializedName("content")
        public String content;
    }

}
