package com.wellenia.lykj.tsfplatform.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Detail for one worker, read from "data".
 */
public class WorkerDetailResponse extends ApiResponse {

    public static class WorkerDetail {
        @SerializedName("work_photo")
        public String photo;
        @SerializedName("company")
        public String company;
        /**
         * "type_work_name" arrives as a JSON array of names, not a single string.
         */
        @SerializedName("type_work_name")
        public List<String> workTypes;
        @SerializedName("introduction")
        public String introduction;
        @SerializedName("name")
        public String name;
    }

    @SerializedName("data")
    public WorkerDetail worker;

}
