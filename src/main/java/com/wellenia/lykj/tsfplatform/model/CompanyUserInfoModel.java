/*
 * Gson target for user profiles: despite the singular name, data is read as a list of entries,
 * each extending BaseModel.
 */
package com.wellenia.lykj.tsfplatform.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 企业用户信息
 */
public class CompanyUserInfoModel extends BaseModel {

    @SerializedName("data")
    public List<DataEntity> data;

    public static class DataEntity extends BaseModel {

        @SerializedName("hmei_real_name")
        public String hmei_real_name;
        /**
         * Sex is an int, matching ArchiveInfoModel and EnrollInfoModel.
         */
        @SerializedName("hmei_sex")
        public int hmei_sex;
        @SerializedName("hmei_native")
        public String hmei_native;
        /**
         * The birth value is read as a long rather than a date string, unlike the string dates
         * elsewhere in these models.
         */
        @SerializedName("hmei_birth")
        public long hmei_birth;
        @SerializedName("hmei_card_id")
        public String hmei_card_id;
        @SerializedName("hmei_qq")
        public String hmei_qq;
        @SerializedName("hmei_education")
        public String hmei_education;
        @SerializedName("hmei_political_status")
        public String hmei_political_status;
        @SerializedName("hmei_constellation")
        public String hmei_constellation;
        @SerializedName("hmei_birth_phase")
        public String hmei_birth_phase;
        /**
         * img, service and resume use unprefixed keys, unlike the hmei_ fields above.
         */
        @SerializedName("img")
        public String img;
        @SerializedName("service")
        public String service;
        @SerializedName("resume")
        public String resume;
        @SerializedName("hmbi_id")
        public String hmbi_id;
    }
}
