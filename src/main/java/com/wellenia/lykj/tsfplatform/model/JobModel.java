/*
 * Gson target for a "data" array of job records held in an ArrayList. Each entry is a shorter form
 * of JobInfoModel.DataEntity, without the info_ and get_job_ fields.
 */
package com.wellenia.lykj.tsfplatform.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class JobModel extends BaseModel {

    @SerializedName("data") public ArrayList<DataEntity> data;

    public static class DataEntity {

        @SerializedName("id") public String id;
        /**
         * The key uid maps to the field unitid.
         */
        @SerializedName("uid") public String unitid;
        @SerializedName("name") public String name;
        @SerializedName("birthday") public String birthday;
        /**
         * Kept as a String, so a numeric JSON sex value arrives as its text; for example, 1
         * becomes "1".
         */
        @SerializedName("sex") public String sex;
        @SerializedName("education") public String education;
        @SerializedName("jobtitle") public String jobtitle;
        @SerializedName("jobtype") public String jobtype;
        @SerializedName("region") public String region;
        @SerializedName("worklife") public String worklife;
        @SerializedName("tel") public String tel;
        /**
         * The post_time field holds the JSON operate_time value, and a post_time key in the reply
         * is ignored.
         */
        @SerializedName("operate_time") public String post_time;
        @SerializedName("post_user") public String post_user;
        @SerializedName("audit_status") public String audit_status;
        @SerializedName("edit_user") public String edit_user;
        @SerializedName("edit_time") public String edit_time;
        @SerializedName("self_introduction") public String self_introduction;
        @SerializedName("work_experience") public String work_experience;
        @SerializedName("status") public String status;
        @SerializedName("salary") public String salary;

    }
}
