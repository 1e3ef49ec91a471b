/*
 * Binds the "data" object to version; VersionInfo extends ApiResponse, so it also reads status,
 * message, errors and uid if they appear inside data.
 */
package com.wellenia.lykj.tsfplatform.model;

import com.google.gson.annotations.SerializedName;

/**
 * 版本信息响应
 */
public class VersionResponse extends ApiResponse {

    public static class VersionInfo extends ApiResponse {

        @SerializedName("version")
        public String versionName;

        @SerializedName("update_info")
        public String updateInfo;

        @SerializedName("dowmload")
        public String downloadUrl;

    }

    @SerializedName("data")
    public VersionInfo version;
}
