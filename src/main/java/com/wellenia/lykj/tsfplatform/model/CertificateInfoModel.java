/*
 * Gson target for a single certificate record under data; its entity repeats the keys of
 * CertificateListModel's list entries but is a separate class.
 */
package com.wellenia.lykj.tsfplatform.model;

import com.google.gson.annotations.SerializedName;

/**
 * 证书信息
 */

public class CertificateInfoModel extends BaseModel {

    @SerializedName("data")
    public DataEntity data;

    public static class DataEntity {

        @SerializedName("id")
        public String id;
        /**
         * type is an int here, whereas the list model's entity reads the same key as a string, so
         * the two classes cannot be swapped.
         */
        @SerializedName("type")
        public int type;
        @SerializedName("operate_type")
        public String operate_type;
        @SerializedName("operate_user")
        public String operate_user;
        @SerializedName("train_schedule")
        public String train_schedule;
        @SerializedName("comment")
        public String comment;
        @SerializedName("card_id")
        public String card_id;
        @SerializedName("truename")
        public String truename;
        @SerializedName("id_card")
        public String id_card;
        /**
         * sex is a string in this entity, unlike the int sex fields in the archive and enrollment
         * models.
         */
        @SerializedName("sex")
        public String sex;
        @SerializedName("nation")
        public String nation;
        @SerializedName("train_mode")
        public String train_mode;
        /**
         * The training start and end, like operate_time, stay as unparsed strings.
         */
        @SerializedName("train_time_start")
        public String train_time_start;
        @SerializedName("train_time_end")
        public String train_time_end;
        @SerializedName("organ_name")
        public String organ_name;
        @SerializedName("work_type")
        public String work_type;
        @SerializedName("work_level")
        public String work_level;
        @SerializedName("operate_time")
        public String operate_time;
    }
}
