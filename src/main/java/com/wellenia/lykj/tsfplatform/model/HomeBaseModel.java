/*
 * Gson target that extends model2.BaseModel rather than the same-package BaseModel. The JSON
 * "data" object is read into the field named errors as a status and message pair.
 */
package com.wellenia.lykj.tsfplatform.model;

import com.google.gson.annotations.SerializedName;

public class HomeBaseModel extends com.wellenia.lykj.tsfplatform.model2.BaseModel {

    @SerializedName("code") public int code;
    @SerializedName("data") public ErrorEntity errors;

    public static class ErrorEntity{
        @SerializedName("status") public int status;
        @SerializedName("message") public String message;

    }
}
