/*
 * Gson target for a "data" array of type entries that also carry education and region names, all
 * as strings.
 */
package com.wellenia.lykj.tsfplatform.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ITypeModel extends BaseModel {

    @SerializedName("data") public List<ListEntity> data;

    public static class ListEntity {

        @SerializedName("id") public String id;
        @SerializedName("i_type") public String i_type;
        @SerializedName("e_name") public String e_name;
        @SerializedName("type") public String type;
        @SerializedName("edu_id") public String edu_id;
        @SerializedName("edu_name") public String edu_name;
        @SerializedName("region_name") public String region_name;
        /**
         * isChosed has no SerializedName, so Gson fills it only from a key literally named
         * isChosed. Otherwise it starts false and code may set it after parsing.
         */
        public boolean isChosed;

    }
}
