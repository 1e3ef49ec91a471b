/*
 * Maps a reply whose data key is an array of tables, each with region, table_id, table_name,
 * module_type and post_time as strings.
 */
package com.wellenia.lykj.tsfplatform.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TableListResponse extends ApiResponse {
    @SerializedName("data")
    public List<TableItem> data;

    public static class TableItem {
        @SerializedName("region")
        public String region;
        @SerializedName("table_id")
        public String tableId;
        @SerializedName("table_name")
        public String tableName;
        @SerializedName("module_type")
        public String moduleType;
        /**
         * distinguish is the only int field and reads 0 when it is absent.
         */
        @SerializedName("distinguish")
        public int distinguish;
        @SerializedName("post_time")
        public String postTime;
    }
}
