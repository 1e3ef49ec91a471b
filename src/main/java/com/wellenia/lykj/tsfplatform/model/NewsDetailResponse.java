/*
 * Binds a news reply's "data" object to detail; post_time fills date, source_name fills source and
 * read_num fills readCount, all kept as strings.
 */
package com.wellenia.lykj.tsfplatform.model;

import com.google.gson.annotations.SerializedName;

public class NewsDetailResponse extends ApiResponse {


    public static class NewsDetail {

        @SerializedName("post_time")
        public String date;

        @SerializedName("title")
        public String title;

        @SerializedName("source_name")
        public String source;

        @SerializedName("read_num")
        public String readCount;

        @SerializedName("content")
        public String content;

    }

    @SerializedName("data")
    public NewsDetail detail;

}
