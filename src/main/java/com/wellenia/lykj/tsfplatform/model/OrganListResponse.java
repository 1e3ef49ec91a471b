/*
 * Gson model of an organisation list: the "data" array fills organs, each OrganItem carrying an id
 * along with name, logo, address and region name as strings.
 */
package com.wellenia.lykj.tsfplatform.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 机构列表响应对象
 */
public class OrganListResponse extends ApiResponse {

    public static class OrganItem{

        @SerializedName("id")
        public String id;

        @SerializedName("organ_name")
        public String organName;
        @SerializedName("logo")
        public String logo;
        @SerializedName("address")
        public String address;
        @SerializedName("region_name")
        public String regionName;
    }

    @SerializedName("data")
    public List<OrganItem> organs;
}
