/*
 * Gson target for one enrollment record under data; the entity itself does not extend BaseModel.
 */
package com.wellenia.lykj.tsfplatform.model;

import com.google.gson.annotations.SerializedName;

/**
 * 报名信息
 */

public class EnrollInfoModel extends BaseModel {

    @SerializedName("data")
    public DataEntity data;

    public static class DataEntity {

        @SerializedName("register_id")
        public String register_id;
        @SerializedName("idcard")
        public String idcard;
        /**
         * sex and business_register are the only int fields; every other value, ids included, is a
         * string.
         */
        @SerializedName("sex")
        public int sex;
        @SerializedName("name")
        public String name;
        @SerializedName("tel")
        public String tel;
        @SerializedName("now_address")
        public String now_address;
        @SerializedName("hk_address")
        public String hk_address;
        @SerializedName("edu_record")
        public String edu_record;
        /**
         * Status and trainee type each come as an id paired with a display name read from a
         * separate key.
         */
        @SerializedName("now_status_id")
        public String now_status_id;
        @SerializedName("train_person_type")
        public String train_person_type;
        @SerializedName("now_status_name")
        public String now_status_name;
        @SerializedName("train_person_typename")
        public String train_person_typename;
        @SerializedName("business_register")
        public int business_register;
    }
}
