/*
 * Gson target for one archive record returned under data, alongside the inherited code, status and
 * message fields; the nested entity does not itself extend BaseModel.
 */
package com.wellenia.lykj.tsfplatform.model;

import com.google.gson.annotations.SerializedName;

public class ArchiveInfoModel extends BaseModel {

    @SerializedName("data")
    public DataEntity data;

    public static class DataEntity {

        /**
         * id and archive_id come from separate keys, so the record carries two identifiers.
         */
        @SerializedName("id")
        public String id;
        @SerializedName("archive_id")
        public String archive_id;
        @SerializedName("name")
        public String name;
        /**
         * sex is an int here, while archive_status_name and every other field are strings,
         * including the dates and status.
         */
        @SerializedName("sex")
        public int sex;
        @SerializedName("id_card")
        public String id_card;
        @SerializedName("work_time")
        public String work_time;
        @SerializedName("tel")
        public String tel;
        @SerializedName("old_work_unit")
        public String old_work_unit;
        @SerializedName("archive_age")
        public String archive_age;
        @SerializedName("info")
        public String info;
        @SerializedName("archive_status_name")
        public String archive_status_name;
        @SerializedName("info_tel")
        public String info_tel;
        /**
         * The edit, archive, status and post time fields are kept as raw strings with no date
         * parsing.
         */
        @SerializedName("edit_user")
        public String edit_user;
        @SerializedName("edit_time")
        public String edit_time;
        @SerializedName("archive_time")
        public String archive_time;
        @SerializedName("archive_status_time")
        public String archive_status_time;
        @SerializedName("post_user")
        public String post_user;
        @SerializedName("post_time")
        public String post_time;
        @SerializedName("status")
        public String status;
    }
}
