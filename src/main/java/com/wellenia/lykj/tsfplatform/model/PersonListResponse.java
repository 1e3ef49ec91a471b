/*
 * Binds the "data" array to persons, a concrete ArrayList of PersonItem entries with id, real
 * name, work type and card id as strings.
 */
package com.wellenia.lykj.tsfplatform.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * 人员列表响应对象
 */
public class PersonListResponse extends ApiResponse {

    public static class PersonItem{

        @SerializedName("id")
        public String id;

        @SerializedName("truename")
        public String trueName;

        @SerializedName("work_type")
        public String workType;

        @SerializedName("card_id")
        public String cardId;
    }

    @SerializedName("data")
    public ArrayList<PersonItem> persons;

}
