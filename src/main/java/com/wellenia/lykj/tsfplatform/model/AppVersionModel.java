/*
 * Version-check response whose data object names its fields after Android, though the JSON keys
 * are generic.
 */
package com.wellenia.lykj.tsfplatform.model;

import com.google.gson.annotations.SerializedName;

/**
 * 版本更新
 */
public class AppVersionModel extends BaseModel {

    @SerializedName("data")
    public DataEntity data;

    public static class DataEntity  extends BaseModel{

        @SerializedName("id")
        public String id;
        @SerializedName("type")
        public String type;
        /**
         * Maps to the version key; android_apk reads the key spelled dowmload and android_info
         * reads update_info.
         */
        @SerializedName("version")
        public String android;
        @SerializedName("dowmload")
        public String android_apk;
        @SerializedName("update_info")
        public String android_info;
    }
}
