/*
 * Gson base for upload replies that extends model2.BaseModel; ImageModel builds on it.
 */
package com.wellenia.lykj.tsfplatform.model;

import com.google.gson.annotations.SerializedName;

public class ImageBaseModel extends com.wellenia.lykj.tsfplatform.model2.BaseModel {
    /**
     * The JSON key "result" is read into the int field status, which is 0 when the key is absent.
     */
    @SerializedName("result") public int status;
    @SerializedName("msg") public String msg;
    /**
     * Holds code, message and detail strings, and is null when the reply has no errors object.
     */
    @SerializedName("errors") public ErrorEntity errors;

    public static class ErrorEntity{
        @SerializedName("code") public String code;
        @SerializedName("message") public String message;
        @SerializedName("detail") public String detail;

    }
}
