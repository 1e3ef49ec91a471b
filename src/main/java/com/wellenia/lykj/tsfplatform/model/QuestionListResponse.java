/*
 * Maps a reply whose data array holds question and answer pairs.
 */
package com.wellenia.lykj.tsfplatform.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class QuestionListResponse extends ApiResponse {
    @SerializedName("data")
    public List<QuestionItem> data;

    public static class QuestionItem {
        @SerializedName("question")
        public String question;
        @SerializedName("answer")
        public String answer;

        /**
         * expanded starts false through its initializer, because Gson creates each item with its
         * no-arg constructor.
         */
        public Boolean expanded = false;
    }
}
