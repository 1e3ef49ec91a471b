/*
 * Gson model of an archive lookup reply: the top-level "data" object is bound to detail, while
 * status, message, errors and uid come from ApiResponse. Every archive field except sex keeps the
 * raw string the server sends, dates included.
 */
package com.wellenia.lykj.tsfplatform.model;

import com.google.gson.annotations.SerializedName;

/**
 * 档案响应
 */
public class ArchiveResponse extends ApiResponse {

    public static class ArchiveDetail {
        @SerializedName("name")
        public String name;
        /**
         * Sex is bound as an int, so a missing key leaves it 0.
         */
        @SerializedName("sex")
        public int sex;
        @SerializedName("id_card")
        public String idCard;
        @SerializedName("old_work_unit")
        public String oldWorkUnit;
        @SerializedName("archive_status_name")
        public String archiveStatusName;
        @SerializedName("archive_status_time")
        public String archiveStatusTime;
        @SerializedName("archive_age")
        public String archiveAge;
        @SerializedName("work_time")
        public String workTime;
        @SerializedName("archive_id")
        public String archiveId;
        @SerializedName("archive_time")
        public String archiveTime;
        @SerializedName("tel")
        public String tel;
        @SerializedName("info_tel")
        public String infoTel;
        @SerializedName("info")
        public String info;
    }

    @SerializedName("data")
    public ArchiveDetail detail;
}
