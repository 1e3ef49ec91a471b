/*
 * Gson-mapped response for a single teacher record: here data is one ListEntity object, not a
 * list. Its string fields match the entries of TeacherListModel, with one addition,
 * type_work_name, which is read as a JSON array of strings.
 */
package com.wellenia.lykj.tsfplatform.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TeacherInfoModel extends BaseModel {

    @SerializedName("data")
    public ListEntity data;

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
        public String teach_major;//":"教授专业",

        /**
         * Gson expects a JSON array under this key, so a plain string value here makes parsing
         * fail instead of producing a one-item list.
         */
        @SerializedName("type_work_name")
        public List<String> type_work_name;//":"从业信息",

    }

}
