/*
 * Maps a reply whose data key is an array of messages with id, title, content and post_time.
 */
package com.wellenia.lykj.tsfplatform.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MessageListResponse extends ApiResponse {
    @SerializedName("data")
    public List<MessageItem> data;

    public static class MessageItem {
        @SerializedName("id")
        public String id;
        @SerializedName("title")
        public String title;
        @SerializedName("content")
        public String content;
        /**
         * read is an int flag taken from the JSON as sent, and it is 0 when the key is missing.
         */
        @SerializedName("read")
        public int read;
        @SerializedName("post_time")
        public String postTime;
    }
}
