/*
 * Gson model of a file record: "data" becomes detail, which holds a name, an id, a list of
 * title/info pairs, a list of attached files and an integer mark. Each FileInfo carries up to two
 * paths as strings.
 */
package com.wellenia.lykj.tsfplatform.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FileResponse extends ApiResponse{

    public static class InfoItem {
        @SerializedName("title")
        public String title;

        @SerializedName("info")
        public String info;
    }

    public static class FileInfo {
        @SerializedName("file_name")
        public String fileName;

        @SerializedName("file_type")
        public String fileType;

        @SerializedName("file_describe")
        public String fileDescribe;

        /**
         * The JSON key is spelled file_coment; changing that spelling here would stop this field
         * from filling.
         */
        @SerializedName("file_coment")
        public String fileComment;

        @SerializedName("file_info")
        public String fileInfo;

        @SerializedName("file_path1")
        public String filePath1;

        @SerializedName("file_path2")
        public String filePath2;

    }

    public static class FileDetail {
        @SerializedName("name")
        public String name;

        @SerializedName("onlyid")
        public String onlyId;

        @SerializedName("info")
        public List<InfoItem> infos;

        @SerializedName("file")
        public List<FileInfo> fileInfos;

        /**
         * An int, so a missing mark reads as 0.
         */
        @SerializedName("mark")
        public int mark;

        @SerializedName("weburl")
        public String webUrl;
    }

    @SerializedName("data")
    public FileDetail detail;

}
