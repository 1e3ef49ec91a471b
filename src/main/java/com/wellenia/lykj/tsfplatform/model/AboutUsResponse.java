package com.wellenia.lykj.tsfplatform.model;

import com.google.gson.annotations.SerializedName;

/**
 * 关于我们的响应 (a=about_us). AboutActivity shows data.info.
 */
public class AboutUsResponse extends ApiResponse {
    @SerializedName("data")
    public AboutData data;

    public static class AboutData {
        @SerializedName("info")
        public String content;
    }
}
