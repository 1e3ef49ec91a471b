/*
 * Binds the "data" array to nations; each entry's nation key fills nationName beside its id.
 */
package com.wellenia.lykj.tsfplatform.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NationListResponse extends ApiResponse {

    @SerializedName("data")
    public List<NationItem> nations;

    public static class NationItem {
        @SerializedName("id")
        public String id;
        @SerializedName("nation")
        public String nationName;
    }
}
