/*
 * Gson-mapped response that carries a list of teacher records. Each entry holds the same string
 * fields as TeacherInfoModel's single record but has no type_work_name. A missing key leaves its
 * field null.
 */
package com.wellenia.lykj.tsfplatform.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TeacherListModel extends BaseModel {

    /**
     * Stays null when the response has no "data" key; an empty JSON array gives an empty list.
     */
    @SerializedName("data")
    public List<ListEntity> data;

    public static class ListEntity {
        @SerializedName("id")
        public String id;//":"ID",
        @SerializedName("organ_id")
        public String organ_id;//":"师资选送 机构id",
        @SerializedName("name")
        public String name;//":"姓名",
        @SerializedName("work_photo")
        public String work_photo;//":"工种照片",
        @SerializedName("speciality")
        public String speciality;//":"特长",
        @SerializedName("introduction")
        public String introduction;//":"简介",
        @SerializedName("major")
        public String major;//":"专业",
        @SerializedName("technical_title")
        public String technical_title;//":"职称",
        @SerializedName("company")
        public String company;//":"服务单位",
        @SerializedName("teach_major")
        public String teach_major;//":"教授专业"
    }

}
