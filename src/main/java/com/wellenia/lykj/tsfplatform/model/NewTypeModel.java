/*
 * Gson target for a "data" array of id and type_name pairs.
 */
package com.wellenia.lykj.tsfplatform.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NewTypeModel extends BaseModel {

    @SerializedName("data") public List<ListEntity> data;

    public static class ListEntity {

        /**
         * id stays a String even when its value is numeric.
         */
        @SerializedName("id") public String id;
        @SerializedName("type_name") public String type_name;

    }
}
