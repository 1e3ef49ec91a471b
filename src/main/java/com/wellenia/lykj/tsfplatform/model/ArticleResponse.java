/*
 * Maps a reply whose data key is one object holding an article's title, post_time and content as
 * strings.
 */
package com.wellenia.lykj.tsfplatform.model;

import com.google.gson.annotations.SerializedName;

public class ArticleResponse extends ApiResponse {
    @SerializedName("data")
    public ArticleInfo data;

    public static class ArticleInfo {
        @SerializedName("title")
        public String title;
        @SerializedName("post_time")
        public String postTime;
        @SerializedName("content")
        public String content;
    }
}
