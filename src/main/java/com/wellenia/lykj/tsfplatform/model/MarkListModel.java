/*
 * Gson target for a "data" array of entries that refer to a record by table_id and table_name.
 * Each entry also has a module type, user, time and region.
 */
package com.wellenia.lykj.tsfplatform.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MarkListModel extends BaseModel {

    @SerializedName("data") public List<ListEntity> data;

    public static class ListEntity {

        @SerializedName("id") public String id;
        @SerializedName("table_id") public String table_id;
        @SerializedName("table_name") public String table_name;
        @SerializedName("module_type") public String module_type;
        @SerializedName("user_name") public String user_name;
        @SerializedName("post_time") public String post_time;
        @SerializedName("region") public String region;
        /**
         * distinguish is an int here but a String in MyWorkListModel.ListEntity; it is 0 when
         * missing.
         */
        @SerializedName("distinguish") public int distinguish;

    }
}
