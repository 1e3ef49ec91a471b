/*
 * Maps a reply whose data key is one object describing a company and its recruiting post. The
 * first group of fields is bound to explicit JSON keys. Among them only welfare_info is read as a
 * list of strings, and welfare and every other bound key arrive as single strings. The later
 * fields carry no SerializedName, so Gson fills each one only from a key spelled exactly like its
 * Java name and leaves it null otherwise.
 */
package com.wellenia.lykj.tsfplatform.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CompanyResponse extends ApiResponse {
    @SerializedName("data")
    public CompanyInfo data;

    public static class CompanyInfo {
        @SerializedName("name")
        public String name;
        @SerializedName("tel")
        public String tel;
        @SerializedName("jobtitle")
        public String jobTitle;
        @SerializedName("jobtype")
        public String jobtype;
        @SerializedName("responsibility")
        public String responsibility;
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
        public String worklife;
        @SerializedName("workplace")
        public String workplace;
        @SerializedName("recruit_type")
        public String recruitType;
        @SerializedName("recruit_education")
        public String recruitEducation;
        @SerializedName("region")
        public String region;
        @SerializedName("region_info")
        public String regionInfo;
        @SerializedName("welfare")
        public String welfare;
        /**
         * welfare_info must come as a JSON array of strings, because a single string here makes
         * Gson fail the whole parse.
         */
        @SerializedName("welfare_info")
        public ArrayList<String> welfareInfo;
        /**
         * Read by the detail and edit screens; the server sends them under these names.
         */
        public String companyName;
        public String benefits;
        public String workYears;
        public String ageRequirement;
        public ArrayList<String> tags;
        public String duties;
        public String category;
        public String contactName;
        public String phone;
        public String description;
        public String requirements;
        public String jobtypeName;
        public String educationName;
        public String regionName;
        public String scaleName;
        /**
         * welfareNames is an ArrayList<String> like welfareInfo, so it likewise needs a JSON array
         * under its own key.
         */
        public ArrayList<String> welfareNames;
    }
}
