/*
 * Gson model of a class list: "data" is an array of ClassItem, and each item nests its own
 * teacher_list array of Teacher objects that hold only a name.
 */
package com.wellenia.lykj.tsfplatform.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ClassListResponse extends ApiResponse {

    public static class Teacher {
        @SerializedName("name")
        public String name;
    }

    public static class ClassItem {

        @SerializedName("id")
        public String id;
        @SerializedName("class_name")
        public String className;
        @SerializedName("photo")
        public String photo;
        @SerializedName("post_time")
        public String postTime;

        /**
         * Null when the key is absent, not an empty list.
         */
        @SerializedName("teacher_list")
        public List<Teacher> teachers;

    }

    @SerializedName("data")
    public List<ClassItem> classes;
}
