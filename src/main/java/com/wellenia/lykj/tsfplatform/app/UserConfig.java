/*
 * Keeps the signed-in user's profile, the chosen city, a few app flags and the search history in
 * the shared preferences exposed by LSCConfig, and mirrors each value in fields of a single static
 * instance so that reads do not go back to storage. initialize() must run before any accessor,
 * because every static method dereferences appConfig. It loads each stored key into the matching
 * field. Each setter updates the field and writes the key in the same call. clearUser() and
 * outLogin() wipe the stored state on sign-out, and outLogin() then sends the user to the login
 * screen.
 */
package com.wellenia.lykj.tsfplatform.app;

import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.jallevo.lscframe.app.LSCConfig;
import com.wellenia.lykj.tsfplatform.MyApplication;
import com.wellenia.lykj.tsfplatform.model.CityListModel;
import com.wellenia.lykj.tsfplatform.api.CacheManager;
import com.wellenia.lykj.tsfplatform.log.AppLogger;
import com.wellenia.lykj.tsfplatform.ui.LoginActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class UserConfig extends LSCConfig {
    /**
     * Single shared instance. It stays null until initialize() runs, and clearUser() replaces it
     * with a fresh instance.
     */
    private static UserConfig appConfig;
    /**
     * Preference keys. Each one pairs with a field below and with one getter/setter pair.
     */
    private static final String CONFIG_USER_NAME = "userName";
    private static final String CONFIG_USER_LOGIN = "userNameLOGIN";
    private static final String CONFIG_USER_TRUE_NAME = "TRUEName";
    private static final String CONFIG_USER_INFO_MATION = "userinformation";
    private static final String CONFIG_DIV_TIME = "configdivtime";
    private static final String APP_SECRET = "appsecret";
    private static final String CONFIG_PASS_WORD = "passWord";
    private static final String CONFIG_USER_ID = "userId";
    private static final String CONFIG_USER_ID_CARD= "userIdcard";
    private static final String CONFIG_USER_VIP = "uservip";
    private static final String CONFIG_USER_CITY = "usercity";
    private static final String CONFIG_USER_CITY_ID = "usercityID";
    private static final String CONFIG_USER_CITY_CODE = "usercityCODE";
    private static final String APP_FIRST_GUIDE = "app_first_guide";
    private static final String APP_CITY_LIST = "app_city_list";
    private static final String KEY_SEARCH_HISTORY_KEYWORD = "key_search_history_keyword";
    private static final String APP_CITY_CODE = "app_city_code";
    private static final String APP_PUSH_NUM = "pushnum";
    private static final String CONFIG_USER_PHOTO_URL = "usercityphotourl";

    /**
     * In-memory copies of the stored values. Strings load as "" and ints as 0 when the key is
     * missing.
     */
    private String userName;
    private String userNameLogin;
    private String trueName;
    private String idcard;
    private String userinformation;
    private String amapCityCode;
    /**
     * The city list as a JSON string. It is parsed again on every getCityList() call.
     */
    private String cityGson;
    private String photoUrl;
    private String time;
    private String appsecret;
    private String passWord;
    private String userId;
    private int userVip;
    private String userCity;
    private int guide;
    private String userCityId;
    private String userCityCode;
    private int pushNum;
    /**
     * Search history stored newest-first as "k1,k2,...,kn,", always with a trailing comma.
     */
    private String searchKey;


    /**
     * Safe to call again: it reuses the existing instance and reloads every field from storage.
     * This is also how the fresh instance made by clearUser() gets its values back.
     */
    public static void initialize() {
        if (appConfig == null) {
            appConfig = new UserConfig();
        }
        SharedPreferences sp = appConfig.getSP();
        appConfig.userName = sp.getString(UserConfig.CONFIG_USER_NAME, "");
        appConfig.userNameLogin = sp.getString(UserConfig.CONFIG_USER_LOGIN, "");
        appConfig.trueName= sp.getString(UserConfig.CONFIG_USER_TRUE_NAME, "");
        appConfig.userinformation= sp.getString(UserConfig.CONFIG_USER_INFO_MATION, "");
        appConfig.time= sp.getString(UserConfig.CONFIG_DIV_TIME, "");
        appConfig.appsecret= sp.getString(UserConfig.APP_SECRET, "");
        appConfig.passWord= sp.getString(UserConfig.CONFIG_PASS_WORD, "");
        appConfig.userId= sp.getString(UserConfig.CONFIG_USER_ID, "");
        appConfig.idcard = sp.getString(UserConfig.CONFIG_USER_ID_CARD, "");
        appConfig.userVip= sp.getInt(UserConfig.CONFIG_USER_VIP, 0);
        appConfig.userCity= sp.getString(UserConfig.CONFIG_USER_CITY, "");
        appConfig.pushNum= sp.getInt(UserConfig.APP_PUSH_NUM, 0);
        appConfig.guide= sp.getInt(UserConfig.APP_FIRST_GUIDE, 0);
        appConfig.userCityId= sp.getString(UserConfig.CONFIG_USER_CITY_ID, "");
        appConfig.userCityCode= sp.getString(UserConfig.CONFIG_USER_CITY_CODE, "");
        appConfig.amapCityCode= sp.getString(UserConfig.APP_CITY_CODE, "");
        appConfig.searchKey= sp.getString(UserConfig.KEY_SEARCH_HISTORY_KEYWORD, "");
        appConfig.photoUrl= sp.getString(UserConfig.CONFIG_USER_PHOTO_URL, "");
        appConfig.cityGson= sp.getString(UserConfig.APP_CITY_LIST, "");
    }

    private UserConfig() {
        super(MyApplication.applicationContext);
    }

    public static int getConfigUserVip() {
        return appConfig.userVip;
    }

    public static int getPushNum() {
        return appConfig.pushNum;
    }

    public static int getGuide() {
        return appConfig.guide;
    }

    /**
     * Returns a new list on each call, so callers may change it. The list is empty when nothing is
     * stored, when the JSON decodes to null (an earlier setAppCityList(null) stores "null"), or
     * when data is null or empty.
     */
    public static List<CityListModel.ListEntity> getCityList() {
        List<CityListModel.ListEntity> list = new ArrayList<>();
        String gsonString = appConfig.cityGson;
        if (!TextUtils.isEmpty(gsonString)) {
            // serializeNulls only affects writing, so it does not change what is parsed here.
            Gson gson = new GsonBuilder().serializeNulls().create();
            CityListModel cityListModel = gson.fromJson(gsonString, CityListModel.class);
            if (cityListModel != null && cityListModel.data != null && cityListModel.data.size() > 0) {
                list.addAll(cityListModel.data);
            }
        }
        return list;
    }

    public static String getAppCityCode() {
        return appConfig.amapCityCode;
    }

    public static String getConfigUserName() {
        return appConfig.userName;
    }

    public static String getConfigUserLogin() {
        return appConfig.userNameLogin;
    }

    public static String getConfigUserTrueName() {
        return appConfig.trueName;
    }

    public static String getConfigUserInfoMation() {
        return appConfig.userinformation;
    }

    public static String getConfigDivTime() {
        return appConfig.time;
    }

    public static String getAppSecret() {
        return appConfig.appsecret;
    }

    public static String getConfigPassWord() {
        return appConfig.passWord;
    }

    /**
     * Turns a null field into "" and stores that back. This matters after clearUser(), whose fresh
     * instance has null fields until initialize() runs again.
     */
    public static String getConfigUserId() {
        if (appConfig.userId == null) {
            appConfig.userId = "";
        }
        return appConfig.userId;
    }


    public static String getConfigUserIdCard() {
        if (appConfig.idcard == null) {
            appConfig.idcard = "";
        }
        return appConfig.idcard;
    }

    public static String getConfigUserPhotoUrl() {
        if (appConfig.photoUrl == null) {
            appConfig.photoUrl = "";
        }
        return appConfig.photoUrl;
    }

    /**
     * Falls back to a fixed default city name when none is stored or the field is null. The code
     * and id getters below do the same with their own fixed defaults.
     */
    public static String getConfigUserCity() {
        if (TextUtils.isEmpty(appConfig.userCity)) {
            return "北京";
        }
        return appConfig.userCity;
    }

    public static String getConfigUserCityCode() {
        if (TextUtils.isEmpty(appConfig.userCityCode)) {
            return "131";
        }
        return appConfig.userCityCode;
    }

    public static String getConfigUserCityId() {
        if (TextUtils.isEmpty(appConfig.userCityId)) {
            return "1";
        }
        return appConfig.userCityId;
    }

    /**
     * Removes the profile, city and flag keys one by one, then calls clear(). The login name,
     * time, secret, city list, search history and photo URL keys are not in this list. The new
     * instance is not reloaded from storage, so its strings read as null and its ints as 0 until
     * initialize() is called.
     */
    public static void clearUser() {
        appConfig.remove(CONFIG_USER_NAME);
        appConfig.remove(CONFIG_USER_TRUE_NAME);
        appConfig.remove(CONFIG_USER_INFO_MATION);
        appConfig.remove(CONFIG_PASS_WORD);
        appConfig.remove(CONFIG_USER_ID);
        appConfig.remove(CONFIG_USER_VIP);
        appConfig.remove(CONFIG_USER_CITY);
        appConfig.remove(CONFIG_USER_ID_CARD);
        appConfig.remove(CONFIG_USER_CITY_ID);
        appConfig.remove(APP_PUSH_NUM);
        appConfig.remove(CONFIG_USER_CITY_CODE);
        appConfig.remove(APP_FIRST_GUIDE);
        appConfig.remove(APP_CITY_CODE);
        appConfig.clear();
        appConfig = new UserConfig();
    }

    /**
     * Null becomes "", so the field and the stored value always agree.
     */
    public static void setAppCityCode(String value) {
        if (value == null) {
            value = "";
        }
        appConfig.amapCityCode = value;
        appConfig.saveString(APP_CITY_CODE, value);
    }

    public static void setConfigUserName(String value) {
        if (value == null) {
            value = "";
        }
        appConfig.userName = value;
        appConfig.saveString(CONFIG_USER_NAME, value);
    }

    public static void setConfigUserLogin(String value) {
        if (value == null) {
            value = "";
        }
        appConfig.userNameLogin = value;
        appConfig.saveString(CONFIG_USER_LOGIN, value);
    }

    public static void setAppPushNum(int value) {
        appConfig.pushNum = value;
        appConfig.saveInt(APP_PUSH_NUM, value);
    }

    public static void setAppFirstGuide(int value) {
        appConfig.guide = value;
        appConfig.saveInt(APP_FIRST_GUIDE, value);
    }

    /**
     * Stores the whole model as JSON. getCityList() only returns its data entries.
     */
    public static void setAppCityList(CityListModel list) {
        Gson gson = new Gson();
        String gsonString = gson.toJson(list);
        appConfig.cityGson = gsonString;
        appConfig.saveString(APP_CITY_LIST, gsonString);
    }

    public static void setConfigUserTrueName(String value) {
        if (value == null) {
            value = "";
        }
        appConfig.trueName = value;
        appConfig.saveString(CONFIG_USER_TRUE_NAME, value);
    }

    public static void setConfigUserInfoMation(String value) {
        if (value == null) {
            value = "";
        }
        appConfig.userinformation = value;
        appConfig.saveString(CONFIG_USER_INFO_MATION, value);
    }

    public static void setConfigDivTime(String value) {
        if (value == null) {
            value = "";
        }
        appConfig.time = value;
        appConfig.saveString(CONFIG_DIV_TIME, value);
    }

    public static void setAppSecret(String value) {
        if (value == null) {
            value = "";
        }
        appConfig.appsecret = value;
        appConfig.saveString(APP_SECRET, value);
    }

    public static void setConfigPassWord(String value) {
        if (value == null) {
            value = "";
        }
        appConfig.passWord = value;
        appConfig.saveString(CONFIG_PASS_WORD, value);
    }

    public static void setConfigUserId(String value) {
        if (value == null) {
            value = "";
        }
        appConfig.userId = value;
        appConfig.saveString(CONFIG_USER_ID, value);
    }

    public static void setConfigUserIdCard(String value) {
        if (value == null) {
            value = "";
        }
        appConfig.idcard = value;
        appConfig.saveString(CONFIG_USER_ID_CARD, value);
    }

    public static void setConfigUserPhotoUrl(String value) {
        if (value == null) {
            value = "";
        }
        appConfig.photoUrl = value;
        appConfig.saveString(CONFIG_USER_PHOTO_URL, value);
    }

    public static void setConfigUserVip(int value) {
        appConfig.userVip = value;
        appConfig.saveInt(CONFIG_USER_VIP, value);
    }

    /**
     * Unlike the other string setters, the three city setters pass value through without turning
     * null into "". Their getters still fall back to defaults for null or empty values.
     */
    public static void setConfigUserCity(String value) {
        appConfig.userCity = value;
        appConfig.saveString(CONFIG_USER_CITY, value);
    }

    public static void setConfigUserCityId(String value) {
        appConfig.userCityId = value;
        appConfig.saveString(CONFIG_USER_CITY_ID, value);
    }

    public static void setConfigUserCityCode(String value) {
        appConfig.userCityCode = value;
        appConfig.saveString(CONFIG_USER_CITY_CODE, value);
    }

    /**
     * Adds key to the front of the history unless it is empty or already present. A repeated key
     * is not moved to the front.
     */
    public static void saveHistory(String key) {
        if (appConfig.searchKey == null) {
            appConfig.searchKey = "";
        }
        String history = appConfig.searchKey;
        if (!TextUtils.isEmpty(key)) {
            // split drops trailing empty strings. For example, "a,b," splits to [a, b], but ""
            // splits to [""], which is why the first save yields "key,".
            if (!Arrays.asList(history.split(",")).contains(key)) {
                List<String> list = new ArrayList<>();
                for (String s : history.split(",")) {
                    list.add(s);
                }
                // With ten entries "k1,...,k9,k10," the last element is "k10". Cutting its length
                // plus one removes "k10," and leaves "k1,...,k9,". The new key is then prepended,
                // so at most ten entries are kept.
                if (list.size() > 9) {
                    String last = list.get(list.size() - 1);
                    appConfig.searchKey = appConfig.searchKey.substring(0, appConfig.searchKey.length() - 1 - last.length());
                }
                // The trailing comma in the stored string comes from concatenating key + "," with
                // a history that already ends in a comma, or with "" on the first save.
                appConfig.saveString(KEY_SEARCH_HISTORY_KEYWORD, key + "," + appConfig.searchKey);
                SharedPreferences sp = appConfig.getSP();
                // The field is reloaded from preferences rather than assigned, so it holds exactly
                // what was written.
                appConfig.searchKey = sp.getString(UserConfig.KEY_SEARCH_HISTORY_KEYWORD, "");
            }
        }
    }

    /**
     * Only removes the history key and resets the field, leaving all other values untouched.
     */
    public static void cleanHistory() {
        appConfig.remove(KEY_SEARCH_HISTORY_KEYWORD);
        appConfig.searchKey = "";
    }

    public static String getSearch() {
        if (TextUtils.isEmpty(appConfig.searchKey)) {
            return "";
        }
        return appConfig.searchKey;
    }

    /**
     * Removes any preference key. The matching field, if there is one, keeps its old value until
     * initialize() runs.
     */
    public static void clearCache(String key) {
        appConfig.remove(key);
    }

    public static void setValue(String key, String value) {
        // A null or empty key is stored under the "" key.
        if (TextUtils.isEmpty(key) || key == null) {
            key = "";
        }
        appConfig.saveString(key, value);
    }

    /**
     * Reads straight from preferences, bypassing the cached fields, and returns "" when the key is
     * missing.
     */
    public static String getValue(String key) {
        return appConfig.getSP().getString(key, "");
    }

    /**
     * Order matters: the local user state and the cache are cleared first. The push unbind then
     * runs asynchronously, so the login screen is started and this activity finished without
     * waiting for its callbacks.
     */
    public static void outLogin(final BaseActivity context) {
        clearUser();
        CacheManager.clearCache();
        PushServiceFactory.getCloudPushService().unbindAccount(new CommonCallback() {
            @Override
            public void onSuccess(String s) {
                AppLogger.info("@用户解绑账户 ：" + getConfigUserId() + " 成功");
                // Only a successful unbind removes the remembered account name from the separate
                // "account" preferences. A failure is just logged and leaves that name in place.
                SharedPreferences sp = context.getSharedPreferences("account", context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sp.edit();
                editor.remove("accountName");
                editor.commit();
            }

            @Override
            public void onFailed(String s, String s1) {
                AppLogger.info("@用户解绑账户 ：" + getConfigUserId() + " 失败，原因 ：" + s1);
            }
        });
        // Ends the analytics user profile so later events are not tied to the signed-out user.
        MobclickAgent.onProfileSignOff();
        Intent intent = new Intent(context, LoginActivity.class);
        context.startActivity(intent);
        context.finish();
    }

}
