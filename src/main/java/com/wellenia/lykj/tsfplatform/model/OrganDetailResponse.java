/*
 * Binds one organisation's "data" object to detail: name, logo, region, address, introduction and
 * structure, each kept as the server's string.
 */
package com.wellenia.lykj.tsfplatform.model;

import com.google.gson.annotations.SerializedName;

/**
 * 机构信息响应对象
 */
public class OrganDetailResponse extends ApiResponse {
    public static class OrganDetail {

        @SerializedName("organ_name")
        public String organName;
        @SerializedName("logo")
        public String logo;
        @SerializedName("region_name")
        public String regionName;
        @SerializedName("address")
        public String address;
        @SerializedName("introduction")
        public String introduction;
        @SerializedName("structure")
        public String structure;
    }

    @SerializedName("data")
    public OrganDetail detail;
}
