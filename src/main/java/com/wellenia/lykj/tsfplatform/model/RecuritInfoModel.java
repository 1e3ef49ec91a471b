/*
 * Holds one recruitment post from the object under "data". It declares fields absent from
 * RecuritModel's list entries, such as recruit_type, recruit_education, welfare, region and
 * region_info. Welfare appears twice, once as text and once as a string array.
 */
package com.wellenia.lykj.tsfplatform.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class RecuritInfoModel extends BaseModel {
    @SerializedName("data")
    public DataEntity data;

    public static class DataEntity {
        @SerializedName("id")
        public String id;
        @SerializedName("recruiters")
        public String recruiters;
        @SerializedName("name")
        public String name;
        @SerializedName("jobtitle")
        public String jobtitle;
        @SerializedName("education")
        public String education;
        @SerializedName("recruit_type")
        public String recruit_type;
        @SerializedName("recruit_education")
        public String recruit_education;
        @SerializedName("jobtype")
        public String jobtype;
        @SerializedName("workplace")
        public String workplace;
        @SerializedName("salary")
        public String salary;
        @SerializedName("worklife")
        public String worklife;
        @SerializedName("qualifications")
        public String qualifications;
        /**
         * welfare is a single String while welfare_info is a list. They are filled from different
         * keys, and nothing here keeps them in step.
         */
        @SerializedName("welfare")
        public String welfare;
        @SerializedName("responsibility")
        public String responsibility;
        @SerializedName("tel")
        public String tel;
        @SerializedName("status")
        public String status;
        @SerializedName("unitid")
        public String unitid;
        @SerializedName("region")
        public String region;
        @SerializedName("post_user")
        public String post_user;
        @SerializedName("post_time")
        public String post_time;
        @SerializedName("edit_user")
        public String edit_user;
        @SerializedName("edit_time")
        public String edit_time;
        @SerializedName("region_info")
        public String region_info;
        /**
         * Declared as ArrayList, so Gson builds that type directly. A JSON string instead of an
         * array under this key fails deserialization, and an absent key leaves it null.
         */
        @SerializedName("welfare_info")
        public ArrayList<String> welfare_info;
    }
}
