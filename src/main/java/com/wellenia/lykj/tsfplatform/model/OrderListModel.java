/*
 * Holds the result of reading a response whose "data" key is an array of order records, using
 * Gson's @SerializedName mapping. Each array element becomes one DataEntity. Each public field is
 * filled from the JSON key named in its annotation. Keys with no matching field are ignored.
 */
package com.wellenia.lykj.tsfplatform.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OrderListModel extends BaseModel {
    /**
     * Null when the response has no "data" key or it is JSON null, so check before iterating. An
     * empty array gives an empty list.
     */
    @SerializedName("data")
    public List<DataEntity> data;


    public static class DataEntity {
        /**
         * Unlike the other fields, this one is an int. A missing key or JSON null leaves it at 0,
         * which can't be told apart from a real 0. A non-numeric value makes deserialization fail
         * instead of being kept as text.
         */
        @SerializedName("status")
        public int status;

        /**
         * The remaining fields are Strings, so times, prices and ids arrive as text. For example,
         * a price sent as the number 12.5 is read as "12.5" and must be parsed before any
         * arithmetic.
         */
        @SerializedName("ojbi_id")
        public String ojbi_id;
        @SerializedName("ojbi_time")
        public String ojbi_time;
        @SerializedName("ojbi_price")
        public String ojbi_price;
        @SerializedName("ojbi_number")
        public String ojbi_number;
        @SerializedName("ojbi_order_type")
        public String ojbi_order_type;
        @SerializedName("ojbi_order_work_start_time")
        public String ojbi_order_work_start_time;
        @SerializedName("ojbi_order_work_end_time")
        public String ojbi_order_work_end_time;
        @SerializedName("ojbi_order_client_cancel_time")
        public String ojbi_order_client_cancel_time;
        @SerializedName("ojbi_order_enterprise_cancel_time")
        public String ojbi_order_enterprise_cancel_time;
        @SerializedName("ojbi_order_client_cancel_remark")
        public String ojbi_order_client_cancel_remark;
        @SerializedName("ojbi_order_enterprise_cancel_remark")
        public String ojbi_order_enterprise_cancel_remark;
        @SerializedName("ojbi_appoint_member_id")
        public String ojbi_appoint_member_id;

        @SerializedName("ojbi_appoint_member_phone")
        public String ojbi_appoint_member_phone;
        @SerializedName("ojbi_appoint_member_real_name")
        public String ojbi_appoint_member_real_name;
        @SerializedName("ojbi_pay_mode")
        public String ojbi_pay_mode;
        @SerializedName("ojbi_appoint_member_time")
        public String ojbi_appoint_member_time;
        @SerializedName("ojbi_pay_time")
        public String ojbi_pay_time;
        @SerializedName("ojbi_client_affimt_time")
        public String ojbi_client_affimt_time;
        @SerializedName("company_id")
        public String company_id;
        @SerializedName("company_name")
        public String company_name;
        @SerializedName("company_receive_time")
        public String company_receive_time;
        @SerializedName("hmbi_id")
        public String hmbi_id;
        @SerializedName("hmbi_predict_work_time")
        public String hmbi_predict_work_time;
        @SerializedName("oei_commodity_name")
        public String oei_commodity_name;
        @SerializedName("htda_contacts_name")
        public String htda_contacts_name;
        @SerializedName("htda_contacts_phone")
        public String htda_contacts_phone;
        @SerializedName("remark")
        public String remark;

        /**
         * The address comes as four separate parts. Any full address for display has to be joined
         * from them, and any part may be null.
         */
        @SerializedName("htda_contacts_province")
        public String htda_contacts_province;
        @SerializedName("htda_contacts_city")
        public String htda_contacts_city;
        @SerializedName("htda_contacts_county")
        public String htda_contacts_county;
        @SerializedName("htda_contacts_address")
        public String htda_contacts_address;
        @SerializedName("ojbi_comment_time")
        public String ojbi_comment_time;
        @SerializedName("ojbi_comment_content")
        public String ojbi_comment_content;
        @SerializedName("ojbi_comment_img")
        public String ojbi_comment_img;
        /**
         * The score is text, so "4" and "4.0" are different strings. Parse it before comparing or
         * averaging.
         */
        @SerializedName("ojbi_comment_score")
        public String ojbi_comment_score;
    }
}
