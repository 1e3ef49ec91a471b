/*
 * Maps a reply whose data key is an array of options, each a pair of id and name strings.
 */
package com.wellenia.lykj.tsfplatform.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OptionListResponse extends ApiResponse {
    @SerializedName("data")
    public List<OptionItem> data;

    public static class OptionItem {
        @SerializedName("id")
        public String id;
        @SerializedName("name")
        public String name;
    }
}
