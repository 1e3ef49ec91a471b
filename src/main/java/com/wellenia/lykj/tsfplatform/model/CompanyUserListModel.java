/*
 * Despite the user name, data parses into CompanyInfoModel's company entity list.
 */
package com.wellenia.lykj.tsfplatform.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 企业用户列表
 */
public class CompanyUserListModel extends BaseModel {

    @SerializedName("data")
    public List<CompanyInfoModel.DataEntity> data;

}
