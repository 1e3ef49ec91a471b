/*
 * Binds an article reply's "data" object to article; the keys source_name, read_num and post_time
 * land in differently named fields, and the read count stays a string.
 */
package com.wellenia.lykj.tsfplatform.model;

import com.google.gson.annotations.SerializedName;

public class ArticleDetailResponse extends ApiResponse {

    public static class ArticleDetail {
        @SerializedName("title")
        public String title;
        @SerializedName("source_name")
        public String source;
        @SerializedName("read_num")
        public String readCount;
        @SerializedName("content")
        public String content;
        @SerializedName("post_time")
        public String publishTime;
    }

    @SerializedName("data")
    public ArticleDetail article;
}
