/*
 * Models a weather reply, which extends BaseModel directly instead of ApiResponse and so declares
 * its own status and infocode ints; the "lives" array fills lives with city, weather and
 * temperature strings.
 */
package com.wellenia.lykj.tsfplatform.model;

import com.google.gson.annotations.SerializedName;
import com.wellenia.lykj.tsfplatform.model2.BaseModel;

import java.util.List;

/**
 * 天气接口响应对象
 */
public class WeatherResponse extends BaseModel {

    public static class LiveWeather {
        @SerializedName("city")
        public String city;

        @SerializedName("weather")
        public String weather;

        @SerializedName("temperature")
        public String temperature;


    }

    @SerializedName("lives")
    public List<LiveWeather> lives;

    @SerializedName("status")
    public int status;

    @SerializedName("infocode")
    public int infocode;
}
