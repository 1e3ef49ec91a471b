/*
 * Gson model of one person's record: "data" becomes detail, holding identity, address, contact and
 * status fields. Current status and person type each arrive as an id or code paired with a display
 * name, both strings.
 */
package com.wellenia.lykj.tsfplatform.model;

import com.google.gson.annotations.SerializedName;

public class PersonDetailResponse extends ApiResponse{

    public static class PersonDetail{

        @SerializedName("name")
        public String name;

        @SerializedName("idcard")
        public String idCard;

        /**
         * Sex is an int; a missing key leaves 0.
         */
        @SerializedName("sex")
        public int sex;

        @SerializedName("edu_record")
        public String eduRecord;

        @SerializedName("hk_address")
        public String hkAddress;

        @SerializedName("now_address")
        public String nowAddress;

        @SerializedName("tel")
        public String tel;

        /**
         * Read by HrRegisterActivity; the enrolment info carries it under this name.
         */
        @SerializedName("email")
        public String email;

        @SerializedName("now_status_id")
        public String nowStatusId;

        @SerializedName("now_status_name")
        public String nowStatusName;

        @SerializedName("train_person_type")
        public String trainPersonType;

        @SerializedName("train_person_typename")
        public String trainPersonTypeName;

        /**
         * Kept as a string, like the other ids here.
         */
        @SerializedName("register_id")
        public String registerId;

    }

    @SerializedName("data")
    public PersonDetail detail;

}
