/*
 * Gson target for a comparison reply. It has top-level status, msg, charge and code fields, plus a
 * result object reporting resultCode, resultDesc, distance, similarity and isSame, all as strings.
 */
package com.wellenia.lykj.tsfplatform.model;

import com.google.gson.annotations.SerializedName;

/**
 * Extends model2.BaseModel rather than model.BaseModel and declares its own status and code ints, both 0 when
 * absent.
 */
public class IdcardModel extends com.wellenia.lykj.tsfplatform.model2.BaseModel {
    @SerializedName("status") public int status;
    @SerializedName("msg") public String msg;
    @SerializedName("charge") public String charge;
    @SerializedName("code") public int code;
    /**
     * Named ErrorEntity, but it is bound to the "result" key.
     */
    @SerializedName("result") public ErrorEntity result;

    public static class ErrorEntity{
        @SerializedName("resultDesc") public String resultDesc;
        @SerializedName("resultCode") public String resultCode;
        @SerializedName("distance") public String distance;
        @SerializedName("similarity") public String similarity;
        /**
         * isSame is a String, so callers compare its text rather than test a boolean; it is null
         * when absent.
         */
        @SerializedName("isSame") public String isSame;
    }
}
