/*
 * Builds the request objects for one gateway endpoint, one static factory per operation. Every
 * method starts an HttpRequestBuilder on the shared static baseUrl and attaches a model class.
 * Most also add a fixed routing block in which only the operation key "a" changes, then the
 * operation's own parameters. Some of those parameters come from the caller and some are read from
 * AppConfig at call time. Seven lookup requests also set a cache strategy with a one-day value,
 * while a few methods add no query parameters at all. The package-private gateway(String) returns
 * the routing block as an unbuilt builder for other classes to finish.
 */
package com.wellenia.lykj.tsfplatform.api;

import com.wellenia.lykj.tsfplatform.app.AppConfig;
import com.wellenia.lykj.tsfplatform.cache.CachePolicy;
import com.wellenia.lykj.tsfplatform.model.AboutUsResponse;
import com.wellenia.lykj.tsfplatform.model.ApiResponse;
import com.wellenia.lykj.tsfplatform.model.ArchiveResponse;
import com.wellenia.lykj.tsfplatform.model.ApplyListResponse;
import com.wellenia.lykj.tsfplatform.model.BannerListResponse;
import com.wellenia.lykj.tsfplatform.model.CertificateResponse;
import com.wellenia.lykj.tsfplatform.model.CompanyResponse;
import com.wellenia.lykj.tsfplatform.model.EduListResponse;
import com.wellenia.lykj.tsfplatform.model.FlowListResponse;
import com.wellenia.lykj.tsfplatform.model.InfoResponse;
import com.wellenia.lykj.tsfplatform.model.JobListResponse;
import com.wellenia.lykj.tsfplatform.model.NationListResponse;
import com.wellenia.lykj.tsfplatform.model.PersonalInfoResponse;
import com.wellenia.lykj.tsfplatform.model.ProjectResponse;
import com.wellenia.lykj.tsfplatform.model.RecordListResponse;
import com.wellenia.lykj.tsfplatform.model.ResumeResponse;
import com.wellenia.lykj.tsfplatform.model.StringListResponse;
import com.wellenia.lykj.tsfplatform.model.TableListResponse;
import com.wellenia.lykj.tsfplatform.model.UserResponse;
import com.wellenia.lykj.tsfplatform.net.HttpRequest;
import com.wellenia.lykj.tsfplatform.tools.Logger;

/**
 * 网关接口
 */
public class GatewayApi {

    /**
     * Shared by every method in the class as the request URL, so all operations hit the same
     * address and differ only in query parameters. The field is static and not final, so assigning
     * it anywhere in this class changes the target of every request built after that.
     */
    private static String baseUrl = "https://gateway.example/api/index.php";

    /**
     * 实名认证
     */
    public static HttpRequest requestCertification(
            String idcard,
            String realname,
            String tel) {

        // The operation is chosen by the query parameter "a" below, not by the path; url is the
        // same base string in each routed method.
        String url = baseUrl;
        HttpRequest.HttpRequestBuilder builder = new HttpRequest.HttpRequestBuilder();
        builder.setUrl(url);
        // newappid is a fixed literal, while newappsecret is read from AppConfig each time the
        // method runs. A secret changed in AppConfig therefore reaches the next request built, not
        // requests already built.
        builder.addQueryParam(new HttpRequest.KeyValue("newappid", "YOUR_APP_ID"));
        builder.addQueryParam(new HttpRequest.KeyValue("newappsecret", AppConfig.getAppSecret()));
        // s, m, servlet, method and action have the same constant values in every routed method of
        // this class and in gateway(); only "a" varies. A change to one of these values has to be
        // repeated in every copy, or some operations will be routed differently from others.
        builder.addQueryParam(new HttpRequest.KeyValue("s", "gsystemApi"));
        builder.addQueryParam(new HttpRequest.KeyValue("m", "gsystem"));
        builder.addQueryParam(new HttpRequest.KeyValue("a", "certification"));
        builder.addQueryParam(new HttpRequest.KeyValue("servlet", "gsystemAbroadApi"));
        builder.addQueryParam(new HttpRequest.KeyValue("method", "gsystemAbroad"));
        builder.addQueryParam(new HttpRequest.KeyValue("action", "gsyatem_api"));
        // idcard and realname are passed through unchanged with no check for null or empty values,
        // so how such values end up in the query depends on KeyValue and the builder.
        builder.addQueryParam(new HttpRequest.KeyValue("idcard", idcard));
        builder.addQueryParam(new HttpRequest.KeyValue("realname", realname));
        // uid is taken from AppConfig when the request is built, not from a parameter, so the
        // request carries whichever user id AppConfig holds at that moment.
        builder.addQueryParam(new HttpRequest.KeyValue("uid", AppConfig.getUserId()));
        builder.addQueryParam(new HttpRequest.KeyValue("tel", tel));
        // ApiResponse is the generic model class; operations that return structured data use the
        // more specific classes seen in the methods further down.
        builder.setModelClass(ApiResponse.class);
        // url is the local copy of baseUrl, so this log line shows only the base address and none
        // of the query parameters added above.
        Logger.log("getUrl = " + url);
        return builder.build();
    }

    /**
     * 身份证比对
     */
    public static HttpRequest requestIdentityRecognition(
            String idcardpath,
            String photopath,
            String tid,
            String did) {

        // Routed like requestCertification but with the operation identity_recognition; this one
        // sends no uid, so it does not depend on a user id being present in AppConfig.
        String url = baseUrl;
        HttpRequest.HttpRequestBuilder builder = new HttpRequest.HttpRequestBuilder();
        builder.setUrl(url);
        builder.addQueryParam(new HttpRequest.KeyValue("newappid", "YOUR_APP_ID"));
        builder.addQueryParam(new HttpRequest.KeyValue("newappsecret", AppConfig.getAppSecret()));
        builder.addQueryParam(new HttpRequest.KeyValue("s", "gsystemApi"));
        builder.addQueryParam(new HttpRequest.KeyValue("m", "gsystem"));
        builder.addQueryParam(new HttpRequest.KeyValue("a", "identity_recognition"));
        builder.addQueryParam(new HttpRequest.KeyValue("servlet", "gsystemAbroadApi"));
        builder.addQueryParam(new HttpRequest.KeyValue("method", "gsystemAbroad"));
        builder.addQueryParam(new HttpRequest.KeyValue("action", "gsyatem_api"));
        // The two paths are sent as plain string values; nothing here reads or checks the files
        // they name.
        builder.addQueryParam(new HttpRequest.KeyValue("idcardpath", idcardpath));
        builder.addQueryParam(new HttpRequest.KeyValue("photopath", photopath));
        builder.addQueryParam(new HttpRequest.KeyValue("tid", tid));
        builder.addQueryParam(new HttpRequest.KeyValue("did", did));
        builder.setModelClass(ApiResponse.class);
        Logger.log("getUrl = " + url);
        return builder.build();
    }

    /**
     * 登录
     */
    public static HttpRequest requestLogin() {

        // Has no routing block and no credentials: the request is just the base URL with the
        // UserResponse model class, and anything else it needs must be supplied by HttpRequest or
        // its caller.
        String url = baseUrl;
        HttpRequest.HttpRequestBuilder builder = new HttpRequest.HttpRequestBuilder();
        builder.setUrl(url);
        builder.setModelClass(UserResponse.class);
        // build() runs twice on the same builder. The first result only supplies getUrl() for the
        // log line and is then dropped, and the second call produces the returned request. Code
        // that changes the builder must keep repeated build() calls valid.
        Logger.log("Login getUrl = " + builder.build().getUrl());
        return builder.build();
    }

    /**
     * 不带查询参数的请求
     */
    public static HttpRequest requestRootQuery() {

        // Same shape as requestLogin, but with ApiResponse as the model class: the base URL and no
        // query parameters. requestBaseQuery, requestDefaultQuery and requestPlainQuery have
        // bodies identical to this one.
        String url = baseUrl;
        HttpRequest.HttpRequestBuilder builder = new HttpRequest.HttpRequestBuilder();
        builder.setUrl(url);
        builder.setModelClass(ApiResponse.class);
        Logger.log("getUrl = " + builder.build().getUrl());
        return builder.build();
    }

    /**
     * 用户注册协议
     */
    public static HttpRequest requestRegisterProtocol() {

        // Sends only the routing block, with no user or caller values, so apart from the secret
        // read from AppConfig every call produces the same query. InfoResponse is shared with
        // requestPrivacyPolicy and requestServiceAgreement.
        String url = baseUrl;
        HttpRequest.HttpRequestBuilder builder = new HttpRequest.HttpRequestBuilder();
        builder.setUrl(url);
        builder.addQueryParam(new HttpRequest.KeyValue("newappid", "YOUR_APP_ID"));
        builder.addQueryParam(new HttpRequest.KeyValue("newappsecret", AppConfig.getAppSecret()));
        builder.addQueryParam(new HttpRequest.KeyValue("s", "gsystemApi"));
        builder.addQueryParam(new HttpRequest.KeyValue("m", "gsystem"));
        builder.addQueryParam(new HttpRequest.KeyValue("a", "user_register_protocol"));
        builder.addQueryParam(new HttpRequest.KeyValue("servlet", "gsystemAbroadApi"));
        builder.addQueryParam(new HttpRequest.KeyValue("method", "gsystemAbroad"));
        builder.addQueryParam(new HttpRequest.KeyValue("action", "gsyatem_api"));
        builder.setModelClass(InfoResponse.class);
        Logger.log("getUrl = " + url);
        return builder.build();
    }

    /**
     * 实名认证查询
     */
    public static HttpRequest requestCertificationCheck() {

        // Carries only uid beyond the routing block. It has the same uid source and model class as
        // requestCertification but sends none of the personal fields.
        String url = baseUrl;
        HttpRequest.HttpRequestBuilder builder = new HttpRequest.HttpRequestBuilder();
        builder.setUrl(url);
        builder.addQueryParam(new HttpRequest.KeyValue("newappid", "YOUR_APP_ID"));
        builder.addQueryParam(new HttpRequest.KeyValue("newappsecret", AppConfig.getAppSecret()));
        builder.addQueryParam(new HttpRequest.KeyValue("s", "gsystemApi"));
        builder.addQueryParam(new HttpRequest.KeyValue("m", "gsystem"));
        builder.addQueryParam(new HttpRequest.KeyValue("a", "certification_check"));
        builder.addQueryParam(new HttpRequest.KeyValue("servlet", "gsystemAbroadApi"));
        builder.addQueryParam(new HttpRequest.KeyValue("method", "gsystemAbroad"));
        builder.addQueryParam(new HttpRequest.KeyValue("action", "gsyatem_api"));
        builder.addQueryParam(new HttpRequest.KeyValue("uid", AppConfig.getUserId()));
        builder.setModelClass(ApiResponse.class);
        Logger.log("getUrl = " + url);
        return builder.build();
    }

    /**
     * 按身份证号查询
     */
    public static HttpRequest requestIdcardSearch(
            String idcard) {

        // Operation search_operate for an id card number given by the caller, together with the
        // current uid from AppConfig.
        String url = baseUrl;
        HttpRequest.HttpRequestBuilder builder = new HttpRequest.HttpRequestBuilder();
        builder.setUrl(url);
        builder.addQueryParam(new HttpRequest.KeyValue("newappid", "YOUR_APP_ID"));
        builder.addQueryParam(new HttpRequest.KeyValue("newappsecret", AppConfig.getAppSecret()));
        builder.addQueryParam(new HttpRequest.KeyValue("s", "gsystemApi"));
        builder.addQueryParam(new HttpRequest.KeyValue("m", "gsystem"));
        builder.addQueryParam(new HttpRequest.KeyValue("a", "search_operate"));
        // mode is sent as the string "2", not as an int. requestArchiveOperate sends the same key
        // and value.
        builder.addQueryParam(new HttpRequest.KeyValue("mode", "2"));
        builder.addQueryParam(new HttpRequest.KeyValue("servlet", "gsystemAbroadApi"));
        builder.addQueryParam(new HttpRequest.KeyValue("method", "gsystemAbroad"));
        builder.addQueryParam(new HttpRequest.KeyValue("action", "gsyatem_api"));
        builder.addQueryParam(new HttpRequest.KeyValue("uid", AppConfig.getUserId()));
        builder.addQueryParam(new HttpRequest.KeyValue("idcard", idcard));
        builder.setModelClass(ApiResponse.class);
        Logger.log("getUrl = " + url);
        return builder.build();
    }

    /**
     * 忘记密码发送短信
     */
    public static HttpRequest requestForgetMessage(
            String mobilephone) {

        // Needs only the phone number and reads no user id or name from AppConfig, so the request
        // can be built when AppConfig holds no user. It differs from requestSendMessage only in
        // the value of "a".
        String url = baseUrl;
        HttpRequest.HttpRequestBuilder builder = new HttpRequest.HttpRequestBuilder();
        builder.setUrl(url);
        builder.addQueryParam(new HttpRequest.KeyValue("newappid", "YOUR_APP_ID"));
        builder.addQueryParam(new HttpRequest.KeyValue("newappsecret", AppConfig.getAppSecret()));
        builder.addQueryParam(new HttpRequest.KeyValue("s", "gsystemApi"));
        builder.addQueryParam(new HttpRequest.KeyValue("m", "gsystem"));
        builder.addQueryParam(new HttpRequest.KeyValue("a", "send_message_forget"));
        builder.addQueryParam(new HttpRequest.KeyValue("servlet", "gsystemAbroadApi"));
        builder.addQueryParam(new HttpRequest.KeyValue("method", "gsystemAbroad"));
        builder.addQueryParam(new HttpRequest.KeyValue("action", "gsyatem_api"));
        builder.addQueryParam(new HttpRequest.KeyValue("mobilephone", mobilephone));
        builder.setModelClass(ApiResponse.class);
        Logger.log("getUrl = " + url);
        return builder.build();
    }

    /**
     * 应用图片展示
     */
    public static HttpRequest requestAppImage() {

        // Parameter-free apart from the routing block; the response is bound to BannerListResponse
        // rather than the generic ApiResponse.
        String url = baseUrl;
        HttpRequest.HttpRequestBuilder builder = new HttpRequest.HttpRequestBuilder();
        builder.setUrl(url);
        builder.addQueryParam(new HttpRequest.KeyValue("newappid", "YOUR_APP_ID"));
        builder.addQueryParam(new HttpRequest.KeyValue("newappsecret", AppConfig.getAppSecret()));
        builder.addQueryParam(new HttpRequest.KeyValue("s", "gsystemApi"));
        builder.addQueryParam(new HttpRequest.KeyValue("m", "gsystem"));
        builder.addQueryParam(new HttpRequest.KeyValue("a", "app_img_show"));
        builder.addQueryParam(new HttpRequest.KeyValue("servlet", "gsystemAbroadApi"));
        builder.addQueryParam(new HttpRequest.KeyValue("method", "gsystemAbroad"));
        builder.addQueryParam(new HttpRequest.KeyValue("action", "gsyatem_api"));
        builder.setModelClass(BannerListResponse.class);
        Logger.log("getUrl = " + url);
        return builder.build();
    }

    /**
     * 获取民族列表
     */
    public static HttpRequest requestNationList() {

        // One of seven methods here that set CACHE_ELSE_NETWORK; the others are requestIdTypes,
        // requestJobTypes, requestRegions, requestScale, requestEducation and requestAboutUs.
        String url = baseUrl;
        HttpRequest.HttpRequestBuilder builder = new HttpRequest.HttpRequestBuilder();
        builder.setUrl(url);

        // Both the strategy and the value below are set before any query parameter is added.
        // 86400000 is 24 × 60 × 60 × 1000, one day counted in milliseconds.
        builder.setCacheStrategy(CachePolicy.CACHE_ELSE_NETWORK);
        // 缓存一天
        builder.setTimeout(86400000L);

        builder.addQueryParam(new HttpRequest.KeyValue("newappid", "YOUR_APP_ID"));
        builder.addQueryParam(new HttpRequest.KeyValue("newappsecret", AppConfig.getAppSecret()));
        builder.addQueryParam(new HttpRequest.KeyValue("s", "gsystemApi"));
        builder.addQueryParam(new HttpRequest.KeyValue("m", "gsystem"));
        builder.addQueryParam(new HttpRequest.KeyValue("a", "nation"));
        builder.addQueryParam(new HttpRequest.KeyValue("servlet", "gsystemAbroadApi"));
        builder.addQueryParam(new HttpRequest.KeyValue("method", "gsystemAbroad"));
        builder.addQueryParam(new HttpRequest.KeyValue("action", "gsyatem_api"));
        builder.setModelClass(NationListResponse.class);
        Logger.log("getUrl = " + url);
        return builder.build();
    }

    /**
     * 用户详细信息查询
     */
    public static HttpRequest requestUserInfo() {

        // Reads uid from AppConfig and binds the result to PersonalInfoResponse. No argument is
        // taken, so it always targets the user currently stored in AppConfig.
        String url = baseUrl;
        HttpRequest.HttpRequestBuilder builder = new HttpRequest.HttpRequestBuilder();
        builder.setUrl(url);
        builder.addQueryParam(new HttpRequest.KeyValue("newappid", "YOUR_APP_ID"));
        builder.addQueryParam(new HttpRequest.KeyValue("newappsecret", AppConfig.getAppSecret()));
        builder.addQueryParam(new HttpRequest.KeyValue("s", "gsystemApi"));
        builder.addQueryParam(new HttpRequest.KeyValue("m", "gsystem"));
        builder.addQueryParam(new HttpRequest.KeyValue("a", "user_info"));
        builder.addQueryParam(new HttpRequest.KeyValue("servlet", "gsystemAbroadApi"));
        builder.addQueryParam(new HttpRequest.KeyValue("method", "gsystemAbroad"));
        builder.addQueryParam(new HttpRequest.KeyValue("action", "gsyatem_api"));
        builder.addQueryParam(new HttpRequest.KeyValue("uid", AppConfig.getUserId()));
        builder.setModelClass(PersonalInfoResponse.class);
        Logger.log("getUrl = " + url);
        return builder.build();
    }

    /**
     * 不带查询参数的请求
     */
    public static HttpRequest requestBaseQuery() {

        // Identical in body to requestRootQuery: the bare base URL with the ApiResponse model and
        // no routing block.
        String url = baseUrl;
        HttpRequest.HttpRequestBuilder builder = new HttpRequest.HttpRequestBuilder();
        builder.setUrl(url);
        builder.setModelClass(ApiResponse.class);
        Logger.log("getUrl = " + builder.build().getUrl());
        return builder.build();
    }

    /**
     * 类型列表
     */
    public static HttpRequest requestIdTypes() {

        // Cached lookup for operation i_type. EduListResponse serves as the model class for seven
        // list methods in this class, not only for education data.
        String url = baseUrl;
        HttpRequest.HttpRequestBuilder builder = new HttpRequest.HttpRequestBuilder();
        builder.setUrl(url);

        builder.setCacheStrategy(CachePolicy.CACHE_ELSE_NETWORK);
        // 缓存一天
        builder.setTimeout(86400000L);

        builder.addQueryParam(new HttpRequest.KeyValue("newappid", "YOUR_APP_ID"));
        builder.addQueryParam(new HttpRequest.KeyValue("newappsecret", AppConfig.getAppSecret()));
        builder.addQueryParam(new HttpRequest.KeyValue("s", "gsystemApi"));
        builder.addQueryParam(new HttpRequest.KeyValue("m", "gsystem"));
        builder.addQueryParam(new HttpRequest.KeyValue("a", "i_type"));
        builder.addQueryParam(new HttpRequest.KeyValue("servlet", "gsystemAbroadApi"));
        builder.addQueryParam(new HttpRequest.KeyValue("method", "gsystemAbroad"));
        builder.addQueryParam(new HttpRequest.KeyValue("action", "gsyatem_api"));
        builder.setModelClass(EduListResponse.class);
        Logger.log("getUrl = " + url);
        return builder.build();
    }

    /**
     * 工作类型列表
     */
    public static HttpRequest requestJobTypes() {

        // Same cached shape as requestIdTypes, with the operation value jobtype.
        String url = baseUrl;
        HttpRequest.HttpRequestBuilder builder = new HttpRequest.HttpRequestBuilder();
        builder.setUrl(url);

        builder.setCacheStrategy(CachePolicy.CACHE_ELSE_NETWORK);
        // 缓存一天
        builder.setTimeout(86400000L);

        builder.addQueryParam(new HttpRequest.KeyValue("newappid", "YOUR_APP_ID"));
        builder.addQueryParam(new HttpRequest.KeyValue("newappsecret", AppConfig.getAppSecret()));
        builder.addQueryParam(new HttpRequest.KeyValue("s", "gsystemApi"));
        builder.addQueryParam(new HttpRequest.KeyValue("m", "gsystem"));
        builder.addQueryParam(new HttpRequest.KeyValue("a", "jobtype"));
        builder.addQueryParam(new HttpRequest.KeyValue("servlet", "gsystemAbroadApi"));
        builder.addQueryParam(new HttpRequest.KeyValue("method", "gsystemAbroad"));
        builder.addQueryParam(new HttpRequest.KeyValue("action", "gsyatem_api"));
        builder.setModelClass(EduListResponse.class);
        Logger.log("getUrl = " + url);
        return builder.build();
    }

    /**
     * 隐私政策
     */
    public static HttpRequest requestPrivacyPolicy() {

        // Parameter-free routed request bound to InfoResponse, like requestRegisterProtocol and
        // requestServiceAgreement.
        String url = baseUrl;
        HttpRequest.HttpRequestBuilder builder = new HttpRequest.HttpRequestBuilder();
        builder.setUrl(url);
        builder.addQueryParam(new HttpRequest.KeyValue("newappid", "YOUR_APP_ID"));
        builder.addQueryParam(new HttpRequest.KeyValue("newappsecret", AppConfig.getAppSecret()));
        builder.addQueryParam(new HttpRequest.KeyValue("s", "gsystemApi"));
        builder.addQueryParam(new HttpRequest.KeyValue("m", "gsystem"));
        builder.addQueryParam(new HttpRequest.KeyValue("a", "privacy_policy"));
        builder.addQueryParam(new HttpRequest.KeyValue("servlet", "gsystemAbroadApi"));
        builder.addQueryParam(new HttpRequest.KeyValue("method", "gsystemAbroad"));
        builder.addQueryParam(new HttpRequest.KeyValue("action", "gsyatem_api"));
        builder.setModelClass(InfoResponse.class);
        Logger.log("getUrl = " + url);
        return builder.build();
    }

    /**
     * 地区列表
     */
    public static HttpRequest requestRegions() {

        // Cached lookup for operation region with no filters. requestRegionList uses the different
        // operation region_list, takes three filters and sets no cache strategy.
        String url = baseUrl;
        HttpRequest.HttpRequestBuilder builder = new HttpRequest.HttpRequestBuilder();
        builder.setUrl(url);

        builder.setCacheStrategy(CachePolicy.CACHE_ELSE_NETWORK);
        // 缓存一天
        builder.setTimeout(86400000L);

        builder.addQueryParam(new HttpRequest.KeyValue("newappid", "YOUR_APP_ID"));
        builder.addQueryParam(new HttpRequest.KeyValue("newappsecret", AppConfig.getAppSecret()));
        builder.addQueryParam(new HttpRequest.KeyValue("s", "gsystemApi"));
        builder.addQueryParam(new HttpRequest.KeyValue("m", "gsystem"));
        builder.addQueryParam(new HttpRequest.KeyValue("a", "region"));
        builder.addQueryParam(new HttpRequest.KeyValue("servlet", "gsystemAbroadApi"));
        builder.addQueryParam(new HttpRequest.KeyValue("method", "gsystemAbroad"));
        builder.addQueryParam(new HttpRequest.KeyValue("action", "gsyatem_api"));
        builder.setModelClass(EduListResponse.class);
        Logger.log("getUrl = " + url);
        return builder.build();
    }

    /**
     * 规模列表
     */
    public static HttpRequest requestScale() {

        // Cached lookup for operation scale, built the same way as the other one-day lookups.
        String url = baseUrl;
        HttpRequest.HttpRequestBuilder builder = new HttpRequest.HttpRequestBuilder();
        builder.setUrl(url);

        builder.setCacheStrategy(CachePolicy.CACHE_ELSE_NETWORK);
        // 缓存一天
        builder.setTimeout(86400000L);

        builder.addQueryParam(new HttpRequest.KeyValue("newappid", "YOUR_APP_ID"));
        builder.addQueryParam(new HttpRequest.KeyValue("newappsecret", AppConfig.getAppSecret()));
        builder.addQueryParam(new HttpRequest.KeyValue("s", "gsystemApi"));
        builder.addQueryParam(new HttpRequest.KeyValue("m", "gsystem"));
        builder.addQueryParam(new HttpRequest.KeyValue("a", "scale"));
        builder.addQueryParam(new HttpRequest.KeyValue("servlet", "gsystemAbroadApi"));
        builder.addQueryParam(new HttpRequest.KeyValue("method", "gsystemAbroad"));
        builder.addQueryParam(new HttpRequest.KeyValue("action", "gsyatem_api"));
        builder.setModelClass(EduListResponse.class);
        Logger.log("getUrl = " + url);
        return builder.build();
    }

    /**
     * 用户服务协议
     */
    public static HttpRequest requestServiceAgreement() {

        // Third request bound to InfoResponse; it differs from the other two only in the value of
        // "a".
        String url = baseUrl;
        HttpRequest.HttpRequestBuilder builder = new HttpRequest.HttpRequestBuilder();
        builder.setUrl(url);
        builder.addQueryParam(new HttpRequest.KeyValue("newappid", "YOUR_APP_ID"));
        builder.addQueryParam(new HttpRequest.KeyValue("newappsecret", AppConfig.getAppSecret()));
        builder.addQueryParam(new HttpRequest.KeyValue("s", "gsystemApi"));
        builder.addQueryParam(new HttpRequest.KeyValue("m", "gsystem"));
        builder.addQueryParam(new HttpRequest.KeyValue("a", "service_agreement"));
        builder.addQueryParam(new HttpRequest.KeyValue("servlet", "gsystemAbroadApi"));
        builder.addQueryParam(new HttpRequest.KeyValue("method", "gsystemAbroad"));
        builder.addQueryParam(new HttpRequest.KeyValue("action", "gsyatem_api"));
        builder.setModelClass(InfoResponse.class);
        Logger.log("getUrl = " + url);
        return builder.build();
    }

    /**
     * 福利列表
     */
    public static HttpRequest requestWelfare() {

        // Uses the same EduListResponse model as the cached lookups but sets no cache strategy, so
        // it gets whatever the builder applies by default.
        String url = baseUrl;
        HttpRequest.HttpRequestBuilder builder = new HttpRequest.HttpRequestBuilder();
        builder.setUrl(url);
        builder.addQueryParam(new HttpRequest.KeyValue("newappid", "YOUR_APP_ID"));
        builder.addQueryParam(new HttpRequest.KeyValue("newappsecret", AppConfig.getAppSecret()));
        builder.addQueryParam(new HttpRequest.KeyValue("s", "gsystemApi"));
        builder.addQueryParam(new HttpRequest.KeyValue("m", "gsystem"));
        builder.addQueryParam(new HttpRequest.KeyValue("a", "welfare"));
        builder.addQueryParam(new HttpRequest.KeyValue("servlet", "gsystemAbroadApi"));
        builder.addQueryParam(new HttpRequest.KeyValue("method", "gsystemAbroad"));
        builder.addQueryParam(new HttpRequest.KeyValue("action", "gsyatem_api"));
        builder.setModelClass(EduListResponse.class);
        Logger.log("getUrl = " + url);
        return builder.build();
    }

    /**
     * 获取日程列表
     */
    public static HttpRequest requestScheduleList(
            int page) {

        // Sends both username and uid from AppConfig plus the caller's page number.
        // requestCompletedList sends the same keys and model class and differs only in the value
        // of "a".
        String url = baseUrl;
        HttpRequest.HttpRequestBuilder builder = new HttpRequest.HttpRequestBuilder();
        builder.setUrl(url);
        builder.addQueryParam(new HttpRequest.KeyValue("newappid", "YOUR_APP_ID"));
        builder.addQueryParam(new HttpRequest.KeyValue("newappsecret", AppConfig.getAppSecret()));
        builder.addQueryParam(new HttpRequest.KeyValue("s", "gsystemApi"));
        builder.addQueryParam(new HttpRequest.KeyValue("m", "gsystem"));
        builder.addQueryParam(new HttpRequest.KeyValue("a", "schedule_list"));
        builder.addQueryParam(new HttpRequest.KeyValue("servlet", "gsystemAbroadApi"));
        builder.addQueryParam(new HttpRequest.KeyValue("method", "gsystemAbroad"));
        builder.addQueryParam(new HttpRequest.KeyValue("action", "gsyatem_api"));
        builder.addQueryParam(new HttpRequest.KeyValue("username", AppConfig.getUserName()));
        builder.addQueryParam(new HttpRequest.KeyValue("uid", AppConfig.getUserId()));
        // page is given to KeyValue as an int rather than a string; for example, page 3 is
        // attached as the number 3 under the key "page".
        builder.addQueryParam(new HttpRequest.KeyValue("page", page));
        builder.setModelClass(FlowListResponse.class);
        Logger.log("getUrl = " + url);
        return builder.build();
    }

    /**
     * 项目详情
     */
    public static HttpRequest requestProject(
            String id) {

        // Fetches one project by the caller's id with no user fields; the model class is
        // ProjectResponse.
        String url = baseUrl;
        HttpRequest.HttpRequestBuilder builder = new HttpRequest.HttpRequestBuilder();
        builder.setUrl(url);
        builder.addQueryParam(new HttpRequest.KeyValue("newappid", "YOUR_APP_ID"));
        builder.addQueryParam(new HttpRequest.KeyValue("newappsecret", AppConfig.getAppSecret()));
        builder.addQueryParam(new HttpRequest.KeyValue("s", "gsystemApi"));
        builder.addQueryParam(new HttpRequest.KeyValue("m", "gsystem"));
        builder.addQueryParam(new HttpRequest.KeyValue("a", "project"));
        builder.addQueryParam(new HttpRequest.KeyValue("servlet", "gsystemAbroadApi"));
        builder.addQueryParam(new HttpRequest.KeyValue("method", "gsystemAbroad"));
        builder.addQueryParam(new HttpRequest.KeyValue("action", "gsyatem_api"));
        builder.addQueryParam(new HttpRequest.KeyValue("id", id));
        builder.setModelClass(ProjectResponse.class);
        Logger.log("getUrl = " + url);
        return builder.build();
    }

    /**
     * 根据id获取公司详情
     */
    public static HttpRequest requestMyRecruit(
            String id) {

        // Operation my_recruit, looked up by the caller's id and bound to CompanyResponse; no uid
        // or username is sent.
        String url = baseUrl;
        HttpRequest.HttpRequestBuilder builder = new HttpRequest.HttpRequestBuilder();
        builder.setUrl(url);
        builder.addQueryParam(new HttpRequest.KeyValue("newappid", "YOUR_APP_ID"));
        builder.addQueryParam(new HttpRequest.KeyValue("newappsecret", AppConfig.getAppSecret()));
        builder.addQueryParam(new HttpRequest.KeyValue("s", "gsystemApi"));
        builder.addQueryParam(new HttpRequest.KeyValue("m", "gsystem"));
        builder.addQueryParam(new HttpRequest.KeyValue("a", "my_recruit"));
        builder.addQueryParam(new HttpRequest.KeyValue("servlet", "gsystemAbroadApi"));
        builder.addQueryParam(new HttpRequest.KeyValue("method", "gsystemAbroad"));
        builder.addQueryParam(new HttpRequest.KeyValue("action", "gsyatem_api"));
        builder.addQueryParam(new HttpRequest.KeyValue("id", id));
        builder.setModelClass(CompanyResponse.class);
        Logger.log("getUrl = " + url);
        return builder.build();
    }

    /**
     * 按身份证号查询信息
     */
    public static HttpRequest requestSearchInfo(
            String idcard) {

        // Like requestIdcardSearch, it sends uid and idcard, but it uses the operation
        // search_info, sends no mode parameter and binds to CertificateResponse.
        String url = baseUrl;
        HttpRequest.HttpRequestBuilder builder = new HttpRequest.HttpRequestBuilder();
        builder.setUrl(url);
        builder.addQueryParam(new HttpRequest.KeyValue("newappid", "YOUR_APP_ID"));
        builder.addQueryParam(new HttpRequest.KeyValue("newappsecret", AppConfig.getAppSecret()));
        builder.addQueryParam(new HttpRequest.KeyValue("s", "gsystemApi"));
        builder.addQueryParam(new HttpRequest.KeyValue("m", "gsystem"));
        builder.addQueryParam(new HttpRequest.KeyValue("a", "search_info"));
        builder.addQueryParam(new HttpRequest.KeyValue("servlet", "gsystemAbroadApi"));
        builder.addQueryParam(new HttpRequest.KeyValue("method", "gsystemAbroad"));
        builder.addQueryParam(new HttpRequest.KeyValue("action", "gsyatem_api"));
        builder.addQueryParam(new HttpRequest.KeyValue("uid", AppConfig.getUserId()));
        builder.addQueryParam(new HttpRequest.KeyValue("idcard", idcard));
        builder.setModelClass(CertificateResponse.class);
        Logger.log("getUrl = " + url);
        return builder.build();
    }

    /**
     * 学历列表
     */
    public static HttpRequest requestEducation() {

        // Cached education lookup; the shape is identical to requestIdTypes apart from the value
        // of "a".
        String url = baseUrl;
        HttpRequest.HttpRequestBuilder builder = new HttpRequest.HttpRequestBuilder();
        builder.setUrl(url);

        builder.setCacheStrategy(CachePolicy.CACHE_ELSE_NETWORK);
        // 缓存一天
        builder.setTimeout(86400000L);

        builder.addQueryParam(new HttpRequest.KeyValue("newappid", "YOUR_APP_ID"));
        builder.addQueryParam(new HttpRequest.KeyValue("newappsecret", AppConfig.getAppSecret()));
        builder.addQueryParam(new HttpRequest.KeyValue("s", "gsystemApi"));
        builder.addQueryParam(new HttpRequest.KeyValue("m", "gsystem"));
        builder.addQueryParam(new HttpRequest.KeyValue("a", "education"));
        builder.addQueryParam(new HttpRequest.KeyValue("servlet", "gsystemAbroadApi"));
        builder.addQueryParam(new HttpRequest.KeyValue("method", "gsystemAbroad"));
        builder.addQueryParam(new HttpRequest.KeyValue("action", "gsyatem_api"));
        builder.setModelClass(EduListResponse.class);
        Logger.log("getUrl = " + url);
        return builder.build();
    }

    /**
     * 关于我们
     */
    public static HttpRequest requestAboutUs() {

        // The only cached request in this class that does not use EduListResponse; its result is
        // bound to AboutUsResponse.
        String url = baseUrl;
        HttpRequest.HttpRequestBuilder builder = new HttpRequest.HttpRequestBuilder();
        builder.setUrl(url);

        builder.setCacheStrategy(CachePolicy.CACHE_ELSE_NETWORK);
        // 缓存一天
        builder.setTimeout(86400000L);

        builder.addQueryParam(new HttpRequest.KeyValue("newappid", "YOUR_APP_ID"));
        builder.addQueryParam(new HttpRequest.KeyValue("newappsecret", AppConfig.getAppSecret()));
        builder.addQueryParam(new HttpRequest.KeyValue("s", "gsystemApi"));
        builder.addQueryParam(new HttpRequest.KeyValue("m", "gsystem"));
        builder.addQueryParam(new HttpRequest.KeyValue("a", "about_us"));
        builder.addQueryParam(new HttpRequest.KeyValue("servlet", "gsystemAbroadApi"));
        builder.addQueryParam(new HttpRequest.KeyValue("method", "gsystemAbroad"));
        builder.addQueryParam(new HttpRequest.KeyValue("action", "gsyatem_api"));
        builder.setModelClass(AboutUsResponse.class);
        Logger.log("getUrl = " + url);
        return builder.build();
    }

    /**
     * 用户密码重置
     */
    public static HttpRequest requestPasswordReset(
            String username,
            String newpassword,
            String landip,
            String verificate) {

        // The operation value must match the gateway's key exactly as written. Every user field
        // here, including username, comes from the arguments, unlike the list methods that read
        // username from AppConfig.
        String url = baseUrl;
        HttpRequest.HttpRequestBuilder builder = new HttpRequest.HttpRequestBuilder();
        builder.setUrl(url);
        builder.addQueryParam(new HttpRequest.KeyValue("newappid", "YOUR_APP_ID"));
        builder.addQueryParam(new HttpRequest.KeyValue("newappsecret", AppConfig.getAppSecret()));
        builder.addQueryParam(new HttpRequest.KeyValue("s", "gsystemApi"));
        builder.addQueryParam(new HttpRequest.KeyValue("m", "gsystem"));
        builder.addQueryParam(new HttpRequest.KeyValue("a", "user_password_foeget"));
        builder.addQueryParam(new HttpRequest.KeyValue("servlet", "gsystemAbroadApi"));
        builder.addQueryParam(new HttpRequest.KeyValue("method", "gsystemAbroad"));
        builder.addQueryParam(new HttpRequest.KeyValue("action", "gsyatem_api"));
        builder.addQueryParam(new HttpRequest.KeyValue("username", username));
        builder.addQueryParam(new HttpRequest.KeyValue("newpassword", newpassword));
        // landip and verificate are forwarded as given, with nothing derived or checked on this
        // side.
        builder.addQueryParam(new HttpRequest.KeyValue("landip", landip));
        builder.addQueryParam(new HttpRequest.KeyValue("verificate", verificate));
        builder.setModelClass(ApiResponse.class);
        Logger.log("getUrl = " + url);
        return builder.build();
    }

    /**
     * 不带查询参数的请求
     */
    public static HttpRequest requestDefaultQuery() {

        // Same body as requestRootQuery and requestBaseQuery: the base URL and ApiResponse only.
        String url = baseUrl;
        HttpRequest.HttpRequestBuilder builder = new HttpRequest.HttpRequestBuilder();
        builder.setUrl(url);
        builder.setModelClass(ApiResponse.class);
        Logger.log("getUrl = " + builder.build().getUrl());
        return builder.build();
    }

    /**
     * 取消报名
     */
    public static HttpRequest requestOrderCancel(
            String id,
            String did,
            String tid,
            String fid) {

        // The four ids come from the caller, while username is read from AppConfig at build time;
        // no uid is sent for this operation.
        String url = baseUrl;
        HttpRequest.HttpRequestBuilder builder = new HttpRequest.HttpRequestBuilder();
        builder.setUrl(url);
        builder.addQueryParam(new HttpRequest.KeyValue("newappid", "YOUR_APP_ID"));
        builder.addQueryParam(new HttpRequest.KeyValue("newappsecret", AppConfig.getAppSecret()));
        builder.addQueryParam(new HttpRequest.KeyValue("s", "gsystemApi"));
        builder.addQueryParam(new HttpRequest.KeyValue("m", "gsystem"));
        builder.addQueryParam(new HttpRequest.KeyValue("a", "order_cancel"));
        builder.addQueryParam(new HttpRequest.KeyValue("servlet", "gsystemAbroadApi"));
        builder.addQueryParam(new HttpRequest.KeyValue("method", "gsystemAbroad"));
        builder.addQueryParam(new HttpRequest.KeyValue("action", "gsyatem_api"));
        builder.addQueryParam(new HttpRequest.KeyValue("id", id));
        builder.addQueryParam(new HttpRequest.KeyValue("did", did));
        builder.addQueryParam(new HttpRequest.KeyValue("tid", tid));
        builder.addQueryParam(new HttpRequest.KeyValue("fid", fid));
        builder.addQueryParam(new HttpRequest.KeyValue("username", AppConfig.getUserName()));
        builder.setModelClass(ApiResponse.class);
        Logger.log("getUrl = " + url);
        return builder.build();
    }

    /**
     * 发送短信
     */
    public static HttpRequest requestSendMessage(
            String mobilephone) {

        // Identical to requestForgetMessage apart from the operation value send_message.
        String url = baseUrl;
        HttpRequest.HttpRequestBuilder builder = new HttpRequest.HttpRequestBuilder();
        builder.setUrl(url);
        builder.addQueryParam(new HttpRequest.KeyValue("newappid", "YOUR_APP_ID"));
        builder.addQueryParam(new HttpRequest.KeyValue("newappsecret", AppConfig.getAppSecret()));
        builder.addQueryParam(new HttpRequest.KeyValue("s", "gsystemApi"));
        builder.addQueryParam(new HttpRequest.KeyValue("m", "gsystem"));
        builder.addQueryParam(new HttpRequest.KeyValue("a", "send_message"));
        builder.addQueryParam(new HttpRequest.KeyValue("servlet", "gsystemAbroadApi"));
        builder.addQueryParam(new HttpRequest.KeyValue("method", "gsystemAbroad"));
        builder.addQueryParam(new HttpRequest.KeyValue("action", "gsyatem_api"));
        builder.addQueryParam(new HttpRequest.KeyValue("mobilephone", mobilephone));
        // The log call comes before setModelClass here; the order has no effect because the log
        // reads only the local url string, not the builder.
        Logger.log("getUrl = " + url);
        builder.setModelClass(ApiResponse.class);
        return builder.build();
    }

    /**
     * 不带查询参数的请求
     */
    public static HttpRequest requestPlainQuery() {

        // The fourth parameter-free request with ApiResponse, built exactly like requestRootQuery.
        String url = baseUrl;
        HttpRequest.HttpRequestBuilder builder = new HttpRequest.HttpRequestBuilder();
        builder.setUrl(url);
        builder.setModelClass(ApiResponse.class);
        Logger.log("getUrl = " + builder.build().getUrl());
        return builder.build();
    }

    /**
     * 样板图片查询
     */
    public static HttpRequest requestSampleImage(
            String tid,
            String cname) {

        // tid and cname come from the caller, and the response is bound to StringListResponse. No
        // user identity is sent.
        String url = baseUrl;
        HttpRequest.HttpRequestBuilder builder = new HttpRequest.HttpRequestBuilder();
        builder.setUrl(url);
        builder.addQueryParam(new HttpRequest.KeyValue("newappid", "YOUR_APP_ID"));
        builder.addQueryParam(new HttpRequest.KeyValue("newappsecret", AppConfig.getAppSecret()));
        builder.addQueryParam(new HttpRequest.KeyValue("s", "gsystemApi"));
        builder.addQueryParam(new HttpRequest.KeyValue("m", "gsystem"));
        builder.addQueryParam(new HttpRequest.KeyValue("a", "sample_img"));
        builder.addQueryParam(new HttpRequest.KeyValue("servlet", "gsystemAbroadApi"));
        builder.addQueryParam(new HttpRequest.KeyValue("method", "gsystemAbroad"));
        builder.addQueryParam(new HttpRequest.KeyValue("action", "gsyatem_api"));
        builder.addQueryParam(new HttpRequest.KeyValue("tid", tid));
        builder.addQueryParam(new HttpRequest.KeyValue("cname", cname));
        builder.setModelClass(StringListResponse.class);
        Logger.log("getUrl = " + url);
        return builder.build();
    }

    /**
     * 台账收藏
     */
    public static HttpRequest requestMark(
            String tableid) {

        // Pairs the current uid from AppConfig with the caller's tableid; the result only needs
        // the generic ApiResponse.
        String url = baseUrl;
        HttpRequest.HttpRequestBuilder builder = new HttpRequest.HttpRequestBuilder();
        builder.setUrl(url);
        builder.addQueryParam(new HttpRequest.KeyValue("newappid", "YOUR_APP_ID"));
        builder.addQueryParam(new HttpRequest.KeyValue("newappsecret", AppConfig.getAppSecret()));
        builder.addQueryParam(new HttpRequest.KeyValue("s", "gsystemApi"));
        builder.addQueryParam(new HttpRequest.KeyValue("m", "gsystem"));
        builder.addQueryParam(new HttpRequest.KeyValue("a", "mark"));
        builder.addQueryParam(new HttpRequest.KeyValue("servlet", "gsystemAbroadApi"));
        builder.addQueryParam(new HttpRequest.KeyValue("method", "gsystemAbroad"));
        builder.addQueryParam(new HttpRequest.KeyValue("action", "gsyatem_api"));
        builder.addQueryParam(new HttpRequest.KeyValue("uid", AppConfig.getUserId()));
        builder.addQueryParam(new HttpRequest.KeyValue("tableid", tableid));
        builder.setModelClass(ApiResponse.class);
        Logger.log("getUrl = " + url);
        return builder.build();
    }

    /**
     * 根据工作ID获取工作详情
     */
    public static HttpRequest requestJob(
            String id) {

        // Operation get_job for one id; the result is bound to ResumeResponse rather than a
        // job-specific model.
        String url = baseUrl;
        HttpRequest.HttpRequestBuilder builder = new HttpRequest.HttpRequestBuilder();
        builder.setUrl(url);
        builder.addQueryParam(new HttpRequest.KeyValue("newappid", "YOUR_APP_ID"));
        builder.addQueryParam(new HttpRequest.KeyValue("newappsecret", AppConfig.getAppSecret()));
        builder.addQueryParam(new HttpRequest.KeyValue("s", "gsystemApi"));
        builder.addQueryParam(new HttpRequest.KeyValue("m", "gsystem"));
        builder.addQueryParam(new HttpRequest.KeyValue("a", "get_job"));
        builder.addQueryParam(new HttpRequest.KeyValue("servlet", "gsystemAbroadApi"));
        builder.addQueryParam(new HttpRequest.KeyValue("method", "gsystemAbroad"));
        builder.addQueryParam(new HttpRequest.KeyValue("action", "gsyatem_api"));
        builder.addQueryParam(new HttpRequest.KeyValue("id", id));
        builder.setModelClass(ResumeResponse.class);
        Logger.log("getUrl = " + url);
        return builder.build();
    }

    /**
     * 台账收藏列表
     */
    public static HttpRequest requestMarkList(
            int page) {

        // Paged list for the current uid. The caller's page is attached as an int and the result
        // is bound to TableListResponse.
        String url = baseUrl;
        HttpRequest.HttpRequestBuilder builder = new HttpRequest.HttpRequestBuilder();
        builder.setUrl(url);
        builder.addQueryParam(new HttpRequest.KeyValue("newappid", "YOUR_APP_ID"));
        builder.addQueryParam(new HttpRequest.KeyValue("newappsecret", AppConfig.getAppSecret()));
        builder.addQueryParam(new HttpRequest.KeyValue("s", "gsystemApi"));
        builder.addQueryParam(new HttpRequest.KeyValue("m", "gsystem"));
        builder.addQueryParam(new HttpRequest.KeyValue("a", "mark_list"));
        builder.addQueryParam(new HttpRequest.KeyValue("servlet", "gsystemAbroadApi"));
        builder.addQueryParam(new HttpRequest.KeyValue("method", "gsystemAbroad"));
        builder.addQueryParam(new HttpRequest.KeyValue("action", "gsyatem_api"));
        builder.addQueryParam(new HttpRequest.KeyValue("uid", AppConfig.getUserId()));
        builder.addQueryParam(new HttpRequest.KeyValue("page", page));
        builder.setModelClass(TableListResponse.class);
        Logger.log("getUrl = " + url);
        return builder.build();
    }

    /**
     * 档案关系
     */
    public static HttpRequest requestArchiveOperate(
            String name,
            String idcard) {

        // Sends mode "2" like requestIdcardSearch, plus uid from AppConfig and the caller's name
        // and idcard; the result is bound to ArchiveResponse.
        String url = baseUrl;
        HttpRequest.HttpRequestBuilder builder = new HttpRequest.HttpRequestBuilder();
        builder.setUrl(url);
        builder.addQueryParam(new HttpRequest.KeyValue("newappid", "YOUR_APP_ID"));
        builder.addQueryParam(new HttpRequest.KeyValue("newappsecret", AppConfig.getAppSecret()));
        builder.addQueryParam(new HttpRequest.KeyValue("s", "gsystemApi"));
        builder.addQueryParam(new HttpRequest.KeyValue("m", "gsystem"));
        builder.addQueryParam(new HttpRequest.KeyValue("a", "archive_operate"));
        builder.addQueryParam(new HttpRequest.KeyValue("mode", "2"));
        builder.addQueryParam(new HttpRequest.KeyValue("servlet", "gsystemAbroadApi"));
        builder.addQueryParam(new HttpRequest.KeyValue("method", "gsystemAbroad"));
        builder.addQueryParam(new HttpRequest.KeyValue("action", "gsyatem_api"));
        builder.addQueryParam(new HttpRequest.KeyValue("uid", AppConfig.getUserId()));
        builder.addQueryParam(new HttpRequest.KeyValue("name", name));
        builder.addQueryParam(new HttpRequest.KeyValue("idcard", idcard));
        builder.setModelClass(ArchiveResponse.class);
        Logger.log("getUrl = " + url);
        return builder.build();
    }

    /**
     * 工作列表
     */
    public static HttpRequest requestJobList(
            String tid,
            int page) {

        // tid is added before "a" here, while most methods add caller values after the routing
        // block. The same set of keys reaches the builder either way.
        String url = baseUrl;
        HttpRequest.HttpRequestBuilder builder = new HttpRequest.HttpRequestBuilder();
        builder.setUrl(url);
        builder.addQueryParam(new HttpRequest.KeyValue("newappid", "YOUR_APP_ID"));
        builder.addQueryParam(new HttpRequest.KeyValue("newappsecret", AppConfig.getAppSecret()));
        builder.addQueryParam(new HttpRequest.KeyValue("s", "gsystemApi"));
        builder.addQueryParam(new HttpRequest.KeyValue("m", "gsystem"));
        builder.addQueryParam(new HttpRequest.KeyValue("tid", tid));
        builder.addQueryParam(new HttpRequest.KeyValue("a", "get_job_list"));
        builder.addQueryParam(new HttpRequest.KeyValue("servlet", "gsystemAbroadApi"));
        builder.addQueryParam(new HttpRequest.KeyValue("method", "gsystemAbroad"));
        builder.addQueryParam(new HttpRequest.KeyValue("action", "gsyatem_api"));
        builder.addQueryParam(new HttpRequest.KeyValue("page", page));
        builder.setModelClass(JobListResponse.class);
        Logger.log("getUrl = " + url);
        return builder.build();

    }

    /**
     * 已处理列表
     */
    public static HttpRequest requestCompletedList(
            int page) {

        // Same keys and model class as requestScheduleList (username, uid, page and
        // FlowListResponse); only the operation completed_list differs.
        String url = baseUrl;
        HttpRequest.HttpRequestBuilder builder = new HttpRequest.HttpRequestBuilder();
        builder.setUrl(url);
        builder.addQueryParam(new HttpRequest.KeyValue("newappid", "YOUR_APP_ID"));
        builder.addQueryParam(new HttpRequest.KeyValue("newappsecret", AppConfig.getAppSecret()));
        builder.addQueryParam(new HttpRequest.KeyValue("s", "gsystemApi"));
        builder.addQueryParam(new HttpRequest.KeyValue("m", "gsystem"));
        builder.addQueryParam(new HttpRequest.KeyValue("a", "completed_list"));
        builder.addQueryParam(new HttpRequest.KeyValue("servlet", "gsystemAbroadApi"));
        builder.addQueryParam(new HttpRequest.KeyValue("method", "gsystemAbroad"));
        builder.addQueryParam(new HttpRequest.KeyValue("action", "gsyatem_api"));
        builder.addQueryParam(new HttpRequest.KeyValue("username", AppConfig.getUserName()));
        builder.addQueryParam(new HttpRequest.KeyValue("uid", AppConfig.getUserId()));
        builder.addQueryParam(new HttpRequest.KeyValue("page", page));
        builder.setModelClass(FlowListResponse.class);
        Logger.log("getUrl = " + url);
        return builder.build();
    }

    /**
     * 地区列表
     */
    public static HttpRequest requestRegionList(
            String mouduletype,
            String category,
            String distinguish) {

        // The three filters are passed as strings without checks. There is no cache strategy,
        // unlike the filterless requestRegions.
        String url = baseUrl;
        HttpRequest.HttpRequestBuilder builder = new HttpRequest.HttpRequestBuilder();
        builder.setUrl(url);
        builder.addQueryParam(new HttpRequest.KeyValue("newappid", "YOUR_APP_ID"));
        builder.addQueryParam(new HttpRequest.KeyValue("newappsecret", AppConfig.getAppSecret()));
        builder.addQueryParam(new HttpRequest.KeyValue("s", "gsystemApi"));
        builder.addQueryParam(new HttpRequest.KeyValue("m", "gsystem"));
        builder.addQueryParam(new HttpRequest.KeyValue("a", "region_list"));
        builder.addQueryParam(new HttpRequest.KeyValue("servlet", "gsystemAbroadApi"));
        builder.addQueryParam(new HttpRequest.KeyValue("method", "gsystemAbroad"));
        builder.addQueryParam(new HttpRequest.KeyValue("action", "gsyatem_api"));
        builder.addQueryParam(new HttpRequest.KeyValue("mouduletype", mouduletype));
        builder.addQueryParam(new HttpRequest.KeyValue("category", category));
        builder.addQueryParam(new HttpRequest.KeyValue("distinguish", distinguish));
        builder.setModelClass(EduListResponse.class);
        Logger.log("getUrl = " + url);
        return builder.build();
    }

    /**
     * 项目记录列表
     */
    public static HttpRequest requestProjectList(
            String id,
            int page) {

        // id is inserted between "a" and servlet rather than after the routing block. The result
        // is paged and bound to RecordListResponse.
        String url = baseUrl;
        HttpRequest.HttpRequestBuilder builder = new HttpRequest.HttpRequestBuilder();
        builder.setUrl(url);
        builder.addQueryParam(new HttpRequest.KeyValue("newappid", "YOUR_APP_ID"));
        builder.addQueryParam(new HttpRequest.KeyValue("newappsecret", AppConfig.getAppSecret()));
        builder.addQueryParam(new HttpRequest.KeyValue("s", "gsystemApi"));
        builder.addQueryParam(new HttpRequest.KeyValue("m", "gsystem"));
        builder.addQueryParam(new HttpRequest.KeyValue("a", "project_list"));
        builder.addQueryParam(new HttpRequest.KeyValue("id", id));
        builder.addQueryParam(new HttpRequest.KeyValue("servlet", "gsystemAbroadApi"));
        builder.addQueryParam(new HttpRequest.KeyValue("method", "gsystemAbroad"));
        builder.addQueryParam(new HttpRequest.KeyValue("action", "gsyatem_api"));
        builder.addQueryParam(new HttpRequest.KeyValue("page", page));
        builder.setModelClass(RecordListResponse.class);
        Logger.log("getUrl = " + url);
        return builder.build();
    }

    /**
     * 获取招聘列表
     */
    public static HttpRequest requestRecruitList(
            String tid,
            String regionId,
            int page) {

        // The only method where the query key differs from the argument name: regionId is sent
        // under region_id. tid and region_id are added before "a", and page comes last.
        String url = baseUrl;
        HttpRequest.HttpRequestBuilder builder = new HttpRequest.HttpRequestBuilder();
        builder.setUrl(url);
        builder.addQueryParam(new HttpRequest.KeyValue("newappid", "YOUR_APP_ID"));
        builder.addQueryParam(new HttpRequest.KeyValue("newappsecret", AppConfig.getAppSecret()));
        builder.addQueryParam(new HttpRequest.KeyValue("s", "gsystemApi"));
        builder.addQueryParam(new HttpRequest.KeyValue("m", "gsystem"));
        builder.addQueryParam(new HttpRequest.KeyValue("tid", tid));
        builder.addQueryParam(new HttpRequest.KeyValue("region_id", regionId));
        builder.addQueryParam(new HttpRequest.KeyValue("a", "recruit_list"));
        builder.addQueryParam(new HttpRequest.KeyValue("servlet", "gsystemAbroadApi"));
        builder.addQueryParam(new HttpRequest.KeyValue("method", "gsystemAbroad"));
        builder.addQueryParam(new HttpRequest.KeyValue("action", "gsyatem_api"));
        builder.addQueryParam(new HttpRequest.KeyValue("page", page));
        builder.setModelClass(ApplyListResponse.class);
        Logger.log("getUrl = " + url);
        return builder.build();
    }

    /**
     * A request on the gateway base with the routing block and the operation "a"; the builders of
     * AppApi, NewsPolicyApi and WeatherApi add their own parameters and model class to it.
     */
    static HttpRequest.HttpRequestBuilder gateway(String a) {
        // Builds the same routing block as the public methods but stops before setModelClass and
        // build(). A caller must add its own parameters, set a model class and call build()
        // itself.
        String url = baseUrl;
        HttpRequest.HttpRequestBuilder builder = new HttpRequest.HttpRequestBuilder();
        builder.setUrl(url);
        builder.addQueryParam(new HttpRequest.KeyValue("newappid", "YOUR_APP_ID"));
        builder.addQueryParam(new HttpRequest.KeyValue("newappsecret", AppConfig.getAppSecret()));
        builder.addQueryParam(new HttpRequest.KeyValue("s", "gsystemApi"));
        builder.addQueryParam(new HttpRequest.KeyValue("m", "gsystem"));
        builder.addQueryParam(new HttpRequest.KeyValue("a", a));
        builder.addQueryParam(new HttpRequest.KeyValue("servlet", "gsystemAbroadApi"));
        builder.addQueryParam(new HttpRequest.KeyValue("method", "gsystemAbroad"));
        builder.addQueryParam(new HttpRequest.KeyValue("action", "gsyatem_api"));
        // The log fires when the builder is created, before the caller adds anything, and shows
        // only the base URL.
        Logger.log("getUrl = " + url);
        // The builder is returned unbuilt and can still be changed; each call creates a new
        // builder, so callers do not share one.
        return builder;
    }
}
