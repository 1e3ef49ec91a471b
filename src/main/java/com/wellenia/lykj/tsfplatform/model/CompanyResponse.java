package com.wellenia.lykj.tsfplatform.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CompanyResponse extends ApiResponse {
    /**
     * A single object. It is null when "data" is absent.
     */
    @SerializedName("data")
    public CompanyInfo data;

    /**
     * Every field is text except welfare_info, which is a JSON array of strings.
     */
    public static class CompanyInfo {
        @SerializedName("name")
        public String name;
        @SerializedName("tel")
        public String tel;
        @SerializedName("jobtitle")
        public String jobTitle;
        @SerializedName("jobtype")
        public String jobType;
        @SerializedName("responsibility")
        public String responsibility;
        /**
         * Kept as text, so leading zeros survive.
         */
        @SerializedName("credit_code")
        public String creditCode;
        @SerializedName("scale")
        public String scale;
        @SerializedName("recruit_scale")
        public String recruitScale;
        @SerializedName("qualifications")
        public String qualifications;
        @SerializedName("recruiters")
        public String recruiters;
        @SerializedName("salary")
        public String salary;
        @SerializedName("education")
        public String education;
        @SerializedName("worklife")
        public String workLife;
        @SerializedName("workplace")
        public String workPlace;
        @SerializedName("recruit_type")
        public String recruitType;
        @SerializedName("recruit_education")
        public String recruitEducation;
        @SerializedName("region")
        public String region;
        @SerializedName("region_info")
        public String regionInfo;
        /**
         * A single string here. The list form arrives separately under welfare_info.
         */
        @SerializedName("welfare")
        public String welfare;
        @SerializedName("welfare_info")
        public ArrayList<String> welfareInfo;
    }
}
