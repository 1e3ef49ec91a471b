/*
 * Maps a reply whose data key is an array of flow entries. Each entry links a record through
 * data_id, table_id and flow_id and carries a web URL, state and success ints, and cancel details.
 */
package com.wellenia.lykj.tsfplatform.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FlowListResponse extends ApiResponse {
    @SerializedName("data")
    public List<FlowItem> data;

    public static class FlowItem {
        @SerializedName("id")
        public String id;
        @SerializedName("data_id")
        public String dataId;
        @SerializedName("table_id")
        public String tableId;
        @SerializedName("flow_id")
        public String flowId;
        @SerializedName("weburl")
        public String webUrl;
        /**
         * statename is read into an int. Gson accepts a number or a numeric string such as "2" and
         * throws JsonSyntaxException for any other text.
         */
        @SerializedName("statename")
        public int state;
        @SerializedName("success")
        public int success;
        @SerializedName("over_date")
        public String overDate;
        @SerializedName("edit_time")
        public String editTime;
        @SerializedName("table_name")
        public String tableName;
        @SerializedName("cancel_person")
        public String cancelPerson;
        @SerializedName("cancel_reason")
        public String cancelReason;
    }
}
