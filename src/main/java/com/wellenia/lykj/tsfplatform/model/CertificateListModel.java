/*
 * Gson target for a list of certificate records: the data key holds an array whose entries are
 * this file's own entity rather than CertificateInfoModel's.
 */
package com.wellenia.lykj.tsfplatform.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * 证书列表
 */

public class CertificateListModel extends BaseModel {

    @SerializedName("data")
    public ArrayList<DataEntity> data;

    /**
     * Entries do not extend BaseModel, so each one carries only the certificate keys listed below.
     */
    public static class DataEntity {

        @SerializedName("id")
        public String id;
        /**
         * type is read as a string here; the single-record model reads it as an int.
         */
        @SerializedName("type")
        public String type;
        @SerializedName("operate_type")
        public String operate_type;
        @SerializedName("operate_user")
        public String operate_user;
        @SerializedName("train_schedule")
        public String train_schedule;
        @SerializedName("comment")
        public String comment;
        /**
         * card_id and id_card are separate keys and map to separate fields.
         */
        @SerializedName("card_id")
        public String card_id;
        @SerializedName("truename")
        public String truename;
        @SerializedName("id_card")
        public String id_card;
        @SerializedName("sex")
        public String sex;
        @SerializedName("nation")
        public String nation;
        @SerializedName("train_mode")
        public String train_mode;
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
