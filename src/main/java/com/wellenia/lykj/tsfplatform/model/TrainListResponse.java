/*
 * Maps a reply whose data key is an array of training classes, each with class_id, address, start
 * and end times, and the work type and level names.
 */
package com.wellenia.lykj.tsfplatform.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class TrainListResponse extends ApiResponse {
    @SerializedName("data")
    public ArrayList<TrainItem> data;

    public static class TrainItem {
        @SerializedName("class_id")
        public String classId;
        /**
         * status is an int and reads 0 when the key is missing.
         */
        @SerializedName("status")
        public int status;
        @SerializedName("address")
        public String address;
        @SerializedName("train_start_time")
        public String trainStartTime;
        @SerializedName("train_end_time")
        public String trainEndTime;
        @SerializedName("type_work_name")
        public String typeWorkName;
        @SerializedName("type_level_name")
        public String typeLevelName;
    }
}
