/*
 * Holds a list of training-class summaries from the "data" array. Each ListEntity can carry a
 * nested array of teachers, which Gson reads into TeacherListEntity objects based on the declared
 * element type of teacher_list.
 */
package com.wellenia.lykj.tsfplatform.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PeixunListModel extends BaseModel {

    @SerializedName("data")
    public List<ListEntity> data;

    /**
     * Declared at the outer level, but in this class it is used only as the element type of
     * ListEntity.teacher_list.
     */
    public static class TeacherListEntity{
        @SerializedName("name")
        public String name;
        @SerializedName("introduction")
        public String introduction;
    }

    public static class ListEntity {
        @SerializedName("id")
        public String id;
        @SerializedName("type")
        public String type;
        @SerializedName("photo")
        public String photo;
        @SerializedName("address")
        public String address;
        @SerializedName("class_name")
        public String class_name;
        @SerializedName("details")
        public String details;
        @SerializedName("post_time")
        public String post_time;
        @SerializedName("comment")
        public String comment;
        /**
         * Planned headcount as text, so parse it before any numeric comparison.
         */
        @SerializedName("plan_num")
        public String plan_num;
        @SerializedName("enroll_start_time")
        public String enroll_start_time;
        @SerializedName("enroll_end_time")
        public String enroll_end_time;
        @SerializedName("train_start_time")
        public String train_start_time;
        @SerializedName("train_end_time")
        public String train_end_time;
        /**
         * Null when the key is absent, and an empty list for an empty array. Each element's name
         * and introduction may still be null.
         */
        @SerializedName("teacher_list")
        public List<TeacherListEntity> teacher_list;
    }
}
