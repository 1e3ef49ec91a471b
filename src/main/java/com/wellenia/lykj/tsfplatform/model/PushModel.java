/*
 * Reads the "push_type" key into the int field type. A missing key leaves it at 0.
 */
package com.wellenia.lykj.tsfplatform.model;

import com.google.gson.annotations.SerializedName;

public class PushModel {
    @SerializedName("push_type")
    public int type;
}
