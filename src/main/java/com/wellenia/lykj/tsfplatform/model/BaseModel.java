/*
 * Common response fields that most models here inherit, itself extending the BaseModel in the
 * model2 package.
 */
package com.wellenia.lykj.tsfplatform.model;

import com.google.gson.annotations.SerializedName;

/**
 * 基础模型
 */

public class BaseModel extends com.wellenia.lykj.tsfplatform.model2.BaseModel {

    @SerializedName("code")
    public int code;
    @SerializedName("status")
    public int status;
    /**
     * The message key lands in msg, not in a field named message.
     */
    @SerializedName("message")
    public String msg;
    @SerializedName("uid")
    public String uid;

    /**
     * Nested error object; its code is a string while the top-level code is an int.
     */
    @SerializedName("errors")
    public ErrorEntity errors;

    public static class ErrorEntity {

        @SerializedName("code")
        public String code;
        @SerializedName("message")
        public String message;
        @SerializedName("detail")
        public String detail;
    }
}
