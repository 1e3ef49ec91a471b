/*
 * Response whose data key is a single string rather than an object.
 */
package com.wellenia.lykj.tsfplatform.model;

import com.google.gson.annotations.SerializedName;

public class AliPayModel extends BaseModel {
    @SerializedName("data")
    public String data;

}
