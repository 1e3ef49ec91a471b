/*
 * Holds a list of recruitment posts from the "data" array. Each entry carries audit_status and
 * audit_status_name, which RecuritInfoModel does not declare. Its post_time field is filled from
 * the "operate_time" key, so a "post_time" key in this response is ignored.
 */
package com.wellenia.lykj.tsfplatform.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class RecuritModel extends BaseModel {
    @SerializedName("data")
    public ArrayList<DataEntity> data;

    public static class DataEntity {
        @SerializedName("id")
        public String id;
        @SerializedName("recruiters")
        public String recruiters;         //招聘名额
        @SerializedName("name")
        public String name;                      //招聘岗位
        @SerializedName("jobtitle")
        public String jobtitle;
        @SerializedName("education")
        public String education;
        @SerializedName("jobtype")
        public String jobtype;                  //工作类型
        @SerializedName("workplace")
        public String workplace;               //工作区域
        @SerializedName("salary")
        public String salary;                     //薪资
        @SerializedName("worklife")
        public String worklife;                 //工作年限
        @SerializedName("qualifications")
        public String qualifications;
        @SerializedName("responsibility")
        public String responsibility;
        @SerializedName("tel")
        public String tel;                              //联系方式
        @SerializedName("status")
        public String status;                       //状态
        @SerializedName("unitid")
        public String unitid;                      //发布岗位的人员在企业下的id
        @SerializedName("post_user")
        public String post_user;                //发布岗位的人员在user表下的id
        @SerializedName("edit_user")
        public String edit_user;                 //编辑岗位说明的用户id
        @SerializedName("edit_time")
        public String edit_time;                 //编辑岗位的时间
        /**
         * An int, so an absent key reads as 0, the same as a real 0 code. audit_status_name is
         * filled separately, so the two can disagree.
         */
        @SerializedName("audit_status")
        public int audit_status;                    //审核状态
        @SerializedName("audit_status_name")
        public String audit_status_name;    //审核状态描述
        /**
         * The annotation, not the field name, decides which key is read. Renaming post_time is
         * harmless, but changing this string changes which JSON value lands in it. Any code
         * reading post_time here gets the operate_time value.
         */
        @SerializedName("operate_time")//备案时间或审核时间
        public String post_time;
    }
}
