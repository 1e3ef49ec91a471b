/*
 * Gson target for a response whose "data" array holds named records, each with a unit_type and
 * post and edit user and time strings. Every field is a String, so absent keys leave null.
 */
package com.wellenia.lykj.tsfplatform.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GsystemModel extends BaseModel {
    @SerializedName("data") public List<ListEntity> data;


    /**
     * One element of the data array; each field takes the JSON key of the same name.
     */
    public static class ListEntity {

        @SerializedName("id") public String id;
        @SerializedName("name") public String name;
        @SerializedName("unit_type") public String unit_type;
        @SerializedName("post_user") public String post_user;
        @SerializedName("post_time") public String post_time;
        @SerializedName("edit_user") public String edit_user;
        @SerializedName("edit_time") public String edit_time;
    }
}
