package com.wellenia.lykj.tsfplatform.model;

import com.google.gson.annotations.SerializedName;
import com.wellenia.lykj.tsfplatform.model2.BaseModel;

/**
 * API响应对象
 */
public class ApiResponse extends BaseModel {

    public static class ErrorInfo {
        @SerializedName("message")
        public String message;
    }

    /**
     * Shared by every response class that extends this one. Status is 0 when the key is missing.
     */
    @SerializedName("status")
    public int status;

    @SerializedName("message")
    public String message;

    /**
     * "errors" is a single object, not a list.
     */
    @SerializedName("errors")
    public ErrorInfo errors;

    @SerializedName("uid")
    public String uid;

    /**
     * Read by HrRegisterActivity to pick which message to show; 0 when the key is missing.
     */
    public int errorType;
}
