/*
 * Maps a reply whose data key is an array of types, each an id paired with its type_name.
 */
package com.wellenia.lykj.tsfplatform.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TypeListResponse2 extends ApiResponse {
    @SerializedName("data")
    public List<TypeItem> data;

    public static class TypeItem {
        @SerializedName("id")
        public String id;
        @SerializedName("type_name")
        public String typeName;
    }
}
