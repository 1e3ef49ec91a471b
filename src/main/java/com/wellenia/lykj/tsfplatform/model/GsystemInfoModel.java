/*
 * Gson target for a record with a name, an int mark, a web address and two child lists: text info
 * entries and file entries. Child entries carry a table_id key and their own post, edit and status
 * strings; none of the nested classes extend BaseModel.
 */
package com.wellenia.lykj.tsfplatform.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GsystemInfoModel extends BaseModel {

    @SerializedName("data")
    public DataEntity data;

    public static class DataEntity {

        @SerializedName("onlyid")
        public String onlyid;
        @SerializedName("name")
        public String name;
        @SerializedName("mark")
        public int mark;
        /**
         * The weburl key is read into a field named webpage.
         */
        @SerializedName("weburl")
        public String webpage;
        @SerializedName("info")
        public List<InfoEntity> info;
        @SerializedName("file")
        public List<FileEntity> file;

    }

    public static class InfoEntity {

        @SerializedName("id")
        public String id;
        @SerializedName("table_id")
        public String table_id;
        @SerializedName("title")
        public String title;
        /**
         * The info key appears twice: as the list on the data entity and as a plain string inside
         * each info entry.
         */
        @SerializedName("info")
        public String info;
        @SerializedName("post_user")
        public String post_user;
        @SerializedName("post_time")
        public String post_time;
        @SerializedName("edit_user")
        public String edit_user;
        @SerializedName("edit_time")
        public String edit_time;
        @SerializedName("status")
        public String status;
    }

    public static class FileEntity {

        @SerializedName("id")
        public String id;
        @SerializedName("table_id")
        public String table_id;
        @SerializedName("file_name")
        public String file_name;
        @SerializedName("file_info")
        public String file_info;
        /**
         * Each file entry reads two paths and two names from numbered keys.
         */
        @SerializedName("file_path1")
        public String file_path1;
        @SerializedName("file_path2")
        public String file_path2;
        @SerializedName("name1")
        public String name1;
        @SerializedName("name2")
        public String name2;
        /**
         * This key is spelled file_coment, so a JSON key spelled any other way is not mapped.
         */
        @SerializedName("file_coment")
        public String file_coment;
        /**
         * file_type is read as a plain string, not as an enum.
         */
        @SerializedName("file_type")
        public String file_type;
        @SerializedName("file_describe")
        public String file_describe;
        @SerializedName("post_user")
        public String post_user;
        @SerializedName("post_time")
        public String post_time;
        @SerializedName("edit_user")
        public String edit_user;
        @SerializedName("edit_time")
        public String edit_time;
        @SerializedName("status")
        public String status;
    }
}
