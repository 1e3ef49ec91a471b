/*
 * Maps a server reply whose data key holds an array of application entries, and Gson builds one
 * ApplyItem per array element into an ArrayList. If the reply omits data or sends null, the list
 * stays null rather than empty.
 */
package com.wellenia.lykj.tsfplatform.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ApplyListResponse extends ApiResponse {
    @SerializedName("data")
    public ArrayList<ApplyItem> data;

    public static class ApplyItem {
        @SerializedName("id")
        public String id;
        @SerializedName("name")
        public String name;
        @SerializedName("jobtitle")
        public String jobTitle;
        @SerializedName("mark_info")
        public String markInfo;
        /**
         * mark and audit_status are read as ints and stay 0 when absent, while mark_info and
         * audit_status_name carry the text sent beside them.
         */
        @SerializedName("mark")
        public int mark;
        @SerializedName("audit_status_name")
        public String auditStatusName;
        @SerializedName("audit_status")
        public int auditStatus;
        @SerializedName("worklife")
        public String workLife;
        @SerializedName("salary")
        public String salary;
        @SerializedName("operate_time")
        public String operateTime;
    }
}
