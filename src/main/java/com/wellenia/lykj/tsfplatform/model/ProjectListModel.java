/*
 * Holds a list of project records from the "data" array, matching ProjectInfoModel field for
 * field. A key added to one class is not picked up by the other, so a change to the JSON shape has
 * to be made in both.
 */
package com.wellenia.lykj.tsfplatform.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ProjectListModel extends BaseModel {
    /**
     * Null when the response lacks "data". Gson fails if "data" holds an object instead of an
     * array.
     */
    @SerializedName("data")
    public List<ListEntity> data;

    public static class ListEntity {
        @SerializedName("id")
        public String id;
        @SerializedName("project_id")
        public String project_id;
        @SerializedName("project_company")
        public String project_company;
        @SerializedName("region")
        public String region;
        @SerializedName("project_name")
        public String project_name;
        @SerializedName("project_info")
        public String project_info;
        @SerializedName("project_pay")
        public String project_pay;
        @SerializedName("project_unit")
        public String project_unit;
        @SerializedName("post_user")
        public String post_user;
        @SerializedName("edit_user")
        public String edit_user;
        /**
         * status and statename are separate Strings, and nothing here ties them together.
         */
        @SerializedName("status")
        public String status;
        @SerializedName("post_time")
        public String post_time;
        @SerializedName("edit_time")
        public String edit_time;
        @SerializedName("statename")
        public String statename;
        @SerializedName("company")
        public String company;
        @SerializedName("email")
        public String email;
        @SerializedName("contact")
        public String contact;
        @SerializedName("tel")
        public String tel;
        @SerializedName("address")
        public String address;
        /**
         * The web address is kept as raw text, and it may be null or empty.
         */
        @SerializedName("web")
        public String web;
        @SerializedName("photo1")
        public String photo1;
        @SerializedName("photo2")
        public String photo2;
    }
}
