/*
 * Gson target for a "data" array of records. Each has a type id, source, title, times, image,
 * keywords, author and content; NewInfoModel holds one such record with a read count added.
 */
package com.wellenia.lykj.tsfplatform.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NewListModel extends BaseModel {

    @SerializedName("data") public List<ListEntity> data;

    public static class ListEntity {

        @SerializedName("id") public String id;
        @SerializedName("ty_id") public String ty_id;
        @SerializedName("source_name") public String source_name;
        @SerializedName("title") public String title;
        @SerializedName("post_time") public String post_time;
        @SerializedName("edit_time") public String edit_time;
        @SerializedName("image") public String image;
        @SerializedName("keywords") public String keywords;
        @SerializedName("author") public String author;
        /**
         * All fields are strings and are null when their key is missing.
         */
        @SerializedName("content") public String content;

    }
}
