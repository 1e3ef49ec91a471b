/*
 * Gson target for a "data" array of entries that refer to a record by table_id, table_name and
 * data_id. Each entry also tracks its flow, order, status, cancellation and a weburl.
 */
package com.wellenia.lykj.tsfplatform.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MyWorkListModel extends BaseModel {

    @SerializedName("data") public List<ListEntity> data;

    public static class ListEntity {

        @SerializedName("id") public String id;
        @SerializedName("table_id") public String table_id;
        @SerializedName("table_name") public String table_name;
        @SerializedName("data_id") public String data_id;
        @SerializedName("flow_id") public String flow_id;
        /**
         * distinguish is a String here but an int in MarkListModel.ListEntity.
         */
        @SerializedName("distinguish") public String distinguish;
        @SerializedName("order_id") public String order_id;
        @SerializedName("status") public String status;
        @SerializedName("post_user") public String post_user;
        @SerializedName("post_time") public String post_time;
        @SerializedName("edit_user") public String edit_user;
        @SerializedName("edit_time") public String edit_time;
        /**
         * success and statename are the only ints; both read 0 when absent, while the other
         * status-like fields stay strings.
         */
        @SerializedName("success") public int success;
        @SerializedName("over_date") public String over_date;
        @SerializedName("region") public String region;
        @SerializedName("cancel_reason") public String cancel_reason;
        @SerializedName("cancel_person") public String cancel_person;
        @SerializedName("statename") public int statename;
        @SerializedName("weburl") public String weburl;

    }
}
