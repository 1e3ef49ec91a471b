package com.wellenia.lykj.tsfplatform.api;

import com.wellenia.lykj.tsfplatform.app.AppConfig;
import com.wellenia.lykj.tsfplatform.model.ArticleDetailResponse;
import com.wellenia.lykj.tsfplatform.model.ImageNewsListResponse;
import com.wellenia.lykj.tsfplatform.model.NewsDetailResponse;
import com.wellenia.lykj.tsfplatform.model.NewsListResponse;
import com.wellenia.lykj.tsfplatform.model.TypeListResponse;
import com.wellenia.lykj.tsfplatform.model.TypeListResponse2;
import com.wellenia.lykj.tsfplatform.net.HttpRequest;
import com.wellenia.lykj.tsfplatform.tools.Logger;

/**
 * 资讯与政策接口, on the gateway base in the GatewayApi style (routing block plus "a").
 */
public class NewsPolicyApi {

    private static String baseUrl = "https://gateway.example/api/index.php";

    /**
     * 资讯类型
     */
    public static HttpRequest newsTypeRequest() {

        String url = baseUrl;
        HttpRequest.HttpRequestBuilder builder = new HttpRequest.HttpRequestBuilder();
        builder.setUrl(url);
        builder.addQueryParam(new HttpRequest.KeyValue("newappid", "YOUR_APP_ID"));
        builder.addQueryParam(new HttpRequest.KeyValue("newappsecret", AppConfig.getAppSecret()));
        builder.addQueryParam(new HttpRequest.KeyValue("s", "gsystemApi"));
        builder.addQueryParam(new HttpRequest.KeyValue("m", "gsystem"));
        builder.addQueryParam(new HttpRequest.KeyValue("a", "news_type"));
        builder.addQueryParam(new HttpRequest.KeyValue("servlet", "gsystemAbroadApi"));
        builder.addQueryParam(new HttpRequest.KeyValue("method", "gsystemAbroad"));
        builder.addQueryParam(new HttpRequest.KeyValue("action", "gsyatem_api"));
        builder.setModelClass(TypeListResponse.class);
        Logger.log("getUrl = " + url);
        return builder.build();
    }

    /**
     * 资讯列表
     */
    public static HttpRequest newsListRequest(String typeId, int page) {

        String url = baseUrl;
        HttpRequest.HttpRequestBuilder builder = new HttpRequest.HttpRequestBuilder();
        builder.setUrl(url);
        builder.addQueryParam(new HttpRequest.KeyValue("newappid", "YOUR_APP_ID"));
        builder.addQueryParam(new HttpRequest.KeyValue("newappsecret", AppConfig.getAppSecret()));
        builder.addQueryParam(new HttpRequest.KeyValue("s", "gsystemApi"));
        builder.addQueryParam(new HttpRequest.KeyValue("m", "gsystem"));
        builder.addQueryParam(new HttpRequest.KeyValue("a", "news_list"));
        builder.addQueryParam(new HttpRequest.KeyValue("servlet", "gsystemAbroadApi"));
        builder.addQueryParam(new HttpRequest.KeyValue("method", "gsystemAbroad"));
        builder.addQueryParam(new HttpRequest.KeyValue("action", "gsyatem_api"));
        builder.addQueryParam(new HttpRequest.KeyValue("type_id", typeId));
        builder.addQueryParam(new HttpRequest.KeyValue("page", page));
        builder.setModelClass(NewsListResponse.class);
        Logger.log("getUrl = " + url);
        return builder.build();
    }

    /**
     * 资讯详情
     */
    public static HttpRequest newsInfoRequest(String id) {

        String url = baseUrl;
        HttpRequest.HttpRequestBuilder builder = new HttpRequest.HttpRequestBuilder();
        builder.setUrl(url);
        builder.addQueryParam(new HttpRequest.KeyValue("newappid", "YOUR_APP_ID"));
        builder.addQueryParam(new HttpRequest.KeyValue("newappsecret", AppConfig.getAppSecret()));
        builder.addQueryParam(new HttpRequest.KeyValue("s", "gsystemApi"));
        builder.addQueryParam(new HttpRequest.KeyValue("m", "gsystem"));
        builder.addQueryParam(new HttpRequest.KeyValue("a", "news_info"));
        builder.addQueryParam(new HttpRequest.KeyValue("servlet", "gsystemAbroadApi"));
        builder.addQueryParam(new HttpRequest.KeyValue("method", "gsystemAbroad"));
        builder.addQueryParam(new HttpRequest.KeyValue("action", "gsyatem_api"));
        builder.addQueryParam(new HttpRequest.KeyValue("id", id));
        builder.setModelClass(ArticleDetailResponse.class);
        Logger.log("getUrl = " + url);
        return builder.build();
    }

    /**
     * 相关资讯
     */
    public static HttpRequest newsRecommendRequest(String id, int page) {

        String url = baseUrl;
        HttpRequest.HttpRequestBuilder builder = new HttpRequest.HttpRequestBuilder();
        builder.setUrl(url);
        builder.addQueryParam(new HttpRequest.KeyValue("newappid", "YOUR_APP_ID"));
        builder.addQueryParam(new HttpRequest.KeyValue("newappsecret", AppConfig.getAppSecret()));
        builder.addQueryParam(new HttpRequest.KeyValue("s", "gsystemApi"));
        builder.addQueryParam(new HttpRequest.KeyValue("m", "gsystem"));
        builder.addQueryParam(new HttpRequest.KeyValue("a", "news_recommend"));
        builder.addQueryParam(new HttpRequest.KeyValue("servlet", "gsystemAbroadApi"));
        builder.addQueryParam(new HttpRequest.KeyValue("method", "gsystemAbroad"));
        builder.addQueryParam(new HttpRequest.KeyValue("action", "gsyatem_api"));
        builder.addQueryParam(new HttpRequest.KeyValue("id", id));
        builder.addQueryParam(new HttpRequest.KeyValue("page", page));
        builder.setModelClass(NewsListResponse.class);
        Logger.log("getUrl = " + url);
        return builder.build();
    }

    /**
     * 推荐资讯
     */
    public static HttpRequest recommendedNewsRequest(int page) {

        String url = baseUrl;
        HttpRequest.HttpRequestBuilder builder = new HttpRequest.HttpRequestBuilder();
        builder.setUrl(url);
        builder.addQueryParam(new HttpRequest.KeyValue("newappid", "YOUR_APP_ID"));
        builder.addQueryParam(new HttpRequest.KeyValue("newappsecret", AppConfig.getAppSecret()));
        builder.addQueryParam(new HttpRequest.KeyValue("s", "gsystemApi"));
        builder.addQueryParam(new HttpRequest.KeyValue("m", "gsystem"));
        builder.addQueryParam(new HttpRequest.KeyValue("a", "recommend_news"));
        builder.addQueryParam(new HttpRequest.KeyValue("servlet", "gsystemAbroadApi"));
        builder.addQueryParam(new HttpRequest.KeyValue("method", "gsystemAbroad"));
        builder.addQueryParam(new HttpRequest.KeyValue("action", "gsyatem_api"));
        builder.addQueryParam(new HttpRequest.KeyValue("page", page));
        builder.setModelClass(NewsListResponse.class);
        Logger.log("getUrl = " + url);
        return builder.build();
    }

    /**
     * 培训资讯
     */
    public static HttpRequest trainNewsRequest() {

        String url = baseUrl;
        HttpRequest.HttpRequestBuilder builder = new HttpRequest.HttpRequestBuilder();
        builder.setUrl(url);
        builder.addQueryParam(new HttpRequest.KeyValue("newappid", "YOUR_APP_ID"));
        builder.addQueryParam(new HttpRequest.KeyValue("newappsecret", AppConfig.getAppSecret()));
        builder.addQueryParam(new HttpRequest.KeyValue("s", "gsystemApi"));
        builder.addQueryParam(new HttpRequest.KeyValue("m", "gsystem"));
        builder.addQueryParam(new HttpRequest.KeyValue("a", "train_news"));
        builder.addQueryParam(new HttpRequest.KeyValue("servlet", "gsystemAbroadApi"));
        builder.addQueryParam(new HttpRequest.KeyValue("method", "gsystemAbroad"));
        builder.addQueryParam(new HttpRequest.KeyValue("action", "gsyatem_api"));
        builder.setModelClass(ArticleDetailResponse.class);
        Logger.log("getUrl = " + url);
        return builder.build();
    }

    /**
     * 政策类型
     */
    public static HttpRequest policyTypeRequest() {

        String url = baseUrl;
        HttpRequest.HttpRequestBuilder builder = new HttpRequest.HttpRequestBuilder();
        builder.setUrl(url);
        builder.addQueryParam(new HttpRequest.KeyValue("newappid", "YOUR_APP_ID"));
        builder.addQueryParam(new HttpRequest.KeyValue("newappsecret", AppConfig.getAppSecret()));
        builder.addQueryParam(new HttpRequest.KeyValue("s", "gsystemApi"));
        builder.addQueryParam(new HttpRequest.KeyValue("m", "gsystem"));
        builder.addQueryParam(new HttpRequest.KeyValue("a", "policy_type"));
        builder.addQueryParam(new HttpRequest.KeyValue("servlet", "gsystemAbroadApi"));
        builder.addQueryParam(new HttpRequest.KeyValue("method", "gsystemAbroad"));
        builder.addQueryParam(new HttpRequest.KeyValue("action", "gsyatem_api"));
        builder.setModelClass(TypeListResponse2.class);
        Logger.log("getUrl = " + url);
        return builder.build();
    }

    /**
     * 政策列表
     */
    public static HttpRequest policyListRequest(String typeId, int page) {

        String url = baseUrl;
        HttpRequest.HttpRequestBuilder builder = new HttpRequest.HttpRequestBuilder();
        builder.setUrl(url);
        builder.addQueryParam(new HttpRequest.KeyValue("newappid", "YOUR_APP_ID"));
        builder.addQueryParam(new HttpRequest.KeyValue("newappsecret", AppConfig.getAppSecret()));
        builder.addQueryParam(new HttpRequest.KeyValue("s", "gsystemApi"));
        builder.addQueryParam(new HttpRequest.KeyValue("m", "gsystem"));
        builder.addQueryParam(new HttpRequest.KeyValue("a", "policy_list"));
        builder.addQueryParam(new HttpRequest.KeyValue("servlet", "gsystemAbroadApi"));
        builder.addQueryParam(new HttpRequest.KeyValue("method", "gsystemAbroad"));
        builder.addQueryParam(new HttpRequest.KeyValue("action", "gsyatem_api"));
        builder.addQueryParam(new HttpRequest.KeyValue("type_id", typeId));
        builder.addQueryParam(new HttpRequest.KeyValue("page", page));
        builder.setModelClass(ImageNewsListResponse.class);
        Logger.log("getUrl = " + url);
        return builder.build();
    }

    /**
     * 政策详情
     */
    public static HttpRequest policyInfoRequest(String id) {

        String url = baseUrl;
        HttpRequest.HttpRequestBuilder builder = new HttpRequest.HttpRequestBuilder();
        builder.setUrl(url);
        builder.addQueryParam(new HttpRequest.KeyValue("newappid", "YOUR_APP_ID"));
        builder.addQueryParam(new HttpRequest.KeyValue("newappsecret", AppConfig.getAppSecret()));
        builder.addQueryParam(new HttpRequest.KeyValue("s", "gsystemApi"));
        builder.addQueryParam(new HttpRequest.KeyValue("m", "gsystem"));
        builder.addQueryParam(new HttpRequest.KeyValue("a", "policy_info"));
        builder.addQueryParam(new HttpRequest.KeyValue("servlet", "gsystemAbroadApi"));
        builder.addQueryParam(new HttpRequest.KeyValue("method", "gsystemAbroad"));
        builder.addQueryParam(new HttpRequest.KeyValue("action", "gsyatem_api"));
        builder.addQueryParam(new HttpRequest.KeyValue("id", id));
        builder.setModelClass(NewsDetailResponse.class);
        Logger.log("getUrl = " + url);
        return builder.build();
    }

    /**
     * 相关政策
     */
    public static HttpRequest policyRecommendRequest(String id, int page) {

        String url = baseUrl;
        HttpRequest.HttpRequestBuilder builder = new HttpRequest.HttpRequestBuilder();
        builder.setUrl(url);
        builder.addQueryParam(new HttpRequest.KeyValue("newappid", "YOUR_APP_ID"));
        builder.addQueryParam(new HttpRequest.KeyValue("newappsecret", AppConfig.getAppSecret()));
        builder.addQueryParam(new HttpRequest.KeyValue("s", "gsystemApi"));
        builder.addQueryParam(new HttpRequest.KeyValue("m", "gsystem"));
        builder.addQueryParam(new HttpRequest.KeyValue("a", "policy_recommend"));
        builder.addQueryParam(new HttpRequest.KeyValue("servlet", "gsystemAbroadApi"));
        builder.addQueryParam(new HttpRequest.KeyValue("method", "gsystemAbroad"));
        builder.addQueryParam(new HttpRequest.KeyValue("action", "gsyatem_api"));
        builder.addQueryParam(new HttpRequest.KeyValue("id", id));
        builder.addQueryParam(new HttpRequest.KeyValue("page", page));
        builder.setModelClass(ImageNewsListResponse.class);
        Logger.log("getUrl = " + url);
        return builder.build();
    }

    /**
     * 推荐政策
     */
    public static HttpRequest recommendedPolicyRequest(int page) {

        String url = baseUrl;
        HttpRequest.HttpRequestBuilder builder = new HttpRequest.HttpRequestBuilder();
        builder.setUrl(url);
        builder.addQueryParam(new HttpRequest.KeyValue("newappid", "YOUR_APP_ID"));
        builder.addQueryParam(new HttpRequest.KeyValue("newappsecret", AppConfig.getAppSecret()));
        builder.addQueryParam(new HttpRequest.KeyValue("s", "gsystemApi"));
        builder.addQueryParam(new HttpRequest.KeyValue("m", "gsystem"));
        builder.addQueryParam(new HttpRequest.KeyValue("a", "recommend_policy"));
        builder.addQueryParam(new HttpRequest.KeyValue("servlet", "gsystemAbroadApi"));
        builder.addQueryParam(new HttpRequest.KeyValue("method", "gsystemAbroad"));
        builder.addQueryParam(new HttpRequest.KeyValue("action", "gsyatem_api"));
        builder.addQueryParam(new HttpRequest.KeyValue("page", page));
        builder.setModelClass(ImageNewsListResponse.class);
        Logger.log("getUrl = " + url);
        return builder.build();
    }
}
