/*
 * Gson target where "data" is an object whose "info" array holds entries with the same fields as
 * NavigationInfoModel.DataEntity, so the list sits one level deeper, at data.info.
 */
package com.wellenia.lykj.tsfplatform.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NavigationListInfoModel extends BaseModel {

    @SerializedName("data") public DataEntity data;

    public static class DataEntity {
        /**
         * Null when info is missing. The outer data object may also be null, so both levels need
         * checks before iterating.
         */
        @SerializedName("info") public List<ListEntity> info;

        public static class ListEntity {
            @SerializedName("id") public int id;
            @SerializedName("name") public String name;
            @SerializedName("content") public String content;
            @SerializedName("image") public String image;
            @SerializedName("tel") public String tel;
            @SerializedName("pid") public String pid;
            @SerializedName("region") public String region;
            @SerializedName("address") public String address;
            @SerializedName("cnds") public String cnds;
            /**
             * These doubles default to 0.0 when absent, which cannot be told apart from a real
             * 0.0.
             */
            @SerializedName("cnds1") public double cnds1;
            @SerializedName("cnds2") public double cnds2;
            @SerializedName("city_code") public String city_code;
        }
    }
}
