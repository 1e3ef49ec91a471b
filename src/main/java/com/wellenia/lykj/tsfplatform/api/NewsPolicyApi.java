package com.wellenia.lykj.tsfplatform.api;

import com.wellenia.lykj.tsfplatform.model.ArticleDetailResponse;
import com.wellenia.lykj.tsfplatform.model.ImageNewsListResponse;
import com.wellenia.lykj.tsfplatform.model.NewsDetailResponse;
import com.wellenia.lykj.tsfplatform.model.NewsListResponse;
import com.wellenia.lykj.tsfplatform.model.TypeListResponse;
import com.wellenia.lykj.tsfplatform.model.TypeListResponse2;
import com.wellenia.lykj.tsfplatform.net.HttpRequest;

/**
 * 资讯与政策接口, on the gateway base in the GatewayApi style (routing block plus "a").
 */
public class NewsPolicyApi {

    /**
     * 资讯类型
     */
    public static HttpRequest newsTypeRequest() {
        HttpRequest.HttpRequestBuilder builder = GatewayApi.gateway("news_type");
        builder.setModelClass(TypeListResponse.class);
        return builder.build();
    }

    /**
     * 资讯列表
     */
    public static HttpRequest newsListRequest(String typeId, int page) {
        HttpRequest.HttpRequestBuilder builder = GatewayApi.gateway("news_list");
        builder.addQueryParam(new HttpRequest.KeyValue("type_id", typeId));
        builder.addQueryParam(new HttpRequest.KeyValue("page", page));
        builder.setModelClass(NewsListResponse.class);
        return builder.build();
    }

    /**
     * 资讯详情
     */
    public static HttpRequest newsInfoRequest(String id) {
        HttpRequest.HttpRequestBuilder builder = GatewayApi.gateway("news_info");
        builder.addQueryParam(new HttpRequest.KeyValue("id", id));
        builder.setModelClass(ArticleDetailResponse.class);
        return builder.build();
    }

    /**
     * 相关资讯
     */
    public static HttpRequest newsRecommendRequest(String id, int page) {
        HttpRequest.HttpRequestBuilder builder = GatewayApi.gateway("news_recommend");
        builder.addQueryParam(new HttpRequest.KeyValue("id", id));
        builder.addQueryParam(new HttpRequest.KeyValue("page", page));
        builder.setModelClass(NewsListResponse.class);
        return builder.build();
    }

    /**
     * 推荐资讯
     */
    public static HttpRequest recommendedNewsRequest(int page) {
        HttpRequest.HttpRequestBuilder builder = GatewayApi.gateway("recommend_news");
        builder.addQueryParam(new HttpRequest.KeyValue("page", page));
        builder.setModelClass(NewsListResponse.class);
        return builder.build();
    }

    /**
     * 培训资讯
     */
    public static HttpRequest trainNewsRequest() {
        HttpRequest.HttpRequestBuilder builder = GatewayApi.gateway("train_news");
        builder.setModelClass(ArticleDetailResponse.class);
        return builder.build();
    }

    /**
     * 政策类型
     */
    public static HttpRequest policyTypeRequest() {
        HttpRequest.HttpRequestBuilder builder = GatewayApi.gateway("policy_type");
        builder.setModelClass(TypeListResponse2.class);
        return builder.build();
    }

    /**
     * 政策列表
     */
    public static HttpRequest policyListRequest(String typeId, int page) {
        HttpRequest.HttpRequestBuilder builder = GatewayApi.gateway("policy_list");
        builder.addQueryParam(new HttpRequest.KeyValue("type_id", typeId));
        builder.addQueryParam(new HttpRequest.KeyValue("page", page));
        builder.setModelClass(ImageNewsListResponse.class);
        return builder.build();
    }

    /**
     * 政策详情
     */
    public static HttpRequest policyInfoRequest(String id) {
        HttpRequest.HttpRequestBuilder builder = GatewayApi.gateway("policy_info");
        builder.addQueryParam(new HttpRequest.KeyValue("id", id));
        builder.setModelClass(NewsDetailResponse.class);
        return builder.build();
    }

    /**
     * 相关政策
     */
    public static HttpRequest policyRecommendRequest(String id, int page) {
        HttpRequest.HttpRequestBuilder builder = GatewayApi.gateway("policy_recommend");
        builder.addQueryParam(new HttpRequest.KeyValue("id", id));
        builder.addQueryParam(new HttpRequest.KeyValue("page", page));
        builder.setModelClass(ImageNewsListResponse.class);
        return builder.build();
    }

    /**
     * 推荐政策
     */
    public static HttpRequest recommendedPolicyRequest(int page) {
        HttpRequest.HttpRequestBuilder builder = GatewayApi.gateway("recommend_policy");
        builder.addQueryParam(new HttpRequest.KeyValue("page", page));
        builder.setModelClass(ImageNewsListResponse.class);
        return builder.build();
    }
}
