/*
 * Maps a reply whose data object describes one project, with its name, unit, pay, company and
 * contact details bound to explicit JSON keys. The fields from area through content have no
 * SerializedName, so Gson fills them only from keys spelled like the Java names and leaves them
 * null otherwise.
 */
package com.wellenia.lykj.tsfplatform.model;

import com.google.gson.annotations.SerializedName;

public class ProjectResponse extends ApiResponse {
    @SerializedName("data")
    public ProjectInfo data;

    public static class ProjectInfo {
        @SerializedName("project_name")
        public String projectName;
        @SerializedName("project_unit")
        public String projectUnit;
        /**
         * project_pay is a String, so a number sent here keeps the exact text the server wrote.
         */
        @SerializedName("project_pay")
        public String projectPay;
        @SerializedName("project_company")
        public String projectCompany;
        @SerializedName("contact")
        public String contact;
        @SerializedName("tel")
        public String tel;
        @SerializedName("company")
        public String company;
        @SerializedName("address")
        public String address;
        @SerializedName("email")
        public String email;
        @SerializedName("web")
        public String web;
        /**
         * Read by the detail screen; the server sends them under these names.
         */
        public String area;
        public String stage;
        public String date;
        public String type;
        public String owner;
        public String status;
        public String deadline;
        public String amount;
        public String content;
    }
}
