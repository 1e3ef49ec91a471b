/*
 * Adds only a registertime string to the inherited response fields.
 */
package com.wellenia.lykj.tsfplatform.model;

import com.google.gson.annotations.SerializedName;

public class DivRigisterModel extends BaseModel {

    @SerializedName("registertime")
    public String registertime;
}
