/*
 * Maps a reply whose data key is an array of job postings, each with its id, name, work life, job
 * title, salary and operate_time, all kept as strings.
 */
package com.wellenia.lykj.tsfplatform.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class JobListResponse extends ApiResponse {
    @SerializedName("data")
    public ArrayList<JobItem> data;

    public static class JobItem {
        @SerializedName("id")
        public String id;
        @SerializedName("name")
        public String name;
        @SerializedName("worklife")
        public String workLife;
        @SerializedName("jobtitle")
        public String jobTitle;
        @SerializedName("salary")
        public String salary;
        @SerializedName("operate_time")
        public String operateTime;
    }
}
