/*
 * Holds one training-class detail record from the object under "data". Most fields are Strings,
 * but enroll_status, train_type_id and status are ints. Those three read as 0 when their key is
 * absent and fail deserialization on non-numeric text.
 */
package com.wellenia.lykj.tsfplatform.model;

import com.google.gson.annotations.SerializedName;

public class PeixunInfoModel extends BaseModel {

    @SerializedName("data")
    public ListEntity data;


    public static class ListEntity {
        @SerializedName("id")
        public String id;
        @SerializedName("organ_name")
        public String organ_name;
        @SerializedName("class_name")
        public String class_name;
        @SerializedName("address")
        public String address;
        @SerializedName("post_time")
        public String post_time;
        @SerializedName("comment")
        public String comment;
        @SerializedName("status_info")
        public String status_info;
        @SerializedName("photo")
        public String photo;
        @SerializedName("enroll_start_time")
        public String enroll_start_time;
        @SerializedName("enroll_end_time")
        public String enroll_end_time;
        @SerializedName("train_start_time")
        public String train_start_time;
        @SerializedName("train_end_time")
        public String train_end_time;
        /**
         * After parsing, 0 here can mean either a real 0 from the server or a missing key.
         */
        @SerializedName("enroll_status")
        public int enroll_status;
        /**
         * This is an int here, while the train_type_id in
         * PeixunTrainTypeListModel.ListEntity.List2Entity is a String. Matching them needs a
         * conversion such as String.valueOf(train_type_id).
         */
        @SerializedName("train_type_id")
        public int train_type_id;
        @SerializedName("train_type_name")
        public String train_type_name;
        @SerializedName("work_type_name")
        public String work_type_name;
        @SerializedName("work_level_name")
        public String work_level_name;
        @SerializedName("details")
        public String details;
        @SerializedName("region_name")
        public String region_name;
        @SerializedName("status")
        public int status;
        @SerializedName("chart_url")
        public String chart_url;
        /**
         * enroll_num and plan_num are both text. A check such as whether the class is full needs
         * Integer.parseInt on each, because comparing "30" with "5" as strings orders them
         * wrongly.
         */
        @SerializedName("enroll_num")
        public String enroll_num;
        @SerializedName("type")
        public String type;
        @SerializedName("plan_num")
        public String plan_num;

    }
}
