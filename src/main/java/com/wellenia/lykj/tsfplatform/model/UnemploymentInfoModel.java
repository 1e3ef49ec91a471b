/*
 * Gson-mapped response for one record, with data as a single object rather than a list. The status
 * and flag keys are read as int and the rest as raw strings, so a missing int key reads as 0 and a
 * missing string key as null.
 */
package com.wellenia.lykj.tsfplatform.model;

import com.google.gson.annotations.SerializedName;

public class UnemploymentInfoModel extends BaseModel {

    @SerializedName("data")
    public DataEntity data;

    /**
     * Named DataEntity, but it is bound to one JSON object under "data", not to an array.
     */
    public static class DataEntity {

        @SerializedName("id")
        public String id;
        @SerializedName("uid")
        public String uid;
        /**
         * The four status ints here share the rule that an absent key reads as 0, so 0 cannot be
         * told apart from a missing value.
         */
        @SerializedName("operate_status")
        public int operate_status;
        @SerializedName("data_status")
        public int data_status;
        @SerializedName("show_status")
        public int show_status;
        @SerializedName("print_status")
        public int print_status;
        @SerializedName("idcard")
        public String idcard;
        @SerializedName("truename")
        public String truename;
        /**
         * Read as an int, so the JSON value must be numeric or a numeric string; the meaning of
         * each number is not set here.
         */
        @SerializedName("sex")
        public int sex;
        @SerializedName("jysy_tel")
        public String jysy_tel;
        @SerializedName("jysy_address")
        public String jysy_address;
        @SerializedName("work_unit")
        public String work_unit;
        @SerializedName("job_type")
        public String job_type;
        @SerializedName("post_time")
        public String post_time;
        @SerializedName("status")
        public String status;
        @SerializedName("register_id")
        public String register_id;
        /**
         * employment, employment_audit_status and btn_audit_status are int like the status fields
         * above, and also read as 0 when absent.
         */
        @SerializedName("employment")
        public int employment;
        @SerializedName("effective")
        public String effective;
        @SerializedName("receive")
        public String receive;

        @SerializedName("comment")
        public String comment ;
        @SerializedName("complaint_tel")
        public String complaint_tel ;
        @SerializedName("notifie_body")
        public String notifie_body ;
        @SerializedName("accredit")
        public String accredit ;
        @SerializedName("issue_date")
        public String issue_date ;
        @SerializedName("edit_time")
        public String edit_time ;

        @SerializedName("employment_audit_status")
        public int employment_audit_status;
        @SerializedName("btn_audit_status")
        public int btn_audit_status;
        /**
         * printurl and weburl are kept as the raw strings the server sends; nothing here checks
         * that they are valid addresses.
         */
        @SerializedName("printurl")
        public String printurl;
        @SerializedName("weburl")
        public String weburl;

    }

}
