/*
 * Holds a single push_type int bound by Gson, and a missing key leaves it 0.
 */
package com.wellenia.lykj.tsfplatform.model;

import com.google.gson.annotations.SerializedName;

public class PushSetting {
    @SerializedName("push_type")
    public int pushType;
}
