package com.wellenia.lykj.tsfplatform.api;

import com.wellenia.lykj.tsfplatform.model.WeatherResponse;
import com.wellenia.lykj.tsfplatform.net.HttpRequest;

/**
 * 天气接口, on the gateway base in the GatewayApi style; city is the AMap adcode.
 */
public class WeatherApi {

    /**
     * 实时天气
     */
    public static HttpRequest weatherRequest(String cityCode) {
        HttpRequest.HttpRequestBuilder builder = GatewayApi.gateway("weather");
        builder.addQueryParam(new HttpRequest.KeyValue("city", cityCode));
        builder.setModelClass(WeatherResponse.class);
        return builder.build();
    }
}
