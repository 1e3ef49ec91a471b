/*
 * Gson target for one message under "data", with the same fields as MsgListModel.ListEntity.
 */
package com.wellenia.lykj.tsfplatform.model;

import com.google.gson.annotations.SerializedName;

public class MsgInfoModel extends BaseModel {

    @SerializedName("data") public ListEntity data;

    public static class ListEntity {

        @SerializedName("id") public String id;
        @SerializedName("title") public String title;
        @SerializedName("content") public String content;
        @SerializedName("post_user") public String post_user;
        @SerializedName("post_time") public String post_time;
        /**
         * read is an int, 0 when absent, so a missing flag and a real zero look the same.
         */
        @SerializedName("read") public int read;

    }
}
