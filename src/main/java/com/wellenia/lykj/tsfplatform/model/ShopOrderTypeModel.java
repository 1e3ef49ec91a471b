/*
 * Holds a two-level menu: top entries from the "data" array, each with child entries under
 * "sd_two_menu". In both levels, the fields id, name and img are filled from the keys sd_id,
 * sd_name and sd_img.
 */
package com.wellenia.lykj.tsfplatform.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ShopOrderTypeModel extends BaseModel{

    @SerializedName("data")
    public List<ListEntity> list;

    public static class ListEntity {
        @SerializedName("sd_id")
        public String id;
        @SerializedName("sd_name")
        public String name;
        @SerializedName("sd_img")
        public String img;
        @SerializedName("sd_worth")
        public String sd_worth;
        /**
         * Null when a top entry has no "sd_two_menu" key. Each child's sd_pid is kept as text,
         * like the parent's id.
         */
        @SerializedName("sd_two_menu")
        public List<SonListEntity> son;

        public static class SonListEntity {
            @SerializedName("sd_pid")
            public String sd_pid;
            @SerializedName("sd_id")
            public String id;
            @SerializedName("sd_name")
            public String name;
            @SerializedName("sd_img")
            public String img;
            @SerializedName("sd_worth")
            public String sd_worth;
            /**
             * sd_price and sd_worth are text and must be parsed before any arithmetic.
             */
            @SerializedName("sd_price")
            public String sd_price;
            @SerializedName("sd_level")
            public String sd_level;
            @SerializedName("sd_mode")
            public String sd_mode;
        }
    }
}
