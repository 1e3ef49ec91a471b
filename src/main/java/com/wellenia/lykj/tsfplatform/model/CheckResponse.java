/*
 * Maps a reply whose data object nests a second data array of entries and a check object with an
 * int status. Callers therefore reach the entries through data.data.
 */
package com.wellenia.lykj.tsfplatform.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CheckResponse extends ApiResponse {
    @SerializedName("data")
    public CheckData data;

    public static class CheckData {
        @SerializedName("data")
        public List<CheckEntry> data;
        @SerializedName("check")
        public CheckStatus check;

        /**
         * id has no SerializedName, so under Gson's default naming it is read from a key spelled
         * id, and it stays 0 when that key is absent.
         */
        public static class CheckStatus {
            @SerializedName("status")
            public int status;
            /**
             * Link mode StudyLinkAdapter is built with; the server sends it under this name.
             */
            public int id;
        }

        public static class CheckEntry {
            @SerializedName("id")
            public String id;
            @SerializedName("name")
            public String name;
            @SerializedName("url")
            public String url;
            @SerializedName("comment")
            public String comment;
        }
    }
}
