/*
 * Maps a reply whose data object holds a single info string, which Gson stores in content.
 */
package com.wellenia.lykj.tsfplatform.model;

import com.google.gson.annotations.SerializedName;

public class InfoResponse extends ApiResponse {
    @SerializedName("data")
    public InfoData data;

    public static class InfoData {
        @SerializedName("info")
        public String content;
    }
}
