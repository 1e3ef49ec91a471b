/*
 * Maps an upload reply that extends ApiResult, so it also picks up result and msg, and it adds
 * status, code, an errors object and a private data object read through getData. That data object
 * groups file descriptors under file0, file or image, each with msg, url and path.
 */
package com.wellenia.lykj.tsfplatform.model;

import com.google.gson.annotations.SerializedName;

public class FileResponse2 extends ApiResult {
    @SerializedName("data")
    private FileData data;

    @SerializedName("status")
    public int status;

    @SerializedName("code")
    public int code;

    @SerializedName("errors")
    public ApiResponse.ErrorInfo errors;

    public FileData getData() {
        return data;
    }

    public static class FileData {
        /**
         * Keys other than "file0", "file" and "image" are ignored.
         */
        @SerializedName("file0")
        public FileInfo file0;

        @SerializedName("file")
        public FileInfo file;

        @SerializedName("image")
        public FileInfo image;
    }

    public static class FileInfo {
        @SerializedName("msg")
        public String msg;

        @SerializedName("url")
        public String url;

        @SerializedName("path")
        public String path;
    }
}
