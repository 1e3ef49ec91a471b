/*
 * Gson target for a "data" array of messages, each with a title, content, sender, time and an int
 * read flag. MsgInfoModel holds a single one.
 */
package com.wellenia.lykj.tsfplatform.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MsgListModel extends BaseModel {

    @SerializedName("data") public List<ListEntity> data;

    public static class ListEntity {

        @SerializedName("id") public String id;
        @SerializedName("title") public String title;
        @SerializedName("content") public String content;
        @SerializedName("post_user") public String post_user;
        @SerializedName("post_time") public String post_time;
        /**
         * 0 when the key is absent.
         */
        @SerializedName("read") public int read;

    }
}
