/*
 * Maps a reply whose data object carries a single int count, which stays 0 when absent.
 */
package com.wellenia.lykj.tsfplatform.model;

import com.google.gson.annotations.SerializedName;

public class CountResponse extends ApiResponse {
    @SerializedName("data")
    public CountInfo data;

    public static class CountInfo {
        @SerializedName("count")
        public int count;
    }
}
