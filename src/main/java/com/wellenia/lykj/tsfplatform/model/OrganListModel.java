/*
 * Holds a list of organisation records from the "data" array. Each entry has the same fields as
 * OrganInfoModel's single record. It is declared as a separate nested class, so a field added to
 * one is not seen by the other.
 */
package com.wellenia.lykj.tsfplatform.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OrganListModel extends BaseModel {
    /**
     * Null if the key is absent. A single object there instead of an array fails deserialization.
     */
    @SerializedName("data")
    public List<ListEntity> data;

    public static class ListEntity {

        @SerializedName("id")
        public String id;
        @SerializedName("logo")
        public String logo;
        @SerializedName("type_work")
        public String type_work;
        @SerializedName("region")
        public String region;
        @SerializedName("region_name")
        public String region_name;
        /**
         * Text status, so compare it with equals on the exact string the server sends.
         */
        @SerializedName("status")
        public String status;
        @SerializedName("organ_name")
        public String organ_name;
        @SerializedName("structure")
        public String structure;
        @SerializedName("address")
        public String address;
        @SerializedName("latitude")
        public String latitude;
        @SerializedName("longitude")
        public String longitude;
        @SerializedName("introduction")
        public String introduction;
        @SerializedName("comment")
        public String comment;
    }
}
