/*
 * Holds a single organisation record read from the object under "data". Unlike OrganListModel,
 * data here is one object, so a JSON array under that key makes deserialization fail.
 */
package com.wellenia.lykj.tsfplatform.model;

import com.google.gson.annotations.SerializedName;

public class OrganInfoModel extends BaseModel {
    /**
     * Null when the key is absent or JSON null.
     */
    @SerializedName("data")
    public ListEntity data;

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
        @SerializedName("status")
        public String status;
        @SerializedName("organ_name")
        public String organ_name;
        @SerializedName("structure")
        public String structure;
        @SerializedName("address")
        public String address;
        /**
         * Latitude and longitude are Strings. They must be parsed to numbers before any map or
         * distance use, and either may be null.
         */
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
