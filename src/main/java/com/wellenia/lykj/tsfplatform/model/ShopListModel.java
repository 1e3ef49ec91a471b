/*
 * Holds a list of goods from the "data" array, each with a nested array of image objects. Several
 * fields differ from their keys or mix types: goods_id is read from "id", and integral_price and
 * is_dis are ints, while the similar dis_integral and is_integral are Strings.
 */
package com.wellenia.lykj.tsfplatform.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ShopListModel extends BaseModel {

    @SerializedName("data")
    public List<ListEntity> data;

    public static class ListEntity {
        /**
         * Filled from the "id" key, so a JSON key named "goods_id" would not reach this field.
         */
        @SerializedName("id")
        public String goods_id;
        @SerializedName("code")
        public String code;
        @SerializedName("name")
        public String name;
        /**
         * Each element is an object with a "src" key, not a plain URL string, and a string array
         * here fails deserialization. The first image is img.get(0).src when the list is non-null
         * and non-empty.
         */
        @SerializedName("img")
        public List<ImgListEntity> img;
        @SerializedName("price")
        public String price;
        @SerializedName("market_price")
        public String market_price;
        /**
         * An int, so a decimal such as 9.5 in the JSON fails deserialization, and a missing key
         * reads as 0.
         */
        @SerializedName("integral_price")
        public int integral_price;
        @SerializedName("money_price")
        public String money_price;
        @SerializedName("content")
        public String content;
        @SerializedName("goods_type_id")
        public String goods_type_id;
        @SerializedName("goods_type")
        public String goods_type;
        @SerializedName("status")
        public String status;
        @SerializedName("mid")
        public String mid;
        @SerializedName("mname")
        public String mname;
        /**
         * An int flag that reads as 0 when absent. dis_money and dis_time are Strings that need
         * parsing before use.
         */
        @SerializedName("is_dis")
        public int is_dis;
        @SerializedName("dis_money")
        public String dis_money;
        @SerializedName("dis_time")
        public String dis_time;
        @SerializedName("del")
        public String del;
        @SerializedName("is_integral")
        public String is_integral;
        @SerializedName("editer")
        public String editer;
        @SerializedName("post_time")
        public String post_time;
        @SerializedName("edit_time")
        public String edit_time;
        @SerializedName("dis_integral")
        public String dis_integral;

        public static class ImgListEntity {
            @SerializedName("src")
            public String src;
        }
    }
}
