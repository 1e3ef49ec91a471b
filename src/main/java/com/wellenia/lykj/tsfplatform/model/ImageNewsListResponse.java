/*
 * Gson model of an image news list: the "data" array fills news, each entry keeping id, title,
 * source name, image and post time as strings.
 */
package com.wellenia.lykj.tsfplatform.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ImageNewsListResponse extends ApiResponse {

    public static class ImageNews {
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
    public List<ImageNews> news;


}
