/*
 * Maps a reply whose data key is an array of banners, each with a title and an img string.
 */
package com.wellenia.lykj.tsfplatform.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BannerListResponse extends ApiResponse {
    @SerializedName("data")
    public List<BannerItem> data;

    public static class BannerItem {
        @SerializedName("title")
        public String title;
        @SerializedName("img")
        public String img;
    }
}
