/*
 * Gson target for a single place under "data". It holds a name, content, image, phone, region,
 * address, city code and the cnds, cnds1 and cnds2 values.
 */
package com.wellenia.lykj.tsfplatform.model;

import com.google.gson.annotations.SerializedName;

public class NavigationInfoModel extends BaseModel {

    @SerializedName("data") public DataEntity data;

    public static class DataEntity {
        /**
         * id is an int here, while pid stays a String.
         */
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
         * cnds1 and cnds2 parse as doubles and are 0.0 when absent, whereas cnds is kept as text.
         */
        @SerializedName("cnds1") public double cnds1;
        @SerializedName("cnds2") public double cnds2;
        @SerializedName("city_code") public String city_code;
    }
}
