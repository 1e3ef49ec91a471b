/*
 * Gson model of a news list: the "data" array fills newsList, each NewsItem keeping id, title,
 * source name, image and post time as strings.
 */
package com.wellenia.lykj.tsfplatform.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NewsListResponse extends ApiResponse {

    public static class NewsItem {

        @SerializedName("id")
        public String id;

        @SerializedName("title")
        public String title;

        @SerializedName("source_name")
        public String sourceName;

        @SerializedName("image")
        public String image;

        @SerializedName("post_time")
        public String postTime;

    }

    @SerializedName("data")
    public List<NewsItem> newsList;

}
