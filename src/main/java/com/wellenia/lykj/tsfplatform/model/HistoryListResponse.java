/*
 * Maps a reply whose data key is an array of history entries, each with an id, post_time and the
 * names of its work type, level and region.
 */
package com.wellenia.lykj.tsfplatform.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class HistoryListResponse extends ApiResponse {
    @SerializedName("data")
    public ArrayList<HistoryItem> data;

    public static class HistoryItem {
        @SerializedName("id")
        public String id;
        @SerializedName("post_time")
        public String postTime;
        @SerializedName("type_work_name")
        public String typeWorkName;
        @SerializedName("type_level_name")
        public String typeLevelName;
        @SerializedName("region_name")
        public String regionName;
    }
}
