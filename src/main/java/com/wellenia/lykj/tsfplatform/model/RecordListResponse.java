/*
 * Maps a reply whose data key is an array of records, each naming a project, its contact, tel,
 * company and post_time under its own id.
 */
package com.wellenia.lykj.tsfplatform.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RecordListResponse extends ApiResponse {
    @SerializedName("data")
    public List<RecordItem> data;

    public static class RecordItem {
        @SerializedName("id")
        public String id;
        @SerializedName("project_name")
        public String projectName;
        @SerializedName("contact")
        public String contact;
        @SerializedName("tel")
        public String tel;
        @SerializedName("company")
        public String company;
        @SerializedName("post_time")
        public String postTime;
    }
}
