/*
 * Gson model of a personal profile: "data" becomes detail, a PersonalInfo with name, sex, nation
 * and its id, birthday, id card, contact details and picture.
 */
package com.wellenia.lykj.tsfplatform.model;

import com.google.gson.annotations.SerializedName;

/**
 * 个人信息响应
 */
public class PersonalInfoResponse extends ApiResponse {
    public static class PersonalInfo {
        @SerializedName("truename")
        public String trueName;
        /**
         * An int, so a missing sex key reads as 0.
         */
        @SerializedName("sex")
        public int sex;
        @SerializedName("nation")
        public String nation;
        @SerializedName("nationid")
        public String nationId;
        @SerializedName("birthday")
        public String birthday;
        @SerializedName("idcard")
        public String idCard;
        @SerializedName("email")
        public String email;
        /**
         * Singular field, plural JSON key postcodes.
         */
        @SerializedName("postcodes")
        public String postcode;
        @SerializedName("address")
        public String address;
        @SerializedName("mobilephone")
        public String mobilePhone;
        /**
         * 头像
         */
        @SerializedName("picture")
        public String picture;
    }

    @SerializedName("data")
    public PersonalInfo detail;
}
