/*
 * Binds the "data" array to names, each NameItem carrying only a name string.
 */
package com.wellenia.lykj.tsfplatform.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NameListResponse extends ApiResponse{

    public static class NameItem {
        @SerializedName("name")
        public String name;
    }

    @SerializedName("data")
    public List<NameItem> names;

}
