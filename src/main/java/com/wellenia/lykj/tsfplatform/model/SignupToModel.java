/*
 * Gson-mapped response holding a list of recruitment entries. Each DataEntity keeps the raw string
 * values of the JSON keys named in its annotations, including separate region and region_name
 * values.
 */
package com.wellenia.lykj.tsfplatform.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class SignupToModel extends BaseModel {

    /**
     * Gson leaves this null when the response has no "data" key, so callers must check it before
     * iterating.
     */
    @SerializedName("data")
    public ArrayList<DataEntity> data;

    public static class DataEntity {
        @SerializedName("id")
        public String id;//":"招聘信息id",
        @SerializedName("uid")
        public String uid;//":"发布人id",
        @SerializedName("post_time")
        public String post_time;//":"发布日期",
        @SerializedName("region")
        public String region;//":"企业地址",
        @SerializedName("region_name")
        public String region_name;//":"企业地址",
        @SerializedName("type_level_name")
        public String type_level_name;//":"学历",
        @SerializedName("type_work_name")
        public String type_work_name;//":"工种"
    }
}
