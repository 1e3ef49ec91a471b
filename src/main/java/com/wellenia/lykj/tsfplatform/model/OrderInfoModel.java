/*
 * Gson target for one order under "data". It holds hmbi_ and htda_ contact fields, the receiving
 * company, the appointed member, work start and end, payment, comment, client and enterprise
 * cancellations, price, status and oei_ commodity fields.
 */
package com.wellenia.lykj.tsfplatform.model;

import com.google.gson.annotations.SerializedName;

public class OrderInfoModel extends BaseModel {

    @SerializedName("data") public DataEntity data;

    /**
     * Every field is a String except status, so times and prices arrive as text and missing keys
     * give null; status gives 0.
     */
    public static class DataEntity {
        @SerializedName("hmbi_id") public String hmbi_id;
        @SerializedName("company_id") public String company_id;
        @SerializedName("company_name") public String company_name;
        @SerializedName("company_receive_time") public String company_receive_time;
        @SerializedName("hmbi_predict_work_time") public String hmbi_predict_work_time;
        @SerializedName("htda_contacts_phone") public String htda_contacts_phone;
        @SerializedName("htda_contacts_name") public String htda_contacts_name;
        @SerializedName("htda_contacts_province") public String htda_contacts_province;
        /**
         * The contact address is split into province, city, county and address fields. A full
         * address means joining all four, and any of them may be null.
         */
        @SerializedName("htda_contacts_city")  public String htda_contacts_city;
        @SerializedName("htda_contacts_county") public String htda_contacts_county;
        @SerializedName("htda_contacts_address") public String htda_contacts_address;
        @SerializedName("ojbi_appoint_member_id") public String ojbi_appoint_member_id;
        @SerializedName("ojbi_appoint_member_real_name") public String ojbi_appoint_member_real_name;
        @SerializedName("ojbi_appoint_member_phone") public String ojbi_appoint_member_phone;
        @SerializedName("ojbi_appoint_member_time") public String ojbi_appoint_member_time;
        /**
         * The JSON key is spelled ojbi_client_affimt_time. Because SerializedName fixes the key,
         * renaming the field alone keeps the mapping, but changing the annotation text breaks it.
         */
        @SerializedName("ojbi_client_affimt_time") public String ojbi_client_affimt_time;
        @SerializedName("ojbi_order_work_start_time") public String ojbi_order_work_start_time;
        @SerializedName("ojbi_order_work_end_time")  public String ojbi_order_work_end_time;
        @SerializedName("ojbi_pay_mode") public String ojbi_pay_mode;
        @SerializedName("ojbi_pay_time") public String ojbi_pay_time;
        @SerializedName("ojbi_comment_img") public String ojbi_comment_img;
        @SerializedName("ojbi_comment_content") public String ojbi_comment_content;
        /**
         * ojbi_comment_score is a String, so a numeric score must be parsed before use.
         */
        @SerializedName("ojbi_comment_score") public String ojbi_comment_score;
        @SerializedName("ojbi_comment_time") public String ojbi_comment_time;
        /**
         * Cancellation is recorded separately for client and enterprise, each with its own time
         * and remark.
         */
        @SerializedName("ojbi_order_client_cancel_time") public String ojbi_order_client_cancel_time;
        @SerializedName("ojbi_order_client_cancel_remark") public String ojbi_order_client_cancel_remark;
        @SerializedName("ojbi_order_enterprise_cancel_time") public String ojbi_order_enterprise_cancel_time;
        @SerializedName("ojbi_order_enterprise_cancel_remark") public String ojbi_order_enterprise_cancel_remark;
        /**
         * The price arrives as text, for example "12.50", and needs parsing before arithmetic.
         */
        @SerializedName("ojbi_price") public String ojbi_price;
        @SerializedName("remark") public String remark;
        /**
         * status is the only int field; it reads 0 when absent.
         */
        @SerializedName("status") public int status;
        @SerializedName("oei_commodity_name") public String oei_commodity_name;
        @SerializedName("oei_commodity_remark") public String oei_commodity_remark;
        @SerializedName("oei_commodity_unit_price") public String oei_commodity_unit_price;
        @SerializedName("ojbi_id") public String ojbi_id;
        @SerializedName("ojbi_number") public String ojbi_number;
        @SerializedName("ojbi_order_type") public String ojbi_order_type;
    }
}
