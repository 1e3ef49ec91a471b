/*
 * Holds a single title-and-info pair from the object under "data". Both Strings are null if their
 * keys are absent.
 */
package com.wellenia.lykj.tsfplatform.model;

import com.google.gson.annotations.SerializedName;

public class RegisterProtocolModel extends BaseModel {

    @SerializedName("data")
    public DataEntity data;

    public static class DataEntity {
        @SerializedName("title")
        public String title;
        @SerializedName("info")
        public String info;
    }
}
