/*
 * Gson target for a single job record where "data" is an object, not an array. It adds
 * info_jobtitle, get_job_education, get_job_type and region_info to the fields JobModel.DataEntity
 * carries.
 */
package com.wellenia.lykj.tsfplatform.model;

import com.google.gson.annotations.SerializedName;

public class JobInfoModel extends BaseModel {

    @SerializedName("data") public DataEntity data;

    public static class DataEntity {

        @SerializedName("id") public String id;
        /**
         * The key uid is read into the field unitid.
         */
        @SerializedName("uid") public String unitid;
        @SerializedName("name") public String name;
        @SerializedName("birthday") public String birthday;
        /**
         * sex is an int here but a String in JobModel.DataEntity, so the same value needs
         * different handling in the two types; it is 0 when absent.
         */
        @SerializedName("sex") public int sex;
        @SerializedName("education") public String education;
        @SerializedName("jobtitle") public String jobtitle;
        @SerializedName("info_jobtitle") public String info_jobtitle;
        @SerializedName("jobtype") public String jobtype;
        @SerializedName("region") public String region;
        @SerializedName("worklife") public String worklife;
        @SerializedName("tel") public String tel;
        /**
         * Reads the key post_time, whereas JobModel.DataEntity fills its post_time field from
         * operate_time.
         */
        @SerializedName("post_time") public String post_time;
        @SerializedName("post_user") public String post_user;
        @SerializedName("audit_status") public String audit_status;
        @SerializedName("edit_user") public String edit_user;
        @SerializedName("edit_time") public String edit_time;
        @SerializedName("self_introduction") public String self_introduction;
        @SerializedName("work_experience") public String work_experience;
        @SerializedName("get_job_education") public String get_job_education;
        @SerializedName("get_job_type") public String get_job_type;
        @SerializedName("region_info") public String region_info;
        @SerializedName("status") public String status;
        @SerializedName("salary") public String salary;

    }
}
