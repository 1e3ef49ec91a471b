package com.wellenia.lykj.tsfplatform.model;

import com.google.gson.annotations.SerializedName;

/**
 * Extends ApiResult, so result and msg come with it.
 */
public class FileResponse2 extends ApiResult {
    @SerializedName("data")
    private FileData data;

    public FileData getData() {
        return data;
    }

    public static class FileData {
        /**
         * Keys other than "file0" are ignored.
         */
        @SerializedName("file0")
        public FileInfo file0;
    }

    public static class FileInfo {
        @SerializedName("msg")
        public String msg;
    }
}
