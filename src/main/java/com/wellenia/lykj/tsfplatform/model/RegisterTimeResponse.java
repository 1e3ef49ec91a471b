package com.wellenia.lykj.tsfplatform.model;

import com.google.gson.annotations.SerializedName;

/**
 * 注册时间的响应接口
 */
public class RegisterTimeResponse extends ApiResponse {

    /**
     * 注册时间
     */
    @SerializedName("registertime")
    public String registerTime;
}
