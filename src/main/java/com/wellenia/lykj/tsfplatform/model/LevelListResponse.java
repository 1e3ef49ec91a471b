/*
 * Binds the "data" array of a level list reply to levels, each LevelItem holding an id and a level
 * name.
 */
package com.wellenia.lykj.tsfplatform.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 等级列表响应对象
 */
public class LevelListResponse extends ApiResponse {
    public static class LevelItem{
        @SerializedName("id")
        public String id;

        @SerializedName("level_name")
        public String levelName;

    }

    @SerializedName("data")
    public List<LevelItem> levels;
}
