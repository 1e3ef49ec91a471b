/*
 * Gson target for a "data" array of sd_-prefixed entries, each holding an id, name, worth, mode,
 * price and image as strings.
 */
package com.wellenia.lykj.tsfplatform.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HomeTypeListModel extends BaseModel {

    @SerializedName("data") public List<DataEntity> data;

    /**
     * Each element also extends BaseModel, so any fields BaseModel declares are filled from the
     * element's own JSON object as well.
     */
    public static class DataEntity extends BaseModel {
        @SerializedName("sd_id") public String sd_id;
        @SerializedName("sd_name") public String sd_name;
        @SerializedName("sd_worth") public String sd_worth;
        @SerializedName("sd_mode") public String sd_mode;
        @SerializedName("sd_price") public String sd_price;
        @SerializedName("sd_img") public String sd_img;

    }
}
