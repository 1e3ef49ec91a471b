/*
 * Binds the "data" object to detail, whose weburl key fills url.
 */
package com.wellenia.lykj.tsfplatform.model;

import com.google.gson.annotations.SerializedName;

/**
 * 网址响应
 */
public class WebUrlResponse extends ApiResponse {

    public static class WebUrl {
        @SerializedName("weburl")
        public String url;
    }

    @SerializedName("data")
    public WebUrl detail;
}
