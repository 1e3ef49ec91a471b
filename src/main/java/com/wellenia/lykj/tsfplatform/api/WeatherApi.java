package com.wellenia.lykj.tsfplatform.api;

import com.wellenia.lykj.tsfplatform.app.AppConfig;
import com.wellenia.lykj.tsfplatform.model.WeatherResponse;
import com.wellenia.lykj.tsfplatform.net.HttpRequest;
import com.wellenia.lykj.tsfplatform.tools.Logger;

/**
 * 天气接口, on the gateway base in the GatewayApi style; city is the AMap adcode.
 */
public class WeatherApi {

    private static String baseUrl = "https://gateway.example/api/index.php";

    /**
     * 实时天气
     */
    public static HttpRequest weatherRequest(String cityCode) {

        String url = baseUrl;
        HttpRequest.HttpRequestBuilder builder = new HttpRequest.HttpRequestBuilder();
        builder.setUrl(url);
        builder.addQueryParam(new HttpRequest.KeyValue("newappid", "YOUR_APP_ID"));
        builder.addQueryParam(new HttpRequest.KeyValue("newappsecret", AppConfig.getAppSecret()));
        builder.addQueryParam(new HttpRequest.KeyValue("s", "gsystemApi"));
        builder.addQueryParam(new HttpRequest.KeyValue("m", "gsystem"));
        builder.addQueryParam(new HttpRequest.KeyValue("a", "weather"));
        builder.addQueryParam(new HttpRequest.KeyValue("servlet", "gsystemAbroadApi"));
        builder.addQueryParam(new HttpRequest.KeyValue("method", "gsystemAbroad"));
        builder.addQueryParam(new HttpRequest.KeyValue("action", "gsyatem_api"));
        builder.addQueryParam(new HttpRequest.KeyValue("city", cityCode));
        builder.setModelClass(WeatherResponse.class);
        Logger.log("getUrl = " + url);
        return builder.build();
    }
}
