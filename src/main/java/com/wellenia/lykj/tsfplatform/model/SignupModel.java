/*
 * Holds a list of sign-up records from the "data" array, one DataEntity each. Every field except
 * status is a String, so times and ids need parsing before numeric or time comparison. status
 * reads as 0 when its key is missing.
 */
package com.wellenia.lykj.tsfplatform.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class SignupModel extends BaseModel {

    /**
     * Declared as ArrayList, so Gson creates that type. It is null if "data" is absent, and an
     * object there instead of an array fails deserialization.
     */
    @SerializedName("data")
    public ArrayList<DataEntity> data;


    public static class DataEntity {
        @SerializedName("id")
        public String id;
        @SerializedName("class_id")
        public String class_id;
        @SerializedName("uid")
        public String uid;
        @SerializedName("type")
        public String type;
        @SerializedName("region")
        public String region;
        @SerializedName("comment")
        public String comment;
        @SerializedName("photo")
        public String photo;
        @SerializedName("business_register")
        public String business_register;
        @SerializedName("address")
        public String address;
        /**
         * An int, so a non-numeric value fails deserialization and an absent key gives 0.
         */
        @SerializedName("status")
        public int status;
        @SerializedName("post_time")
        public String post_time;
        /**
         * type_level and type_work each arrive alongside a separate display name, and nothing here
         * checks that each pair matches.
         */
        @SerializedName("type_level")
        public String type_level;
        @SerializedName("type_level_name")
        public String type_level_name;
        @SerializedName("type_work")
        public String type_work;
        @SerializedName("type_work_name")
        public String type_work_name;
        @SerializedName("train_time")
        public String train_time;
        @SerializedName("now_status_name")
        public String now_status_name;
        @SerializedName("now_address")
        public String now_address;
        @SerializedName("hk_address")
        public String hk_address;
        @SerializedName("train_person_type")
        public String train_person_type;
        /**
         * Start and end times are text in whatever format the server sends. Comparing them as
         * strings orders them correctly only if that format sorts lexically, for example
         * zero-padded, year-first timestamps.
         */
        @SerializedName("train_start_time")
        public String train_start_time;
        @SerializedName("train_end_time")
        public String train_end_time;
        @SerializedName("entered_train")
        public String entered_train;
        @SerializedName("edu_record")
        public String edu_record;

    }
}
