/*
 * Holds a list of question-and-answer entries from the "data" array. Each entry also carries a
 * local expand flag alongside the mapped fields.
 */
package com.wellenia.lykj.tsfplatform.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class QaListModel extends BaseModel {

    @SerializedName("data")
    public List<ListEntity> data;

    public static class ListEntity {
        @SerializedName("id")
        public String id;
        @SerializedName("unit_id")
        public String unit_id;
        @SerializedName("question")
        public String question;
        @SerializedName("answer")
        public String answer;
        @SerializedName("post_user")
        public String post_user;
        @SerializedName("edit_user")
        public String edit_user;
        @SerializedName("status")
        public String status;
        @SerializedName("post_time")
        public String post_time;
        @SerializedName("edit_time")
        public String edit_time;
        @SerializedName("title")
        public String title;
        /**
         * An id kept as text, next to unit_id, which is also text. Both may be null.
         */
        @SerializedName("table_id")
        public String table_id;
        public Boolean isDown = false;
    }
}
