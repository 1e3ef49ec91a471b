/*
 * Same shape as TypeListResponse: the "data" array of id and type_name pairs fills types.
 */
package com.wellenia.lykj.tsfplatform.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TypeNameListResponse extends ApiResponse {

    public static class TypeName {
        @SerializedName("id")
        public String id;

        @SerializedName("type_name")
        public String typeName;
    }

    @SerializedName("data")
    public List<TypeName> types;
}
