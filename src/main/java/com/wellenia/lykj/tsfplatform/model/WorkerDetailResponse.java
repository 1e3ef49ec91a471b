/*
 * Gson model of one worker's profile: "data" becomes worker, with photo, company, introduction,
 * name and a list of work type names.
 */
package com.wellenia.lykj.tsfplatform.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class WorkerDetailResponse extends ApiResponse {

    public static class WorkerDetail {
        @SerializedName("work_photo")
        public String photo;
        @SerializedName("company")
        public String company;
        /**
         * type_work_name arrives here as an array of strings, not as the single string the
         * work-name list models use.
         */
        @SerializedName("type_work_name")
        public List<String> workTypes;
        @SerializedName("introduction")
        public String introduction;
        @SerializedName("name")
        public String name;
        /**
         * Avatar, title, bio and tags as TeacherInfoActivity shows them; the server sends them
         * under these names.
         */
        public String avatar;
        public String title;
        public String content;
        public List<String> tags;
    }

    @SerializedName("data")
    public WorkerDetail worker;

}
