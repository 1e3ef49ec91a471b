/*
 * Gson model of one training class: "data" becomes detail, holding place, schedule, enrolment
 * counts and organiser fields. Train type, status and enrolment status are ints and everything
 * else is a string, including planNum and enrollNum.
 */
package com.wellenia.lykj.tsfplatform.model;

import com.google.gson.annotations.SerializedName;

public class TrainClassResponse extends ApiResponse{


    public static class TrainClass{

        @SerializedName("class_name")
        public String className;

        @SerializedName("region_name")
        public String regionName;

        @SerializedName("work_type_name")
        public String workTypeName;

        /**
         * The numeric type id travels beside its display name trainTypeName.
         */
        @SerializedName("train_type_id")
        public int trainTypeId;

        @SerializedName("train_type_name")
        public String trainTypeName;

        @SerializedName("work_level_name")
        public String workLevelName;

        @SerializedName("address")
        public String address;

        @SerializedName("photo")
        public String photo;

        @SerializedName("plan_num")
        public String planNum;

        /**
         * Training and enrolment windows come as start/end string pairs with no parsing here.
         */
        @SerializedName("train_start_time")
        public String trainStartTime;

        @SerializedName("train_end_time")
        public String trainEndTime;

        @SerializedName("enroll_start_time")
        public String enrollStartTime;

        @SerializedName("enroll_end_time")
        public String enrollEndTime;

        @SerializedName("enroll_num")
        public String enrollNum;

        @SerializedName("organ_name")
        public String organName;

        /**
         * Both status fields default to 0 when their keys are missing.
         */
        @SerializedName("status")
        public int status;

        @SerializedName("details")
        public String details;

        @SerializedName("chart_url")
        public String chartUrl;

        @SerializedName("enroll_status")
        public int enrollStatus;

    }

    @SerializedName("data")
    public TrainClass detail;

}
