/*
 * Gson target for one page of company comments: countPage, kept as a string, sits beside the data
 * array of comment entries.
 */
package com.wellenia.lykj.tsfplatform.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 企业评论列表
 */

public class CompanyCommentListModel extends BaseModel {

    @SerializedName("countPage")
    public String countPage;
    @SerializedName("data")
    public List<ListEntity> data;

    public static class ListEntity {

        @SerializedName("hmei_real_name")
        public String hmei_real_name;
        @SerializedName("hmei_head")
        public String hmei_head;
        @SerializedName("ojbi_id")
        public String ojbi_id;
        @SerializedName("oei_commodity_name")
        public String oei_commodity_name;
        @SerializedName("ojbi_comment_content")
        public String ojbi_comment_content;
        /**
         * The comment image arrives as one string, with no splitting into a list here.
         */
        @SerializedName("ojbi_comment_img")
        public String ojbi_comment_img;
        /**
         * Two separate int scores are read: one for the comment itself and one under a key spelled
         * campany.
         */
        @SerializedName("ojbi_comment_score")
        public int ojbi_comment_score;
        @SerializedName("ojbi_campany_comment_score")
        public int ojbi_campany_comment_score;
        @SerializedName("ojbi_comment_time")
        public String ojbi_comment_time;
    }
}
