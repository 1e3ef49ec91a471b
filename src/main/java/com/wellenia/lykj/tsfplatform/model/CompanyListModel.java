/*
 * Parses data as a list of CompanyInfoModel company entities, each with its nested lists.
 */
package com.wellenia.lykj.tsfplatform.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 企业列表
 */

public class CompanyListModel extends BaseModel {

    @SerializedName("data")
    public List<CompanyInfoModel.DataEntity> data;

}
