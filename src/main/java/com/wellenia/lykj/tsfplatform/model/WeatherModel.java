package com.wellenia.lykj.tsfplatform.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Extends model2.BaseModel directly. status and infocode are int, and Gson accepts quoted numbers such as
 * "1" and "10000" for them.
 */
public class WeatherModel extends com.wellenia.lykj.tsfplatform.model2.BaseModel {

    /**
     * status : 1
     * count : 1
     * info : OK
     * infocode : 10000
     * lives : [{"province":"重庆","city":"重庆市","adcode":"500000","weather":"阴","temperature":"10","winddirection":"西北","windpower":"≤3","humidity":"87","reporttime":"2017-02-15 16:47:01"}]
     */
    @SerializedName("status")
    public int status;//": "1",
    /**
     * count stays a String although the sample holds "1".
     */
    @SerializedName("count")
    public String count;//": "1",
    @SerializedName("info")
    public String info;//": "OK",
    @SerializedName("infocode")
    public int infocode;//": "10000",
    /**
     * province : 重庆
     * city : 重庆市
     * adcode : 500000
     * weather : 阴
     * temperature : 10
     * winddirection : 西北
     * windpower : ≤3
     * humidity : 87
     * reporttime : 2017-02-15 16:47:01
     */
    @SerializedName("lives")
    public List<ListEntity> lives;

    public static class ListEntity {
        @SerializedName("province")
        public String province;

        @SerializedName("city")
        public String city;

        @SerializedName("adcode")
        public String adcode;

        @SerializedName("weather")
        public String weather;

        /**
         * temperature and humidity stay strings, e.g. "10" and "87". Convert them before doing
         * arithmetic.
         */
        @SerializedName("temperature")
        public String temperature;

        @SerializedName("winddirection")
        public String winddirection;

        /**
         * May hold non-numeric text such as "≤3", so it cannot be a number type.
         */
        @SerializedName("windpower")
        public String windpower;

        @SerializedName("humidity")
        public String humidity;

        @SerializedName("reporttime")
        public String reporttime;
    }
}
