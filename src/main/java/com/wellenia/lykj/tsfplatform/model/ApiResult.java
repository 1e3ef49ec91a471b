/*
 * Holds the int result code and the msg text that Gson reads from a server reply.
 */
package com.wellenia.lykj.tsfplatform.model;

import com.google.gson.annotations.SerializedName;
import com.wellenia.lykj.tsfplatform.model2.BaseModel;

public class ApiResult extends BaseModel {
    @SerializedName("result")
    public int result;
    @SerializedName("msg")
    public String message;
}
