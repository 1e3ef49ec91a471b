/*
 * Gson model of a training person record: "data" becomes detail. JSON keys map onto differently
 * named fields, for example truename to name, card_id to certNo and organ_name to unit, and type
 * is the only int.
 */
package com.wellenia.lykj.tsfplatform.model;

import com.google.gson.annotations.SerializedName;

/**
 * 获取培训人员响应
 */
public class TrainingPersonResponse extends ApiResponse {

    public static class TrainingPerson {
        @SerializedName("type")
        public int certType;
        @SerializedName("truename")
        public String name;
        @SerializedName("id_card")
        public String idNumber;
        @SerializedName("work_type")
        public String workType;
        @SerializedName("work_level")
        public String grade;
        @SerializedName("card_id")
        public String certNo;
        @SerializedName("train_schedule")
        public String trainSchedule;
        @SerializedName("organ_name")
        public String unit;
        @SerializedName("train_mode")
        public String trainMode;
        @SerializedName("train_time_start")
        public String trainTimeStart;
        @SerializedName("train_time_end")
        public String trainTimeEnd;
        /**
         * These five fields have no SerializedName, so Gson fills them only from keys spelled
         * exactly as the field names.
         */
        public String gender;
        public String birthDate;
        public String issueDate;
        public String validDate;
        public String status;
    }

    @SerializedName("data")
    public TrainingPerson detail;

}
