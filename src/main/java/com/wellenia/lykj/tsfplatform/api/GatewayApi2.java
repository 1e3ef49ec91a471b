/*
 * Static factory methods that each assemble one HttpRequest for the single gateway endpoint in
 * baseUrl and return it without sending it. Every method follows the same path: copy baseUrl into
 * a local, start a fresh HttpRequestBuilder, add a fixed prefix of eight query parameters (app id,
 * app secret and routing keys), then add the operation's own parameters. Some methods also add the
 * current user's id or name, read from AppConfig at build time. Each then records the response
 * model class the reply should be parsed into, logs the built URL at debug level and returns the
 * built request.
 */
package com.wellenia.lykj.tsfplatform.api;

import com.wellenia.lykj.tsfplatform.app.AppConfig;
import com.wellenia.lykj.tsfplatform.model.ApiResponse;
import com.wellenia.lykj.tsfplatform.model.ApplyListResponse;
import com.wellenia.lykj.tsfplatform.model.ArticleResponse;
import com.wellenia.lykj.tsfplatform.model.CountResponse;
import com.wellenia.lykj.tsfplatform.model.EnterpriseModel;
import com.wellenia.lykj.tsfplatform.model.FileResponse;
import com.wellenia.lykj.tsfplatform.model.GsystemModel;
import com.wellenia.lykj.tsfplatform.model.JobListResponse;
import com.wellenia.lykj.tsfplatform.model.MessageListResponse;
import com.wellenia.lykj.tsfplatform.model.NameListResponse;
import com.wellenia.lykj.tsfplatform.model.OptionListResponse;
import com.wellenia.lykj.tsfplatform.model.QuestionListResponse;
import com.wellenia.lykj.tsfplatform.net.HttpRequest;
import com.wellenia.lykj.tsfplatform.net.HttpRequest.HttpRequestBuilder;
import com.wellenia.lykj.tsfplatform.net.HttpRequest.KeyValue;
import com.wellenia.lykj.tsfplatform.tools.Logger;

/**
 * The class holds no per-request state; the only shared field is baseUrl, which every method reads
 * at the start of the call, so methods can be called in any order and from any caller without
 * setup.
 */
public class GatewayApi2 {

    /**
     * The field is not final, so reassigning it changes the URL of every request built afterwards;
     * requests already built are unaffected because each method copies the String into its local
     * url before calling setUrl.
     */
    private static String baseUrl = "https://service.example/api/index.php";

    /**
     * Builds a module_type_list request answered as OptionListResponse; the caller's mode argument
     * is sent under the key category, not mode, and distinguish is passed through unchanged, so a
     * call with ("a", "b") yields category=a and distinguish=b.
     */
    public static HttpRequest getModuleTypeList(String mode,String distinguish) {
        String url = baseUrl + "";
        // A new builder per call keeps parameters from one request out of another, since nothing
        // here ever clears a builder.
        HttpRequestBuilder builder = new HttpRequestBuilder();
        builder.setUrl(url);
        // This line and the seven after it form the prefix that every method in this class repeats
        // word for word, apart from the value of a, which is what selects the operation. The
        // secret is fetched from AppConfig on each call, so a changed value is used by the next
        // request built.
        builder.addQueryParam(new KeyValue("newappid", "APP_ID_PLACEHOLDER"));
        builder.addQueryParam(new KeyValue("newappsecret", AppConfig.getAppSecret()));
        builder.addQueryParam(new KeyValue("s", "gsystemApi"));
        builder.addQueryParam(new KeyValue("m", "gsystem"));
        builder.addQueryParam(new KeyValue("a", "module_type_list"));
        builder.addQueryParam(new KeyValue("servlet", "gsystemAbroadApi"));
        builder.addQueryParam(new KeyValue("method", "gsystemAbroad"));
        builder.addQueryParam(new KeyValue("action", "gsyatem_api"));
        builder.addQueryParam(new KeyValue("category", mode));
        builder.addQueryParam(new KeyValue("distinguish",distinguish));
        // The model class is the only per-method setting besides the parameters; it names the
        // response type this request is paired with, so changing the a value without changing this
        // class would pair the reply with the wrong model.
        builder.setModelClass(OptionListResponse.class);
        // build() runs here only to obtain the URL for the debug log and runs again on the return
        // line. The log therefore shows every query parameter added above it, and a parameter
        // added between this line and the return would be sent but not logged.
        Logger.debug("getUrl = " + builder.build().getUrl());
        return builder.build();
    }

    /**
     * Builds a category_info_list_new request for type 1. The category_id argument is sent under
     * the key region. Of the three builders for this operation it is the only one that also sends
     * uid, so only type 1 requests carry the current user.
     */
    public static HttpRequest getCategoryInfoList(String mouduletype,String category_id,String distinguish) {
        String url = baseUrl + "";
        HttpRequestBuilder builder = new HttpRequestBuilder();
        builder.setUrl(url);
        builder.addQueryParam(new KeyValue("newappid", "APP_ID_PLACEHOLDER"));
        builder.addQueryParam(new KeyValue("newappsecret", AppConfig.getAppSecret()));
        builder.addQueryParam(new KeyValue("s", "gsystemApi"));
        builder.addQueryParam(new KeyValue("m", "gsystem"));
        builder.addQueryParam(new KeyValue("a", "category_info_list_new"));
        builder.addQueryParam(new KeyValue("servlet", "gsystemAbroadApi"));
        builder.addQueryParam(new KeyValue("method", "gsystemAbroad"));
        builder.addQueryParam(new KeyValue("action", "gsyatem_api"));
        builder.addQueryParam(new KeyValue("mouduletype", mouduletype));
        builder.addQueryParam(new KeyValue("region", category_id));
        builder.addQueryParam(new KeyValue("distinguish", distinguish));
        // The user id is read at build time, so a request built before the user changes keeps the
        // old id.
        builder.addQueryParam(new KeyValue("uid", AppConfig.getUserId()));
        // The type is sent as the string "1"; the two sibling methods differ from this one in this
        // value and in omitting uid.
        builder.addQueryParam(new KeyValue("type", "1"));
        builder.setModelClass(FileResponse.class);
        Logger.debug("getUrl = " + builder.build().getUrl());
        return builder.build();
    }
    /**
     * Builds a unit_search request; the key argument is forwarded unchanged, with no trimming or
     * empty check, and no user identity is attached, so the search does not depend on who is
     * signed in.
     */
    public static HttpRequest searchUnits(String key) {
        String url = baseUrl + "";
        HttpRequestBuilder builder = new HttpRequestBuilder();
        builder.setUrl(url);
        builder.addQueryParam(new KeyValue("newappid", "APP_ID_PLACEHOLDER"));
        builder.addQueryParam(new KeyValue("newappsecret", AppConfig.getAppSecret()));
        builder.addQueryParam(new KeyValue("s", "gsystemApi"));
        builder.addQueryParam(new KeyValue("m", "gsystem"));
        builder.addQueryParam(new KeyValue("a", "unit_search"));
        builder.addQueryParam(new KeyValue("servlet", "gsystemAbroadApi"));
        builder.addQueryParam(new KeyValue("method", "gsystemAbroad"));
        builder.addQueryParam(new KeyValue("action", "gsyatem_api"));
        builder.addQueryParam(new KeyValue("key", key));
        builder.setModelClass(NameListResponse.class);
        Logger.debug("getUrl = " + builder.build().getUrl());
        return builder.build();
    }

    /**
     * Builds the same category_info_list_new request as getCategoryInfoList but with type 3 and no
     * uid. Here distinguish is added before the fixed routing keys; the set of keys sent is
     * otherwise the same.
     */
    public static HttpRequest getCategoryInfoListForType3(String mouduletype,String category_id,String distinguish) {
        String url = baseUrl + "";
        HttpRequestBuilder builder = new HttpRequestBuilder();
        builder.setUrl(url);
        builder.addQueryParam(new KeyValue("newappid", "APP_ID_PLACEHOLDER"));
        builder.addQueryParam(new KeyValue("newappsecret", AppConfig.getAppSecret()));
        builder.addQueryParam(new KeyValue("s", "gsystemApi"));
        builder.addQueryParam(new KeyValue("m", "gsystem"));
        builder.addQueryParam(new KeyValue("a", "category_info_list_new"));
        builder.addQueryParam(new KeyValue("distinguish", distinguish));
        builder.addQueryParam(new KeyValue("servlet", "gsystemAbroadApi"));
        builder.addQueryParam(new KeyValue("method", "gsystemAbroad"));
        builder.addQueryParam(new KeyValue("action", "gsyatem_api"));
        builder.addQueryParam(new KeyValue("mouduletype", mouduletype));
        builder.addQueryParam(new KeyValue("region", category_id));
        // Type 3 is the only difference from getCategoryInfoListForType2; both map the reply to
        // FileResponse like the type 1 variant.
        builder.addQueryParam(new KeyValue("type", "3"));
        builder.setModelClass(FileResponse.class);
        Logger.debug("getUrl = " + builder.build().getUrl());
        return builder.build();
    }

    /**
     * Same as getCategoryInfoListForType3 except for type 2. For example ("m", "r", "d") yields
     * mouduletype=m, region=r, distinguish=d and type=2, with no uid.
     */
    public static HttpRequest getCategoryInfoListForType2(String mouduletype,String category_id,String distinguish) {
        String url = baseUrl + "";
        HttpRequestBuilder builder = new HttpRequestBuilder();
        builder.setUrl(url);
        builder.addQueryParam(new KeyValue("newappid", "APP_ID_PLACEHOLDER"));
        builder.addQueryParam(new KeyValue("newappsecret", AppConfig.getAppSecret()));
        builder.addQueryParam(new KeyValue("s", "gsystemApi"));
        builder.addQueryParam(new KeyValue("m", "gsystem"));
        builder.addQueryParam(new KeyValue("a", "category_info_list_new"));
        builder.addQueryParam(new KeyValue("distinguish", distinguish));
        builder.addQueryParam(new KeyValue("servlet", "gsystemAbroadApi"));
        builder.addQueryParam(new KeyValue("method", "gsystemAbroad"));
        builder.addQueryParam(new KeyValue("action", "gsyatem_api"));
        builder.addQueryParam(new KeyValue("mouduletype", mouduletype));
        builder.addQueryParam(new KeyValue("region", category_id));
        builder.addQueryParam(new KeyValue("type", "2"));
        builder.setModelClass(FileResponse.class);
        Logger.debug("getUrl = " + builder.build().getUrl());
        return builder.build();
    }
    /**
     * Builds a question_search request for one page of questions in the table given by tableid. No
     * uid is sent, unlike getMyQuestions, which shares the QuestionListResponse model but asks for
     * the user's own questions.
     */
    public static HttpRequest searchQuestions(String tableid,int page) {
        String url = baseUrl + "";
        HttpRequestBuilder builder = new HttpRequestBuilder();
        builder.setUrl(url);
        builder.addQueryParam(new KeyValue("newappid", "APP_ID_PLACEHOLDER"));
        builder.addQueryParam(new KeyValue("newappsecret", AppConfig.getAppSecret()));
        builder.addQueryParam(new KeyValue("s", "gsystemApi"));
        builder.addQueryParam(new KeyValue("m", "gsystem"));
        builder.addQueryParam(new KeyValue("a", "question_search"));
        builder.addQueryParam(new KeyValue("servlet", "gsystemAbroadApi"));
        builder.addQueryParam(new KeyValue("method", "gsystemAbroad"));
        builder.addQueryParam(new KeyValue("action", "gsyatem_api"));
        // The int overload of KeyValue is used for page; the value is forwarded without a range
        // check, so zero or a negative page goes to the server as given.
        builder.addQueryParam(new KeyValue("page", page));
        builder.addQueryParam(new KeyValue("tableid", tableid));
        builder.setModelClass(QuestionListResponse.class);
        Logger.debug("getUrl = " + builder.build().getUrl());
        return builder.build();
    }
    /**
     * Builds a my_recruit_list request for one page, scoped to the current user by uid and
     * answered as ApplyListResponse.
     */
    public static HttpRequest getMyRecruitList(int page) {
        String url = baseUrl + "";
        HttpRequestBuilder builder = new HttpRequestBuilder();
        builder.setUrl(url);
        builder.addQueryParam(new KeyValue("newappid", "APP_ID_PLACEHOLDER"));
        builder.addQueryParam(new KeyValue("newappsecret", AppConfig.getAppSecret()));
        builder.addQueryParam(new KeyValue("s", "gsystemApi"));
        builder.addQueryParam(new KeyValue("m", "gsystem"));
        builder.addQueryParam(new KeyValue("a", "my_recruit_list"));
        builder.addQueryParam(new KeyValue("servlet", "gsystemAbroadApi"));
        builder.addQueryParam(new KeyValue("method", "gsystemAbroad"));
        builder.addQueryParam(new KeyValue("action", "gsyatem_api"));
        builder.addQueryParam(new KeyValue("page", page));
        builder.addQueryParam(new KeyValue("uid", AppConfig.getUserId()));
        builder.setModelClass(ApplyListResponse.class);
        Logger.debug("getUrl = " + builder.build().getUrl());
        return builder.build();
    }
    /**
     * Builds a my_question request: the same paging pattern as searchQuestions but filtered by the
     * current uid instead of a tableid, parsed into the same QuestionListResponse.
     */
    public static HttpRequest getMyQuestions(int page) {
        String url = baseUrl + "";
        HttpRequestBuilder builder = new HttpRequestBuilder();
        builder.setUrl(url);
        builder.addQueryParam(new KeyValue("newappid", "APP_ID_PLACEHOLDER"));
        builder.addQueryParam(new KeyValue("newappsecret", AppConfig.getAppSecret()));
        builder.addQueryParam(new KeyValue("s", "gsystemApi"));
        builder.addQueryParam(new KeyValue("m", "gsystem"));
        builder.addQueryParam(new KeyValue("a", "my_question"));
        builder.addQueryParam(new KeyValue("servlet", "gsystemAbroadApi"));
        builder.addQueryParam(new KeyValue("method", "gsystemAbroad"));
        builder.addQueryParam(new KeyValue("action", "gsyatem_api"));
        builder.addQueryParam(new KeyValue("page", page));
        builder.addQueryParam(new KeyValue("uid", AppConfig.getUserId()));
        builder.setModelClass(QuestionListResponse.class);
        Logger.debug("getUrl = " + builder.build().getUrl());
        return builder.build();
    }
    /**
     * Builds a message_list request for one page of the current user's messages. The fixed mode=2
     * is the same value that getMyMessage, deleteMessage and both count methods send, keeping all
     * message calls on the same mode.
     */
    public static HttpRequest getMessageList(int page) {
        String url = baseUrl + "";
        HttpRequestBuilder builder = new HttpRequestBuilder();
        builder.setUrl(url);
        builder.addQueryParam(new KeyValue("newappid", "APP_ID_PLACEHOLDER"));
        builder.addQueryParam(new KeyValue("newappsecret", AppConfig.getAppSecret()));
        builder.addQueryParam(new KeyValue("s", "gsystemApi"));
        builder.addQueryParam(new KeyValue("m", "gsystem"));
        builder.addQueryParam(new KeyValue("a", "message_list"));
        builder.addQueryParam(new KeyValue("servlet", "gsystemAbroadApi"));
        builder.addQueryParam(new KeyValue("method", "gsystemAbroad"));
        builder.addQueryParam(new KeyValue("action", "gsyatem_api"));
        builder.addQueryParam(new KeyValue("mode", "2"));
        builder.addQueryParam(new KeyValue("page", page));
        builder.addQueryParam(new KeyValue("uid", AppConfig.getUserId()));
        builder.setModelClass(MessageListResponse.class);
        Logger.debug("getUrl = " + builder.build().getUrl());
        return builder.build();
    }

    /**
     * Builds a my_get_job request for one page of the current user's jobs, parsed as
     * JobListResponse.
     */
    public static HttpRequest getMyJobs(int page) {
        String url = baseUrl + "";
        HttpRequestBuilder builder = new HttpRequestBuilder();
        builder.setUrl(url);
        builder.addQueryParam(new KeyValue("newappid", "APP_ID_PLACEHOLDER"));
        builder.addQueryParam(new KeyValue("newappsecret", AppConfig.getAppSecret()));
        builder.addQueryParam(new KeyValue("s", "gsystemApi"));
        builder.addQueryParam(new KeyValue("m", "gsystem"));
        builder.addQueryParam(new KeyValue("a", "my_get_job"));
        builder.addQueryParam(new KeyValue("servlet", "gsystemAbroadApi"));
        builder.addQueryParam(new KeyValue("method", "gsystemAbroad"));
        builder.addQueryParam(new KeyValue("action", "gsyatem_api"));
        builder.addQueryParam(new KeyValue("page", page));
        builder.addQueryParam(new KeyValue("uid", AppConfig.getUserId()));
        builder.setModelClass(JobListResponse.class);
        Logger.debug("getUrl = " + builder.build().getUrl());
        return builder.build();
    }

    /**
     * Builds a my_message request for a single message by id. It sends exactly the same keys as
     * deleteMessage (mode, id, username, uid); only the a value and the model class,
     * ArticleResponse here, tell the two apart.
     */
    public static HttpRequest getMyMessage(String id) {
        String url = baseUrl + "";
        HttpRequestBuilder builder = new HttpRequestBuilder();
        builder.setUrl(url);
        builder.addQueryParam(new KeyValue("newappid", "APP_ID_PLACEHOLDER"));
        builder.addQueryParam(new KeyValue("newappsecret", AppConfig.getAppSecret()));
        builder.addQueryParam(new KeyValue("s", "gsystemApi"));
        builder.addQueryParam(new KeyValue("m", "gsystem"));
        builder.addQueryParam(new KeyValue("a", "my_message"));
        builder.addQueryParam(new KeyValue("servlet", "gsystemAbroadApi"));
        builder.addQueryParam(new KeyValue("method", "gsystemAbroad"));
        builder.addQueryParam(new KeyValue("action", "gsyatem_api"));
        builder.addQueryParam(new KeyValue("mode", "2"));
        builder.addQueryParam(new KeyValue("id", id));
        // Both the user name and the user id are read from AppConfig at build time and sent
        // together with the message id.
        builder.addQueryParam(new KeyValue("username", AppConfig.getUserName()));
        builder.addQueryParam(new KeyValue("uid", AppConfig.getUserId()));
        builder.setModelClass(ArticleResponse.class);
        Logger.debug("getUrl = " + builder.build().getUrl());
        return builder.build();
    }

    /**
     * Builds a message_del request for the message id; the reply is parsed as the generic
     * ApiResponse, so the caller learns success or failure rather than receiving data.
     */
    public static HttpRequest deleteMessage(String id) {
        String url = baseUrl + "";
        HttpRequestBuilder builder = new HttpRequestBuilder();
        builder.setUrl(url);
        builder.addQueryParam(new KeyValue("newappid", "APP_ID_PLACEHOLDER"));
        builder.addQueryParam(new KeyValue("newappsecret", AppConfig.getAppSecret()));
        builder.addQueryParam(new KeyValue("s", "gsystemApi"));
        builder.addQueryParam(new KeyValue("m", "gsystem"));
        builder.addQueryParam(new KeyValue("a", "message_del"));
        builder.addQueryParam(new KeyValue("servlet", "gsystemAbroadApi"));
        builder.addQueryParam(new KeyValue("method", "gsystemAbroad"));
        builder.addQueryParam(new KeyValue("action", "gsyatem_api"));
        builder.addQueryParam(new KeyValue("mode", "2"));
        builder.addQueryParam(new KeyValue("id", id));
        builder.addQueryParam(new KeyValue("username", AppConfig.getUserName()));
        builder.addQueryParam(new KeyValue("uid", AppConfig.getUserId()));
        builder.setModelClass(ApiResponse.class);
        Logger.debug("getUrl = " + builder.build().getUrl());
        return builder.build();
    }

    /**
     * Builds a message_num request that differs from getMessageNum only by the extra mode1=2 key.
     * Both counts therefore come from one operation, and that key alone selects the unread count;
     * both replies use CountResponse.
     */
    public static HttpRequest getUnreadMessageNum() {
        String url = baseUrl + "";
        HttpRequestBuilder builder = new HttpRequestBuilder();
        builder.setUrl(url);
        builder.addQueryParam(new KeyValue("newappid", "APP_ID_PLACEHOLDER"));
        builder.addQueryParam(new KeyValue("newappsecret", AppConfig.getAppSecret()));
        builder.addQueryParam(new KeyValue("s", "gsystemApi"));
        builder.addQueryParam(new KeyValue("m", "gsystem"));
        builder.addQueryParam(new KeyValue("a", "message_num"));
        builder.addQueryParam(new KeyValue("servlet", "gsystemAbroadApi"));
        builder.addQueryParam(new KeyValue("method", "gsystemAbroad"));
        builder.addQueryParam(new KeyValue("action", "gsyatem_api"));
        builder.addQueryParam(new KeyValue("mode", "2"));
        // Dropping this key turns the request into the one getMessageNum builds.
        builder.addQueryParam(new KeyValue("mode1", "2"));
        builder.addQueryParam(new KeyValue("uid", AppConfig.getUserId()));
        builder.setModelClass(CountResponse.class);
        Logger.debug("getUrl = " + builder.build().getUrl());
        return builder.build();
    }

    /**
     * Builds the message_num request without mode1; otherwise identical to getUnreadMessageNum,
     * including mode=2 and the current uid.
     */
    public static HttpRequest getMessageNum() {
        String url = baseUrl + "";
        HttpRequestBuilder builder = new HttpRequestBuilder();
        builder.setUrl(url);
        builder.addQueryParam(new KeyValue("newappid", "APP_ID_PLACEHOLDER"));
        builder.addQueryParam(new KeyValue("newappsecret", AppConfig.getAppSecret()));
        builder.addQueryParam(new KeyValue("s", "gsystemApi"));
        builder.addQueryParam(new KeyValue("m", "gsystem"));
        builder.addQueryParam(new KeyValue("a", "message_num"));
        builder.addQueryParam(new KeyValue("servlet", "gsystemAbroadApi"));
        builder.addQueryParam(new KeyValue("method", "gsystemAbroad"));
        builder.addQueryParam(new KeyValue("action", "gsyatem_api"));
        builder.addQueryParam(new KeyValue("mode", "2"));
        builder.addQueryParam(new KeyValue("uid", AppConfig.getUserId()));
        builder.setModelClass(CountResponse.class);
        Logger.debug("getUrl = " + builder.build().getUrl());
        return builder.build();
    }
    /**
     * Builds a question_ask request that posts a new question to the table given by tableid. The
     * title and question text travel as query parameters rather than a body. The author is
     * identified twice, by uid and by postuser.
     */
    public static HttpRequest askQuestion(String title,String question,String tableid) {
        String url = baseUrl + "";
        HttpRequestBuilder builder = new HttpRequestBuilder();
        builder.setUrl(url);
        builder.addQueryParam(new KeyValue("newappid", "APP_ID_PLACEHOLDER"));
        builder.addQueryParam(new KeyValue("newappsecret", AppConfig.getAppSecret()));
        builder.addQueryParam(new KeyValue("s", "gsystemApi"));
        builder.addQueryParam(new KeyValue("m", "gsystem"));
        builder.addQueryParam(new KeyValue("a", "question_ask"));
        builder.addQueryParam(new KeyValue("servlet", "gsystemAbroadApi"));
        builder.addQueryParam(new KeyValue("method", "gsystemAbroad"));
        builder.addQueryParam(new KeyValue("action", "gsyatem_api"));
        builder.addQueryParam(new KeyValue("title", title));
        builder.addQueryParam(new KeyValue("uid", AppConfig.getUserId()));
        // The question text is added as given; nothing here limits its length or rejects an empty
        // value.
        builder.addQueryParam(new KeyValue("question", question));
        builder.addQueryParam(new KeyValue("tableid", tableid));
        // postuser carries the user name from AppConfig, the same source that getMyMessage and
        // deleteMessage use for their username key.
        builder.addQueryParam(new KeyValue("postuser", AppConfig.getUserName()));
        builder.setModelClass(ApiResponse.class);
        Logger.debug("getUrl = " + builder.build().getUrl());
        return builder.build();
    }

    /**
     * Lists the departments (部门办事). Parsed as the older GsystemModel.
     */
    public static HttpRequest getGsystemList() {
        // Only the fixed eight-key prefix is sent, so the request carries no user identity and no
        // paging; every call yields the same URL while baseUrl and the app secret stay unchanged.
        String url = baseUrl + "";
        HttpRequestBuilder builder = new HttpRequestBuilder();
        builder.setUrl(url);
        builder.addQueryParam(new KeyValue("newappid", "APP_ID_PLACEHOLDER"));
        builder.addQueryParam(new KeyValue("newappsecret", AppConfig.getAppSecret()));
        builder.addQueryParam(new KeyValue("s", "gsystemApi"));
        builder.addQueryParam(new KeyValue("m", "gsystem"));
        builder.addQueryParam(new KeyValue("a", "gsystem_list"));
        builder.addQueryParam(new KeyValue("servlet", "gsystemAbroadApi"));
        builder.addQueryParam(new KeyValue("method", "gsystemAbroad"));
        builder.addQueryParam(new KeyValue("action", "gsyatem_api"));
        builder.setModelClass(GsystemModel.class);
        Logger.debug("getUrl = " + builder.build().getUrl());
        return builder.build();
    }

    /**
     * Lists the services of one kind: type 1 individual (个人办事), 2 company (企业办事). Parsed as
     * the older EnterpriseModel.
     */
    public static HttpRequest getThingsList(int type) {
        // The type argument is forwarded through the int overload of KeyValue without validation;
        // nothing here rejects a value other than the two described above, and no uid is sent, so
        // the list does not depend on the signed-in user.
        String url = baseUrl + "";
        HttpRequestBuilder builder = new HttpRequestBuilder();
        builder.setUrl(url);
        builder.addQueryParam(new KeyValue("newappid", "APP_ID_PLACEHOLDER"));
        builder.addQueryParam(new KeyValue("newappsecret", AppConfig.getAppSecret()));
        builder.addQueryParam(new KeyValue("s", "gsystemApi"));
        builder.addQueryParam(new KeyValue("m", "gsystem"));
        builder.addQueryParam(new KeyValue("a", "things_list"));
        builder.addQueryParam(new KeyValue("servlet", "gsystemAbroadApi"));
        builder.addQueryParam(new KeyValue("method", "gsystemAbroad"));
        builder.addQueryParam(new KeyValue("action", "gsyatem_api"));
        builder.addQueryParam(new KeyValue("type", type));
        builder.setModelClass(EnterpriseModel.class);
        Logger.debug("getUrl = " + builder.build().getUrl());
        return builder.build();
    }
}
