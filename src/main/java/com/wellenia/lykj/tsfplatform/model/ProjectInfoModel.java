/*
 * Holds a single project record from the object under "data", with the same 22 fields as
 * ProjectListModel's entries. The two nested classes are distinct types, so one can't be passed
 * where the other is expected without copying field by field.
 */
package com.wellenia.lykj.tsfplatform.model;

import com.google.gson.annotations.SerializedName;

public class ProjectInfoModel extends BaseModel {
    @SerializedName("data")
    public ListEntity data;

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
        /**
         * project_pay and project_unit are separate Strings. Any display of an amount with its
         * unit has to join them and handle a null on either side.
         */
        @SerializedName("project_pay")
        public String project_pay;
        @SerializedName("project_unit")
        public String project_unit;
        @SerializedName("post_user")
        public String post_user;
        @SerializedName("edit_user")
        public String edit_user;
        /**
         * status and statename are filled from separate keys, and nothing here keeps them
         * consistent.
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
        @SerializedName("web")
        public String web;
        /**
         * There are two fixed photo fields rather than a list. Any further image key in the JSON
         * is ignored unless a field is added for it.
         */
        @SerializedName("photo1")
        public String photo1;
        @SerializedName("photo2")
        public String photo2;
    }
}
