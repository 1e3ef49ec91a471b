/*
 * Maps a reply whose data object is one resume. Fields bound to explicit keys cover region,
 * personal details, education, job wishes, salary, self introduction and work experience, and sex
 * is the only int among them. The fields from companyName through regionId carry no
 * SerializedName, so Gson fills each one only from a key spelled like its Java name and leaves it
 * null otherwise.
 */
package com.wellenia.lykj.tsfplatform.model;

import com.google.gson.annotations.SerializedName;

public class ResumeResponse extends ApiResponse {
    @SerializedName("data")
    public ResumeInfo data;

    public static class ResumeInfo {
        @SerializedName("region")
        public String region;
        @SerializedName("region_info")
        public String regionInfo;
        @SerializedName("name")
        public String name;
        @SerializedName("birthday")
        public String birthday;
        @SerializedName("get_job_type")
        public String getJobType;
        /**
         * sex is read as an int and stays 0 when the key is missing, so a sent 0 cannot be told
         * apart from an absent value.
         */
        @SerializedName("sex")
        public int sex;
        @SerializedName("education")
        public String education;
        @SerializedName("get_job_education")
        public String getJobEducation;
        @SerializedName("tel")
        public String tel;
        @SerializedName("worklife")
        public String workLife;
        @SerializedName("jobtype")
        public String jobType;
        @SerializedName("jobtitle")
        public String jobTitle;
        @SerializedName("salary")
        public String salary;
        @SerializedName("self_introduction")
        public String selfIntroduction;
        @SerializedName("info_jobtitle")
        public String infoJobTitle;
        @SerializedName("work_experience")
        public String workExperience;
        /**
         * Read by the detail and edit screens; the server sends them under these names.
         */
        public String companyName;
        public String contact;
        public String phone;
        public String address;
        public String description;
        public String requirement;
        public String experience;
        public String publishTime;
        public String jobTypeName;
        public String educationName;
        public String regionName;
        public String educationId;
        public String jobTypeId;
        public String regionId;
    }
}
