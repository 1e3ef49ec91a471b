/*
 * Gson model of a certificate reply: "data" becomes detail, a flat record of holder, issue and
 * contact fields plus several integer status flags. Text values such as issueDate and postTime
 * stay unparsed strings, so any date handling belongs to the code that reads them.
 */
package com.wellenia.lykj.tsfplatform.model;

import com.google.gson.annotations.SerializedName;

public class CertificateResponse extends ApiResponse {

    public static class CertificateDetail{
        @SerializedName("truename")
        public String trueName;
        @SerializedName("sex")
        public int sex;
        @SerializedName("receive")
        public String receive;
        @SerializedName("issue_date")
        public String issueDate;
        @SerializedName("idcard")
        public String idCard;
        @SerializedName("work_unit")
        public String workUnit;
        @SerializedName("job_type")
        public String jobType;
        @SerializedName("accredit")
        public String accredit;
        @SerializedName("complaint_tel")
        public String complaintTel;
        @SerializedName("jysy_tel")
        public String jysyTel;
        @SerializedName("jysy_address")
        public String jysyAddress;
        @SerializedName("effective")
        public String effective;
        /**
         * Has no SerializedName, so Gson fills it only from a key spelled exactly effectiveDate;
         * it is separate from effective above.
         */
        public String effectiveDate;
        @SerializedName("notifie_body")
        public String notifiedBody;
        /**
         * The status flags are ints, so absent keys leave them 0, the same value as an explicit
         * zero.
         */
        @SerializedName("operate_status")
        public int operateStatus;
        @SerializedName("btn_audit_status")
        public int btnAuditStatus;
        @SerializedName("register_id")
        public String registerId;
        @SerializedName("weburl")
        public String webUrl;
        @SerializedName("data_status")
        public int dataStatus;
        @SerializedName("comment")
        public String comment;
        @SerializedName("print_status")
        public int printStatus;
        @SerializedName("printurl")
        public String printUrl;
        @SerializedName("post_time")
        public String postTime;
        @SerializedName("edit_time")
        public String editTime;
    }

    @SerializedName("data")
    public CertificateDetail detail;

}
