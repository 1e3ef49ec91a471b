package com.wellenia.lykj.tsfplatform.model;

import com.google.gson.annotations.SerializedName;

/**
 * Extends model2.BaseModel, not model.BaseModel. Each stream address may be null independently when its key is
 * absent.
 */
public class VideoInfoModel extends com.wellenia.lykj.tsfplatform.model2.BaseModel {

    @SerializedName("code")
    public int code;
    @SerializedName("rtmp")
    public String rtmp;
    @SerializedName("flv")
    public String flv;
    @SerializedName("m3u8")
    public String m3u8;

}
