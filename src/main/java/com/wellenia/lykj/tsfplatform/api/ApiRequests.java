/*
 * Builds ready-to-send HttpRequest objects for a single gateway endpoint, with one static factory
 * per server action. Most factories follow the same steps: set the shared baseUrl, add the fixed
 * routing query parameters, add the action name under "a" and the call's own arguments, record a
 * response model class, log the built URL, and return a build of the builder. Some calls also add
 * the current user id taken from AppConfig.getUserId(). getBaseRequest and getRootRequest skip the
 * routing and carry only the URL and the generic ApiResponse model. Nothing here sends a request;
 * callers run the returned HttpRequest themselves.
 */
package com.wellenia.lykj.tsfplatform.api;

import android.text.TextUtils;

import com.wellenia.lykj.tsfplatform.app.AppConfig;
import com.wellenia.lykj.tsfplatform.model.ApiResponse;
import com.wellenia.lykj.tsfplatform.model.ClassListResponse;
import com.wellenia.lykj.tsfplatform.model.CheckResponse;
import com.wellenia.lykj.tsfplatform.model.EduListResponse;
import com.wellenia.lykj.tsfplatform.model.HistoryListResponse;
import com.wellenia.lykj.tsfplatform.model.LevelListResponse;
import com.wellenia.lykj.tsfplatform.model.OrganDetailResponse;
import com.wellenia.lykj.tsfplatform.model.OrganListResponse;
import com.wellenia.lykj.tsfplatform.model.PersonDetailResponse;
import com.wellenia.lykj.tsfplatform.model.PersonListResponse;
import com.wellenia.lykj.tsfplatform.model.TrainClassResponse;
import com.wellenia.lykj.tsfplatform.model.TrainListResponse;
import com.wellenia.lykj.tsfplatform.model.TrainingPersonResponse;
import com.wellenia.lykj.tsfplatform.model.TypeNameListResponse;
import com.wellenia.lykj.tsfplatform.model.WebUrlResponse;
import com.wellenia.lykj.tsfplatform.model.WorkNameListResponse;
import com.wellenia.lykj.tsfplatform.model.WorkTypeListResponse;
import com.wellenia.lykj.tsfplatform.model.WorkerDetailResponse;
import com.wellenia.lykj.tsfplatform.model.WorkerListResponse;
import com.wellenia.lykj.tsfplatform.net.HttpRequest;
import com.wellenia.lykj.tsfplatform.tools.Logger;

/**
 * Holds only static factories. Each call creates its own HttpRequestBuilder, so no query
 * parameters carry over from one call to the next.
 */
public class ApiRequests {
    /**
     * Every factory uses this one endpoint. The server action is picked by the "a" query
     * parameter, not by the path, so changing this value moves every call at once. It is a
     * non-final static, so reassigning it would affect every request built afterwards.
     */
    private static String baseUrl = "https://api-gateway.example/api/index.php";
    /**
     * 获取机构教师列表
     * @param organId
     * @param page
     */
    public static HttpRequest getOrganInfoTeacher(String organId, int page){
        // The URL never varies per method; only the query string that follows differs.
        String url = baseUrl;
        HttpRequest.HttpRequestBuilder builder=new HttpRequest.HttpRequestBuilder();
        builder.setUrl(url);
        // The seven parameters from newappid through action are identical in every routed factory
        // in this class. There is no shared helper, so a change to any of them must be repeated by
        // hand in each method.
        builder.addQueryParam(new HttpRequest.KeyValue("newappid", "YOUR_APP_ID"));
        // The secret is fetched from AppConfig each time a factory runs rather than held in this
        // class, so the request carries whatever AppConfig returns at that moment.
        builder.addQueryParam(new HttpRequest.KeyValue("newappsecret", AppConfig.getAppSecret()));
        builder.addQueryParam(new HttpRequest.KeyValue("s", "gsystemApi"));
        builder.addQueryParam(new HttpRequest.KeyValue("m", "gsystem"));
        builder.addQueryParam(new HttpRequest.KeyValue("servlet", "gsystemAbroadApi"));
        builder.addQueryParam(new HttpRequest.KeyValue("method", "gsystemAbroad"));
        builder.addQueryParam(new HttpRequest.KeyValue("action", "gsyatem_api"));
        // organ_info_teacher together with organid and page returns a paged teacher list. It is
        // read as WorkerListResponse, the same model that teacher_list uses in getTeacherList and
        // getFilteredTeacherList.
        builder.addQueryParam(new HttpRequest.KeyValue("a", "organ_info_teacher"));
        builder.addQueryParam(new HttpRequest.KeyValue("organid", organId));
        // page goes in as an int with no bounds check, so zero or a negative page is passed on
        // unchanged.
        builder.addQueryParam(new HttpRequest.KeyValue("page", page));
        builder.setModelClass(WorkerListResponse.class);
        // build() runs twice, once here for the log line and once for the return value. Nothing is
        // added between the two calls, so the logged URL shows the same parameters as the returned
        // request. Any new parameter must be added above this line to appear in the log.
        Logger.log("getUrl = " + builder.build().getUrl());
        return builder.build();
    }
    /**
     * 获取机构教学列表
     * @param organId
     * @param page
     */
    public static HttpRequest getOrganInfoClass(String organId, int page){
        String url = baseUrl;
        HttpRequest.HttpRequestBuilder builder=new HttpRequest.HttpRequestBuilder();
        builder.setUrl(url);
        builder.addQueryParam(new HttpRequest.KeyValue("newappid", "YOUR_APP_ID"));
        builder.addQueryParam(new HttpRequest.KeyValue("newappsecret", AppConfig.getAppSecret()));
        builder.addQueryParam(new HttpRequest.KeyValue("s", "gsystemApi"));
        builder.addQueryParam(new HttpRequest.KeyValue("m", "gsystem"));
        builder.addQueryParam(new HttpRequest.KeyValue("servlet", "gsystemAbroadApi"));
        builder.addQueryParam(new HttpRequest.KeyValue("method", "gsystemAbroad"));
        builder.addQueryParam(new HttpRequest.KeyValue("action", "gsyatem_api"));
        // organ_info_class lists one organisation's classes page by page. Its result uses
        // ClassListResponse, the model also used by the class_list action in getTeacherClassList
        // and getClassListByFilter.
        builder.addQueryParam(new HttpRequest.KeyValue("a", "organ_info_class"));
        // The organisation is sent under organid here, while getOrganInfo sends the id of the same
        // kind of record under the plain key id.
        builder.addQueryParam(new HttpRequest.KeyValue("organid", organId));
        builder.addQueryParam(new HttpRequest.KeyValue("page", page));
        builder.setModelClass(ClassListResponse.class);
        Logger.log("getUrl = " + builder.build().getUrl());
        return builder.build();
    }
    /**
     * 获取机构列表
     * @param region
     * @param page
     */
    public static HttpRequest getOrganList(String region, int page){
        String url = baseUrl;
        HttpRequest.HttpRequestBuilder builder=new HttpRequest.HttpRequestBuilder();
        builder.setUrl(url);
        builder.addQueryParam(new HttpRequest.KeyValue("newappid", "YOUR_APP_ID"));
        builder.addQueryParam(new HttpRequest.KeyValue("newappsecret", AppConfig.getAppSecret()));
        builder.addQueryParam(new HttpRequest.KeyValue("s", "gsystemApi"));
        builder.addQueryParam(new HttpRequest.KeyValue("m", "gsystem"));
        builder.addQueryParam(new HttpRequest.KeyValue("servlet", "gsystemAbroadApi"));
        builder.addQueryParam(new HttpRequest.KeyValue("method", "gsystemAbroad"));
        builder.addQueryParam(new HttpRequest.KeyValue("action", "gsyatem_api"));
        builder.addQueryParam(new HttpRequest.KeyValue("a", "organ_list"));
        // region is added unconditionally, so a null or empty region is handed to KeyValue as it
        // is. getFilteredTeacherList, by contrast, drops blank filters.
        builder.addQueryParam(new HttpRequest.KeyValue("region", region));
        builder.addQueryParam(new HttpRequest.KeyValue("page", page));
        builder.setModelClass(OrganListResponse.class);
        Logger.log("getUrl = " + builder.build().getUrl());
        return builder.build();
    }
    /**
     * 获取教师详情
     * @param id 教师id
     */
    public static HttpRequest getTeacherInfo(String id){
        String url = baseUrl;
        HttpRequest.HttpRequestBuilder builder=new HttpRequest.HttpRequestBuilder();
        builder.setUrl(url);
        builder.addQueryParam(new HttpRequest.KeyValue("newappid", "YOUR_APP_ID"));
        builder.addQueryParam(new HttpRequest.KeyValue("newappsecret", AppConfig.getAppSecret()));
        builder.addQueryParam(new HttpRequest.KeyValue("s", "gsystemApi"));
        builder.addQueryParam(new HttpRequest.KeyValue("m", "gsystem"));
        builder.addQueryParam(new HttpRequest.KeyValue("servlet", "gsystemAbroadApi"));
        builder.addQueryParam(new HttpRequest.KeyValue("method", "gsystemAbroad"));
        builder.addQueryParam(new HttpRequest.KeyValue("action", "gsyatem_api"));
        // teacher_info takes a single id and no page, so a single record comes back and is parsed
        // as WorkerDetailResponse instead of a list model.
        builder.addQueryParam(new HttpRequest.KeyValue("a", "teacher_info"));
        builder.addQueryParam(new HttpRequest.KeyValue("id", id));
        builder.setModelClass(WorkerDetailResponse.class);
        Logger.log("getUrl = " + builder.build().getUrl());
        return builder.build();
    }
    /**
     * 获取指定班级的教师列表
     * @param classid 班级Id
     * @param page
     */
    public static HttpRequest getTeacherList(String classid, int page){
        String url = baseUrl;
        HttpRequest.HttpRequestBuilder builder=new HttpRequest.HttpRequestBuilder();
        builder.setUrl(url);
        builder.addQueryParam(new HttpRequest.KeyValue("newappid", "YOUR_APP_ID"));
        builder.addQueryParam(new HttpRequest.KeyValue("newappsecret", AppConfig.getAppSecret()));
        builder.addQueryParam(new HttpRequest.KeyValue("s", "gsystemApi"));
        builder.addQueryParam(new HttpRequest.KeyValue("m", "gsystem"));
        builder.addQueryParam(new HttpRequest.KeyValue("servlet", "gsystemAbroadApi"));
        builder.addQueryParam(new HttpRequest.KeyValue("method", "gsystemAbroad"));
        builder.addQueryParam(new HttpRequest.KeyValue("action", "gsyatem_api"));
        // This uses the same action as getFilteredTeacherList. This form narrows the list with
        // class_id, while the filtered form sends region and type filters and no class_id.
        builder.addQueryParam(new HttpRequest.KeyValue("a", "teacher_list"));
        // The server key is class_id even though the Java parameter is classid. Keep the key
        // spelling if the parameter is renamed.
        builder.addQueryParam(new HttpRequest.KeyValue("class_id", classid));
        builder.addQueryParam(new HttpRequest.KeyValue("page", page));
        builder.setModelClass(WorkerListResponse.class);
        Logger.log("getUrl = " + builder.build().getUrl());
        return builder.build();
    }
    /**
     * 获取对应培训类型的工种列表
     */
    public static HttpRequest getTrainType(String type){
        String url = baseUrl;
        HttpRequest.HttpRequestBuilder builder=new HttpRequest.HttpRequestBuilder();
        builder.setUrl(url);
        builder.addQueryParam(new HttpRequest.KeyValue("newappid", "YOUR_APP_ID"));
        builder.addQueryParam(new HttpRequest.KeyValue("newappsecret", AppConfig.getAppSecret()));
        builder.addQueryParam(new HttpRequest.KeyValue("s", "gsystemApi"));
        builder.addQueryParam(new HttpRequest.KeyValue("m", "gsystem"));
        builder.addQueryParam(new HttpRequest.KeyValue("servlet", "gsystemAbroadApi"));
        builder.addQueryParam(new HttpRequest.KeyValue("method", "gsystemAbroad"));
        builder.addQueryParam(new HttpRequest.KeyValue("action", "gsyatem_api"));
        builder.addQueryParam(new HttpRequest.KeyValue("a", "train_type"));
        // The text train_type appears both as the action under "a" and as the key of the argument.
        // The caller's type value therefore travels under the same spelling as the action.
        builder.addQueryParam(new HttpRequest.KeyValue("train_type", type));
        builder.setModelClass(WorkTypeListResponse.class);
        Logger.log("getUrl = " + builder.build().getUrl());
        return builder.build();
    }

    /**
     * 获取工种对应的等级列表
     */
    public static HttpRequest getTypeLevel(String type){
        String url = baseUrl;
        HttpRequest.HttpRequestBuilder builder=new HttpRequest.HttpRequestBuilder();
        builder.setUrl(url);
        builder.addQueryParam(new HttpRequest.KeyValue("newappid", "YOUR_APP_ID"));
        builder.addQueryParam(new HttpRequest.KeyValue("newappsecret", AppConfig.getAppSecret()));
        builder.addQueryParam(new HttpRequest.KeyValue("s", "gsystemApi"));
        builder.addQueryParam(new HttpRequest.KeyValue("m", "gsystem"));
        builder.addQueryParam(new HttpRequest.KeyValue("servlet", "gsystemAbroadApi"));
        builder.addQueryParam(new HttpRequest.KeyValue("method", "gsystemAbroad"));
        builder.addQueryParam(new HttpRequest.KeyValue("action", "gsyatem_api"));
        builder.addQueryParam(new HttpRequest.KeyValue("a", "type_level"));
        // The argument goes under type_work, the same key that getFilteredTeacherList and
        // getClassListByFilter use for the work-type filter. The levels come back as
        // LevelListResponse.
        builder.addQueryParam(new HttpRequest.KeyValue("type_work", type));
        builder.setModelClass(LevelListResponse.class);
        Logger.log("getUrl = " + builder.build().getUrl());
        return builder.build();
    }
    /**
     * 获取指定类型的工种列表
     */
    public static HttpRequest getTypeWork(String type){
        String url = baseUrl;
        HttpRequest.HttpRequestBuilder builder=new HttpRequest.HttpRequestBuilder();
        builder.setUrl(url);
        builder.addQueryParam(new HttpRequest.KeyValue("newappid", "YOUR_APP_ID"));
        builder.addQueryParam(new HttpRequest.KeyValue("newappsecret", AppConfig.getAppSecret()));
        builder.addQueryParam(new HttpRequest.KeyValue("s", "gsystemApi"));
        builder.addQueryParam(new HttpRequest.KeyValue("m", "gsystem"));
        builder.addQueryParam(new HttpRequest.KeyValue("servlet", "gsystemAbroadApi"));
        builder.addQueryParam(new HttpRequest.KeyValue("method", "gsystemAbroad"));
        builder.addQueryParam(new HttpRequest.KeyValue("action", "gsyatem_api"));
        // The action string is type_work1, with the trailing 1, and must be sent exactly so. The
        // argument itself uses the plain key type.
        builder.addQueryParam(new HttpRequest.KeyValue("a", "type_work1"));
        builder.addQueryParam(new HttpRequest.KeyValue("type", type));
        // The result is read as WorkNameListResponse, while getTrainType, which also returns work
        // types, uses WorkTypeListResponse. The two lists are not interchangeable models.
        builder.setModelClass(WorkNameListResponse.class);
        Logger.log("getUrl = " + builder.build().getUrl());
        return builder.build();
    }

    /**
     * 获取推广模块类型
     */
    public static HttpRequest getTrainExtensionType(){
        String url = baseUrl;
        HttpRequest.HttpRequestBuilder builder=new HttpRequest.HttpRequestBuilder();
        builder.setUrl(url);
        builder.addQueryParam(new HttpRequest.KeyValue("newappid", "YOUR_APP_ID"));
        builder.addQueryParam(new HttpRequest.KeyValue("newappsecret", AppConfig.getAppSecret()));
        builder.addQueryParam(new HttpRequest.KeyValue("s", "gsystemApi"));
        builder.addQueryParam(new HttpRequest.KeyValue("m", "gsystem"));
        builder.addQueryParam(new HttpRequest.KeyValue("servlet", "gsystemAbroadApi"));
        builder.addQueryParam(new HttpRequest.KeyValue("method", "gsystemAbroad"));
        builder.addQueryParam(new HttpRequest.KeyValue("action", "gsyatem_api"));
        // Apart from routing, this sends no arguments. train_extension_type, train_extension_mode
        // and train_extension_region all parse into EduListResponse and differ only in this action
        // name.
        builder.addQueryParam(new HttpRequest.KeyValue("a", "train_extension_type"));
        builder.setModelClass(EduListResponse.class);
        Logger.log("getUrl = " + builder.build().getUrl());
        return builder.build();
    }
    /**
     *  添加报名关联
     */
    public static HttpRequest addEnroll(){
        String url = baseUrl;
        HttpRequest.HttpRequestBuilder builder=new HttpRequest.HttpRequestBuilder();
        builder.setUrl(url);
        builder.addQueryParam(new HttpRequest.KeyValue("newappid", "YOUR_APP_ID"));
        builder.addQueryParam(new HttpRequest.KeyValue("newappsecret", AppConfig.getAppSecret()));
        builder.addQueryParam(new HttpRequest.KeyValue("s", "gsystemApi"));
        builder.addQueryParam(new HttpRequest.KeyValue("m", "gsystem"));
        builder.addQueryParam(new HttpRequest.KeyValue("servlet", "gsystemAbroadApi"));
        builder.addQueryParam(new HttpRequest.KeyValue("method", "gsystemAbroad"));
        builder.addQueryParam(new HttpRequest.KeyValue("action", "gsyatem_api"));
        // enroll_add sends no user id and no form fields from this method; the action name is its
        // only argument. The reply is read as WebUrlResponse.
        builder.addQueryParam(new HttpRequest.KeyValue("a", "enroll_add"));
        builder.setModelClass(WebUrlResponse.class);
        Logger.log("getUrl = " + builder.build().getUrl());
        return builder.build();
    }
    /**
     * 获取推广模块方式
     */
    public static HttpRequest getTrainExtensionMode(){
        String url = baseUrl;
        HttpRequest.HttpRequestBuilder builder=new HttpRequest.HttpRequestBuilder();
        builder.setUrl(url);
        builder.addQueryParam(new HttpRequest.KeyValue("newappid", "YOUR_APP_ID"));
        builder.addQueryParam(new HttpRequest.KeyValue("newappsecret", AppConfig.getAppSecret()));
        builder.addQueryParam(new HttpRequest.KeyValue("s", "gsystemApi"));
        builder.addQueryParam(new HttpRequest.KeyValue("m", "gsystem"));
        builder.addQueryParam(new HttpRequest.KeyValue("servlet", "gsystemAbroadApi"));
        builder.addQueryParam(new HttpRequest.KeyValue("method", "gsystemAbroad"));
        builder.addQueryParam(new HttpRequest.KeyValue("action", "gsyatem_api"));
        // This has the same shape as getTrainExtensionType; only the action value changes.
        builder.addQueryParam(new HttpRequest.KeyValue("a", "train_extension_mode"));
        builder.setModelClass(EduListResponse.class);
        Logger.log("getUrl = " + builder.build().getUrl());
        return builder.build();
    }

    /**
     * 获取推广模块地区
     */
    public static HttpRequest getTrainExtensionRegion(){
        String url = baseUrl;
        HttpRequest.HttpRequestBuilder builder=new HttpRequest.HttpRequestBuilder();
        builder.setUrl(url);
        builder.addQueryParam(new HttpRequest.KeyValue("newappid", "YOUR_APP_ID"));
        builder.addQueryParam(new HttpRequest.KeyValue("newappsecret", AppConfig.getAppSecret()));
        builder.addQueryParam(new HttpRequest.KeyValue("s", "gsystemApi"));
        builder.addQueryParam(new HttpRequest.KeyValue("m", "gsystem"));
        builder.addQueryParam(new HttpRequest.KeyValue("servlet", "gsystemAbroadApi"));
        builder.addQueryParam(new HttpRequest.KeyValue("method", "gsystemAbroad"));
        builder.addQueryParam(new HttpRequest.KeyValue("action", "gsyatem_api"));
        // This has the same shape again, with train_extension_region as the action and
        // EduListResponse as the model.
        builder.addQueryParam(new HttpRequest.KeyValue("a", "train_extension_region"));
        builder.setModelClass(EduListResponse.class);
        Logger.log("getUrl = " + builder.build().getUrl());
        return builder.build();
    }

    /**
     * 获取推广模块终端
     */
    public static HttpRequest getTrainExtensionTerrace(){
        String url = baseUrl;
        HttpRequest.HttpRequestBuilder builder=new HttpRequest.HttpRequestBuilder();
        builder.setUrl(url);
        builder.addQueryParam(new HttpRequest.KeyValue("newappid", "YOUR_APP_ID"));
        builder.addQueryParam(new HttpRequest.KeyValue("newappsecret", AppConfig.getAppSecret()));
        builder.addQueryParam(new HttpRequest.KeyValue("s", "gsystemApi"));
        builder.addQueryParam(new HttpRequest.KeyValue("m", "gsystem"));
        builder.addQueryParam(new HttpRequest.KeyValue("servlet", "gsystemAbroadApi"));
        builder.addQueryParam(new HttpRequest.KeyValue("method", "gsystemAbroad"));
        builder.addQueryParam(new HttpRequest.KeyValue("action", "gsyatem_api"));
        builder.addQueryParam(new HttpRequest.KeyValue("a", "train_extension_terrace"));
        // uid is read from AppConfig.getUserId() while this factory runs, not stored in this
        // class. Build the request after the current user is known.
        builder.addQueryParam(new HttpRequest.KeyValue("uid", AppConfig.getUserId()));
        // Unlike the other train_extension lookups, this one parses into CheckResponse.
        builder.setModelClass(CheckResponse.class);
        Logger.log("getUrl = " + builder.build().getUrl());
        return builder.build();
    }
    /**
     * 获取全部教师列表(筛选)
     * @param region
     * @param jyType
     * @param typeWork
     * @param typeLevel
     * @param page
     */
    public static HttpRequest getFilteredTeacherList( String  region,String  jyType, String  typeWork, String  typeLevel, int page){
        String url = baseUrl;
        HttpRequest.HttpRequestBuilder builder=new HttpRequest.HttpRequestBuilder();
        builder.setUrl(url);
        builder.addQueryParam(new HttpRequest.KeyValue("newappid", "YOUR_APP_ID"));
        builder.addQueryParam(new HttpRequest.KeyValue("newappsecret", AppConfig.getAppSecret()));
        builder.addQueryParam(new HttpRequest.KeyValue("s", "gsystemApi"));
        builder.addQueryParam(new HttpRequest.KeyValue("m", "gsystem"));
        builder.addQueryParam(new HttpRequest.KeyValue("servlet", "gsystemAbroadApi"));
        builder.addQueryParam(new HttpRequest.KeyValue("method", "gsystemAbroad"));
        builder.addQueryParam(new HttpRequest.KeyValue("action", "gsyatem_api"));
        // This uses the same action as getTeacherList but sends no class_id. The list is therefore
        // shaped only by whichever of the optional filter keys below end up in the query.
        builder.addQueryParam(new HttpRequest.KeyValue("a", "teacher_list"));
        // TextUtils.isEmpty treats null and "" alike, so each blank filter is left out entirely
        // rather than sent empty. For example, region null, jyType "", typeWork "X" and typeLevel
        // null add only type_work=X before page.
        if(!TextUtils.isEmpty(region))
        builder.addQueryParam(new HttpRequest.KeyValue("region", region));
        if(!TextUtils.isEmpty(jyType))
            builder.addQueryParam(new HttpRequest.KeyValue("jy_type", jyType));
        if(!TextUtils.isEmpty(typeWork))
            builder.addQueryParam(new HttpRequest.KeyValue("type_work", typeWork));
        if(!TextUtils.isEmpty(typeLevel))
            builder.addQueryParam(new HttpRequest.KeyValue("type_level", typeLevel));
        // page is sent every time, even when all four filters were blank and no filter key was
        // added.
        builder.addQueryParam(new HttpRequest.KeyValue("page", page));
        builder.setModelClass(WorkerListResponse.class);
        Logger.log("getUrl = " + builder.build().getUrl());
        return builder.build();
    }
    /**
     * 获取班级详情
     * @param id
     */
    public static HttpRequest getClassInfo(String id){
        String url = baseUrl;
        HttpRequest.HttpRequestBuilder builder=new HttpRequest.HttpRequestBuilder();
        builder.setUrl(url);
        builder.addQueryParam(new HttpRequest.KeyValue("newappid", "YOUR_APP_ID"));
        builder.addQueryParam(new HttpRequest.KeyValue("newappsecret", AppConfig.getAppSecret()));
        builder.addQueryParam(new HttpRequest.KeyValue("s", "gsystemApi"));
        builder.addQueryParam(new HttpRequest.KeyValue("m", "gsystem"));
        builder.addQueryParam(new HttpRequest.KeyValue("servlet", "gsystemAbroadApi"));
        builder.addQueryParam(new HttpRequest.KeyValue("method", "gsystemAbroad"));
        builder.addQueryParam(new HttpRequest.KeyValue("action", "gsyatem_api"));
        builder.addQueryParam(new HttpRequest.KeyValue("a", "class_info"));
        // The class detail is requested with the current user's uid as well as the class id. The
        // reply parses into TrainClassResponse rather than a class-list model.
        builder.addQueryParam(new HttpRequest.KeyValue("uid", AppConfig.getUserId()));
        builder.addQueryParam(new HttpRequest.KeyValue("id", id));
        builder.setModelClass(TrainClassResponse.class);
        Logger.log("getUrl = " + builder.build().getUrl());
        return builder.build();
    }
    /**
     * 获取机构详情
     * @param id 机构id
     */
    public static HttpRequest getOrganInfo(String id){
        String url = baseUrl;
        HttpRequest.HttpRequestBuilder builder=new HttpRequest.HttpRequestBuilder();
        builder.setUrl(url);
        builder.addQueryParam(new HttpRequest.KeyValue("newappid", "YOUR_APP_ID"));
        builder.addQueryParam(new HttpRequest.KeyValue("newappsecret", AppConfig.getAppSecret()));
        builder.addQueryParam(new HttpRequest.KeyValue("s", "gsystemApi"));
        builder.addQueryParam(new HttpRequest.KeyValue("m", "gsystem"));
        builder.addQueryParam(new HttpRequest.KeyValue("servlet", "gsystemAbroadApi"));
        builder.addQueryParam(new HttpRequest.KeyValue("method", "gsystemAbroad"));
        builder.addQueryParam(new HttpRequest.KeyValue("action", "gsyatem_api"));
        // organ_info fetches one organisation by id and reads OrganDetailResponse. The two
        // organisation list calls above send organid instead.
        builder.addQueryParam(new HttpRequest.KeyValue("a", "organ_info"));
        builder.addQueryParam(new HttpRequest.KeyValue("id", id));
        builder.setModelClass(OrganDetailResponse.class);
        Logger.log("getUrl = " + builder.build().getUrl());
        return builder.build();
    }


    /**
     * 获取人员类型
     */
    public static HttpRequest getPersonType(){
        String url = baseUrl;
        HttpRequest.HttpRequestBuilder builder=new HttpRequest.HttpRequestBuilder();
        builder.setUrl(url);
        builder.addQueryParam(new HttpRequest.KeyValue("newappid", "YOUR_APP_ID"));
        builder.addQueryParam(new HttpRequest.KeyValue("newappsecret", AppConfig.getAppSecret()));
        builder.addQueryParam(new HttpRequest.KeyValue("s", "gsystemApi"));
        builder.addQueryParam(new HttpRequest.KeyValue("m", "gsystem"));
        builder.addQueryParam(new HttpRequest.KeyValue("servlet", "gsystemAbroadApi"));
        builder.addQueryParam(new HttpRequest.KeyValue("method", "gsystemAbroad"));
        builder.addQueryParam(new HttpRequest.KeyValue("action", "gsyatem_api"));
        // This takes no arguments; the person types come back as TypeNameListResponse.
        builder.addQueryParam(new HttpRequest.KeyValue("a", "person_type"));
        builder.setModelClass(TypeNameListResponse.class);
        Logger.log("getUrl = " + builder.build().getUrl());
        return builder.build();
    }
    /**
     * 获取指定教师所带班级
     * @param id 教师id
     */
    public static HttpRequest getTeacherClassList(String id, int page){
        String url = baseUrl;
        HttpRequest.HttpRequestBuilder builder=new HttpRequest.HttpRequestBuilder();
        builder.setUrl(url);
        builder.addQueryParam(new HttpRequest.KeyValue("newappid", "YOUR_APP_ID"));
        builder.addQueryParam(new HttpRequest.KeyValue("newappsecret", AppConfig.getAppSecret()));
        builder.addQueryParam(new HttpRequest.KeyValue("s", "gsystemApi"));
        builder.addQueryParam(new HttpRequest.KeyValue("m", "gsystem"));
        builder.addQueryParam(new HttpRequest.KeyValue("servlet", "gsystemAbroadApi"));
        builder.addQueryParam(new HttpRequest.KeyValue("method", "gsystemAbroad"));
        builder.addQueryParam(new HttpRequest.KeyValue("action", "gsyatem_api"));
        // This shares class_list with getClassListByFilter. Here teacher_id narrows the list to
        // one teacher, in place of the type, level, region and time filters.
        builder.addQueryParam(new HttpRequest.KeyValue("a", "class_list"));
        // The argument documented as the teacher id is sent under teacher_id, not under id as in
        // getTeacherInfo.
        builder.addQueryParam(new HttpRequest.KeyValue("teacher_id", id));
        builder.addQueryParam(new HttpRequest.KeyValue("page", page));
        builder.setModelClass(ClassListResponse.class);
        Logger.log("getUrl = " + builder.build().getUrl());
        return builder.build();
    }

    /**
     * 推广模块终端操作
     */
    public static HttpRequest getTrainExtensionOperate(String terrace_id){
        String url = baseUrl;
        HttpRequest.HttpRequestBuilder builder=new HttpRequest.HttpRequestBuilder();
        builder.setUrl(url);
        builder.addQueryParam(new HttpRequest.KeyValue("newappid", "YOUR_APP_ID"));
        builder.addQueryParam(new HttpRequest.KeyValue("newappsecret", AppConfig.getAppSecret()));
        builder.addQueryParam(new HttpRequest.KeyValue("s", "gsystemApi"));
        builder.addQueryParam(new HttpRequest.KeyValue("m", "gsystem"));
        builder.addQueryParam(new HttpRequest.KeyValue("servlet", "gsystemAbroadApi"));
        builder.addQueryParam(new HttpRequest.KeyValue("method", "gsystemAbroad"));
        builder.addQueryParam(new HttpRequest.KeyValue("action", "gsyatem_api"));
        builder.addQueryParam(new HttpRequest.KeyValue("a", "train_extension_operate"));
        // Both the current uid and terrace_id are sent. terrace_id is not checked, so a null or
        // empty value reaches KeyValue unchanged. The reply parses into EduListResponse.
        builder.addQueryParam(new HttpRequest.KeyValue("uid", AppConfig.getUserId()));
        builder.addQueryParam(new HttpRequest.KeyValue("terrace_id", terrace_id));
        builder.setModelClass(EduListResponse.class);
        Logger.log("getUrl = " + builder.build().getUrl());
        return builder.build();
    }
    /**
     * 创建报名信息
     */
    public static HttpRequest createEnrollInfo(){
        String url = baseUrl;
        HttpRequest.HttpRequestBuilder builder=new HttpRequest.HttpRequestBuilder();
        builder.setUrl(url);
        builder.addQueryParam(new HttpRequest.KeyValue("newappid", "YOUR_APP_ID"));
        builder.addQueryParam(new HttpRequest.KeyValue("newappsecret", AppConfig.getAppSecret()));
        builder.addQueryParam(new HttpRequest.KeyValue("s", "gsystemApi"));
        builder.addQueryParam(new HttpRequest.KeyValue("m", "gsystem"));
        builder.addQueryParam(new HttpRequest.KeyValue("servlet", "gsystemAbroadApi"));
        builder.addQueryParam(new HttpRequest.KeyValue("method", "gsystemAbroad"));
        builder.addQueryParam(new HttpRequest.KeyValue("action", "gsyatem_api"));
        // create_enroll_info sends only the current uid besides routing. The created information
        // comes back as PersonDetailResponse.
        builder.addQueryParam(new HttpRequest.KeyValue("a", "create_enroll_info"));
        builder.addQueryParam(new HttpRequest.KeyValue("uid", AppConfig.getUserId()));
        builder.setModelClass(PersonDetailResponse.class);
        Logger.log("getUrl = " + builder.build().getUrl());
        return builder.build();
    }

    /**
     * 获取报名列表
     */
    public static HttpRequest getEnrollList(int page){
        String url = baseUrl;
        HttpRequest.HttpRequestBuilder builder=new HttpRequest.HttpRequestBuilder();
        builder.setUrl(url);
        builder.addQueryParam(new HttpRequest.KeyValue("newappid", "YOUR_APP_ID"));
        builder.addQueryParam(new HttpRequest.KeyValue("newappsecret", AppConfig.getAppSecret()));
        builder.addQueryParam(new HttpRequest.KeyValue("s", "gsystemApi"));
        builder.addQueryParam(new HttpRequest.KeyValue("m", "gsystem"));
        builder.addQueryParam(new HttpRequest.KeyValue("servlet", "gsystemAbroadApi"));
        builder.addQueryParam(new HttpRequest.KeyValue("method", "gsystemAbroad"));
        builder.addQueryParam(new HttpRequest.KeyValue("action", "gsyatem_api"));
        builder.addQueryParam(new HttpRequest.KeyValue("a", "enroll_list"));
        // The enrollment list is scoped to the current user by uid and paged by page, and parses
        // into TrainListResponse.
        builder.addQueryParam(new HttpRequest.KeyValue("uid", AppConfig.getUserId()));
        builder.addQueryParam(new HttpRequest.KeyValue("page", page));
        builder.setModelClass(TrainListResponse.class);
        Logger.log("getUrl = " + builder.build().getUrl());
        return builder.build();
    }
    /**
     * 获取班级列表
     *  @param type
     *  @param type_work
     *  @param type_level
     *  @param region
     *  @param time_status
     *  @param page
     */
    public static HttpRequest getClassListByFilter(String  type, String  type_work, String  type_level, String  region,String  time_status, int page){
        String url = baseUrl;
        HttpRequest.HttpRequestBuilder builder=new HttpRequest.HttpRequestBuilder();
        builder.setUrl(url);
        builder.addQueryParam(new HttpRequest.KeyValue("newappid", "YOUR_APP_ID"));
        builder.addQueryParam(new HttpRequest.KeyValue("newappsecret", AppConfig.getAppSecret()));
        builder.addQueryParam(new HttpRequest.KeyValue("s", "gsystemApi"));
        builder.addQueryParam(new HttpRequest.KeyValue("m", "gsystem"));
        builder.addQueryParam(new HttpRequest.KeyValue("servlet", "gsystemAbroadApi"));
        builder.addQueryParam(new HttpRequest.KeyValue("method", "gsystemAbroad"));
        builder.addQueryParam(new HttpRequest.KeyValue("action", "gsyatem_api"));
        builder.addQueryParam(new HttpRequest.KeyValue("a", "class_list"));
        // Every filter is added unconditionally, in contrast to getFilteredTeacherList, so null or
        // empty values are handed to KeyValue as they are. The key order here, type_work before
        // type, does not follow the parameter order, so map each argument by its key name rather
        // than its position.
        builder.addQueryParam(new HttpRequest.KeyValue("type_work", type_work));
        builder.addQueryParam(new HttpRequest.KeyValue("type", type));
        builder.addQueryParam(new HttpRequest.KeyValue("type_level", type_level));
        builder.addQueryParam(new HttpRequest.KeyValue("region", region));
        // time_status is the only filter here that getFilteredTeacherList has no counterpart for.
        // Like the others, it is sent even when blank.
        builder.addQueryParam(new HttpRequest.KeyValue("time_status", time_status));
        builder.addQueryParam(new HttpRequest.KeyValue("page", page));
        builder.setModelClass(ClassListResponse.class);
        Logger.log("getUrl = " + builder.build().getUrl());
        return builder.build();
    }

    /**
     * 通过无参的base请求api
     */
    public static HttpRequest getBaseRequest() {
        String url = baseUrl;
        HttpRequest.HttpRequestBuilder builder = new HttpRequest.HttpRequestBuilder();
        builder.setUrl(url);
        // No query parameters are added, not even the app id, secret or routing keys. The returned
        // request carries only baseUrl and the generic ApiResponse model.
        builder.setModelClass(ApiResponse.class);
        Logger.log("getUrl = " + builder.build().getUrl());
        return builder.build();
    }
    /**
     * 获取申请班级列表
     *  @param page
     */
    public static HttpRequest getClassNeedList(int page){
        String url = baseUrl;
        HttpRequest.HttpRequestBuilder builder=new HttpRequest.HttpRequestBuilder();
        builder.setUrl(url);
        builder.addQueryParam(new HttpRequest.KeyValue("newappid", "YOUR_APP_ID"));
        builder.addQueryParam(new HttpRequest.KeyValue("newappsecret", AppConfig.getAppSecret()));
        builder.addQueryParam(new HttpRequest.KeyValue("s", "gsystemApi"));
        builder.addQueryParam(new HttpRequest.KeyValue("m", "gsystem"));
        builder.addQueryParam(new HttpRequest.KeyValue("servlet", "gsystemAbroadApi"));
        builder.addQueryParam(new HttpRequest.KeyValue("method", "gsystemAbroad"));
        builder.addQueryParam(new HttpRequest.KeyValue("action", "gsyatem_api"));
        // class_need_list is per user and paged. It parses into HistoryListResponse, a model no
        // other factory here uses.
        builder.addQueryParam(new HttpRequest.KeyValue("a", "class_need_list"));
        builder.addQueryParam(new HttpRequest.KeyValue("uid", AppConfig.getUserId()));
        builder.addQueryParam(new HttpRequest.KeyValue("page", page));
        builder.setModelClass(HistoryListResponse.class);
        Logger.log("getUrl = " + builder.build().getUrl());
        return builder.build();
    }
    /**
     * 按类型和关键字搜索证件
     */
    public static HttpRequest searchCard(String type, String info, int page) {
        String url = baseUrl;
        HttpRequest.HttpRequestBuilder builder = new HttpRequest.HttpRequestBuilder();
        builder.setUrl(url);
        builder.addQueryParam(new HttpRequest.KeyValue("newappid", "YOUR_APP_ID"));
        builder.addQueryParam(new HttpRequest.KeyValue("newappsecret", AppConfig.getAppSecret()));
        builder.addQueryParam(new HttpRequest.KeyValue("s", "gsystemApi"));
        builder.addQueryParam(new HttpRequest.KeyValue("m", "gsystem"));
        builder.addQueryParam(new HttpRequest.KeyValue("servlet", "gsystemAbroadApi"));
        builder.addQueryParam(new HttpRequest.KeyValue("method", "gsystemAbroad"));
        builder.addQueryParam(new HttpRequest.KeyValue("action", "gsyatem_api"));
        builder.addQueryParam(new HttpRequest.KeyValue("a", "card_search"));
        // The search is tied to the current uid. type and info are then added unconditionally, so
        // an empty keyword is still passed to KeyValue, and results come back page by page as
        // PersonListResponse.
        builder.addQueryParam(new HttpRequest.KeyValue("uid", AppConfig.getUserId()));
        builder.addQueryParam(new HttpRequest.KeyValue("type", type));
        builder.addQueryParam(new HttpRequest.KeyValue("info", info));
        builder.addQueryParam(new HttpRequest.KeyValue("page", page));
        builder.setModelClass(PersonListResponse.class);
        Logger.log("getUrl = " + builder.build().getUrl());
        return builder.build();
    }
    /**
     * 获取证件详情
     */
    public static HttpRequest getCardInfo(String id){
        String url = baseUrl;
        HttpRequest.HttpRequestBuilder builder=new HttpRequest.HttpRequestBuilder();
        builder.setUrl(url);
        builder.addQueryParam(new HttpRequest.KeyValue("newappid", "YOUR_APP_ID"));
        builder.addQueryParam(new HttpRequest.KeyValue("newappsecret", AppConfig.getAppSecret()));
        builder.addQueryParam(new HttpRequest.KeyValue("s", "gsystemApi"));
        builder.addQueryParam(new HttpRequest.KeyValue("m", "gsystem"));
        builder.addQueryParam(new HttpRequest.KeyValue("servlet", "gsystemAbroadApi"));
        builder.addQueryParam(new HttpRequest.KeyValue("method", "gsystemAbroad"));
        builder.addQueryParam(new HttpRequest.KeyValue("action", "gsyatem_api"));
        // card_search_info takes a single id and, unlike searchCard, sends no uid and no page. The
        // detail parses into TrainingPersonResponse.
        builder.addQueryParam(new HttpRequest.KeyValue("a", "card_search_info"));
        builder.addQueryParam(new HttpRequest.KeyValue("id", id));
        builder.setModelClass(TrainingPersonResponse.class);
        Logger.log("getUrl = " + builder.build().getUrl());
        return builder.build();
    }
    /**
     * root请求api
     */
    public static HttpRequest getRootRequest() {
        String url = baseUrl;
        HttpRequest.HttpRequestBuilder builder = new HttpRequest.HttpRequestBuilder();
        builder.setUrl(url);
        // This runs the same builder steps as getBaseRequest, so both factories produce requests
        // with the same URL, no query parameters and the ApiResponse model.
        builder.setModelClass(ApiResponse.class);
        Logger.log("getUrl = " + builder.build().getUrl());
        return builder.build();
    }
}
