/*
 * Gson target for a payment result: the response body object plus its signature and signature
 * type. Unlike most models here it does not extend BaseModel, so it carries no code, status or
 * message fields.
 */
package com.wellenia.lykj.tsfplatform.model;

import com.google.gson.annotations.SerializedName;

public class AliPayResultModel {

    @SerializedName("alipay_trade_app_pay_response")
    public DataEntity alipay_trade_app_pay_response;
    @SerializedName("sign")
    public String sign;
    @SerializedName("sign_type")
    public String sign_type;

    /**
     * Every field is kept as a string, including the amount and timestamp, so callers parse them
     * themselves.
     */
    public static class DataEntity {

        @SerializedName("code")
        public String code;
        @SerializedName("app_id")
        public String app_id;
        @SerializedName("auth_app_id")
        public String auth_app_id;
        @SerializedName("charset")
        public String charset;
        @SerializedName("timestamp")
        public String timestamp;
        @SerializedName("out_trade_no")
        public String out_trade_no;
        @SerializedName("total_amount")
        public String total_amount;
        @SerializedName("trade_no")
        public String trade_no;
        @SerializedName("seller_id")
        public String seller_id;
    }
}
