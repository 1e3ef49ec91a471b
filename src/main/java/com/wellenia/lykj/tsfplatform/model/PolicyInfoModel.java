/*
 * Holds one policy article from the object under "data". Its fields match PolicyListModel's
 * entries plus read_num, which only this model declares.
 */
package com.wellenia.lykj.tsfplatform.model;

import com.google.gson.annotations.SerializedName;

public class PolicyInfoModel extends BaseModel {

    @SerializedName("data")
    public ListEntity data;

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
        /**
         * A count carried as text, so any local increment must parse it first. It is null when the
         * key is absent.
         */
        @SerializedName("read_num")
        public String read_num;
        @SerializedName("image")
        public String image;
        @SerializedName("ty_id")
        public String ty_id;
        /**
         * Read in full as one String, so its size depends entirely on what the server sends.
         */
        @SerializedName("content")
        public String content;
    }

}
