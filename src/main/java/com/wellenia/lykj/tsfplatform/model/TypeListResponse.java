/*
 * Binds the "data" array to types, each TypeItem pairing an id with its type_name string.
 */
package com.wellenia.lykj.tsfplatform.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 类型列表响应对象
 */
public class TypeListResponse extends ApiResponse {

    public static class TypeItem {

        @SerializedName("id")
        public String id;

        @SerializedName("type_name")
        public String typeName;

    }

    @SerializedName("data")
    public List<TypeItem> types;
}
