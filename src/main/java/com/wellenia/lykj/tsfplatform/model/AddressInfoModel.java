/*
 * Gson target for one address record, wrapped under the response's data key beside the inherited
 * status fields.
 */
package com.wellenia.lykj.tsfplatform.model;

import com.google.gson.annotations.SerializedName;

/**
 * 地址详情
 */
public class AddressInfoModel extends BaseModel {

    @SerializedName("data")
    public ListEntity data;

    public static class ListEntity extends BaseModel{
        /**
         * Several Java names differ from their JSON keys, so match server output by the key, not
         * the field name.
         */
        @SerializedName("htda_id")
        public String address_id;
        @SerializedName("htda_contacts_name")
        public String name;
        @SerializedName("htda_contacts_phone")
        public String mobile;
        @SerializedName("htda_contacts_province_name")
        public String htda_contacts_province_name;
        @SerializedName("htda_contacts_city_name")
        public String htda_contacts_city_name;
        /**
         * Holds the county id; city_name below holds the county name, not the city.
         */
        @SerializedName("htda_contacts_county")
        public String county_id;
        @SerializedName("htda_contacts_address")
        public String address;
        /**
         * Default flag read as an int; AddressListModel reuses this entity for each list item.
         */
        @SerializedName("htda_default")
        public int if_default;
        @SerializedName("htda_contacts_county_name")
        public String city_name;
    }
}
