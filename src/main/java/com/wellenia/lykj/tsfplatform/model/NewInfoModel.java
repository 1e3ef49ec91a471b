/*
 * Gson target for one record under "data". It has the fields of NewListModel.ListEntity plus
 * read_num.
 */
package com.wellenia.lykj.tsfplatform.model;

import com.google.gson.annotations.SerializedName;

public class NewInfoModel extends BaseModel {

    @SerializedName("data") public ListEntity data;

    /**
     * Named ListEntity, although data here is a single object, not a list.
     */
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
         * read_num is a String, so a numeric JSON count arrives as text and must be parsed before
         * any arithmetic.
         */
        @SerializedName("read_num") public String read_num;
        @SerializedName("content") public String content;

    }
}
