/*
 * Gson model of a list reply whose "data" array fills edus. Each EduItem mixes values read from
 * annotated JSON keys with display-name fields and a selected flag.
 */
package com.wellenia.lykj.tsfplatform.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class EduListResponse extends ApiResponse {

    public static class EduItem {
        @SerializedName("id")
        public String id;

        @SerializedName("edu_name")
        public String eduName;

        @SerializedName("region_name")
        public String regionName;

        @SerializedName("name")
        public String name;

        @SerializedName("type")
        public String type;

        @SerializedName("scale")
        public String scale;

        @SerializedName("i_type")
        public String iType;

        /**
         * Names the pickers show after a choice; the server sends them under these keys.
         */
        public String typeName;

        public String educationName;

        public String scaleName;

        public String welfareName;

        public String areaName;

        /**
         * Gson binds it only from a key named selected; otherwise it starts false.
         */
        public boolean selected;

    }

    @SerializedName("data")
    public List<EduItem> edus;

}
