/*
 * Keeps the signed-in user's account, city, device and app flags in one shared AppConfig instance
 * that mirrors the SharedPreferences provided by BasePrefs. load() creates that instance and
 * copies each stored value into a field. After that, most static getters return the cached field.
 * The String and Boolean setters turn null into "" or false, update the field and write the same
 * key back. Every accessor dereferences the static instance, so load() must run before any of
 * them. clearUserInfo() and logout() remove the account keys and rebuild and reload the instance;
 * logout also unbinds push, signs off analytics and returns to the login screen.
 */
package com.wellenia.lykj.tsfplatform.app;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.wellenia.lykj.tsfplatform.MyApplication;
import com.wellenia.lykj.tsfplatform.api.CacheManager;
import com.wellenia.lykj.tsfplatform.frame.app.BasePrefs;
import com.wellenia.lykj.tsfplatform.tools.Logger;
import com.wellenia.lykj.tsfplatform.ui.LoginActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述: 缓存管理类
 */
public class AppConfig extends BasePrefs
{
    private String appSecret; // 密钥key app_secret
    private String userId; // 当前用户id
    private String userInformation; // 用户信息
    private String trueName; // 真实姓名
    private String userName; // 用户账号登录名
    private String userNameLogin; // 登陆保留名称
    private String passWord; // 用户密码
    private int userVip; // 用户是否是Vip
    private String userCity; // 用户城市
    private String userCityId;// 用户城市id
    private String userCityCode;// 用户城市code
    private String imei = "";// 设备标识
    private String userIdcard; // 用户身份证号
    private String userCityPhotoUrl; // 用户城市图片地址
    private String searchHistoryKeyword;// 搜索历史
    private String cityList; // 城市列表
    private int pushNum; // 接收推送的总个数
    private String configDivTime; // 配置文件的生成时间戳
    /**
     * Stored under "app_first_guide" as an int. clearUserInfo() removes that key, so a reload
     * brings it back to 0.
     */
    private int firstGuide;
    /**
     * Stored under "app_city_code". It is removed by clearUserInfo(), unlike searchHistoryKeyword,
     * which survives logout.
     */
    private String appCityCode;
    /**
     * The single shared instance. It stays null until load() runs, and until then every static
     * accessor below throws NullPointerException.
     */
    private static AppConfig instance;
    private Boolean isFirstEnterApp = false;// 是否是第一次启动app
    private Boolean msgApp = false;

    public static String getAppCityCode()
    {
        return instance.appCityCode;
    }

    public static void setAppCityCode(String code)
    {
        if (code == null)
        {
            code = "";
        }

        instance.appCityCode = code;
        instance.saveString("app_city_code", code);
    }

    /**
     * Binds the preferences to MyApplication.applicationContext, so that context must already be
     * set when load() first builds the instance.
     */
    private AppConfig()
    {
        super(MyApplication.applicationContext);
    }

    /**
     * Returns the cached flag. It is false when nothing was stored, because load() defaults the
     * key to false.
     */
    public static Boolean isFirstEnterApp()
    {
        return instance.isFirstEnterApp;
    }

    public static void setFirstEnterApp(Boolean isFirstEnterApp)
    {
        if (isFirstEnterApp == null)
        {
            isFirstEnterApp = false;
        }

        instance.isFirstEnterApp = isFirstEnterApp;
        instance.saveBoolean("isFirstEnterApp", isFirstEnterApp);
    }

    public static Boolean isMsgApp()
    {
        return instance.msgApp;
    }

    public static void setMsgApp(Boolean msgApp)
    {
        if (msgApp == null)
        {
            msgApp = false;
        }

        instance.msgApp = msgApp;
        instance.saveBoolean("msgApp", msgApp);
    }

    public static String getPassWord()
    {
        return instance.passWord;
    }

    public static void setPassWord(String pPassWord)
    {
        if (pPassWord == null)
        {
            pPassWord = "";
        }

        instance.passWord = pPassWord;
        instance.saveString("passWord", pPassWord);
    }

    public static String getImei()
    {
        return instance.imei;
    }

    public static void setImei(String pImei)
    {
        if (pImei == null)
        {
            pImei = "";
        }

        instance.imei = pImei;
        instance.saveString("imeiApp", pImei);
    }

    /**
     * The only getter that can re-read preferences by itself. The others depend on load() or a
     * setter having filled the field.
     */
    public static String getAppSecret()
    {
        Logger.debug("appConfig.appsecret empty = " + TextUtils.isEmpty(instance.appSecret));

        // When the cached secret is null or empty, it is reloaded from the "appsecret" key and the
        // result is cached for later calls. If that key is also missing, the call returns "" and
        // the lookup repeats on the next call.
        if ("".equals(instance.appSecret) || TextUtils.isEmpty(instance.appSecret))
        {
            instance.appSecret = instance.getPrefs().getString("appsecret", "");
            Logger.debug("appsecret empty = " + TextUtils.isEmpty(instance.appSecret));
        }
        return instance.appSecret;
    }

    public static void setAppSecret(String pAppSecret)
    {
        if (pAppSecret == null)
        {
            pAppSecret = "";
        }

        instance.appSecret = pAppSecret;
        instance.saveString("appsecret", pAppSecret);
    }

    public static String getUserId()
    {
        Logger.debug("appConfig.userId = " + instance.userId);

        // Turns a null field into "" and keeps it, so callers can compare the id without a null
        // check. getUserIdcard and getUserCityPhotoUrl do the same.
        if (instance.userId == null)
        {
            instance.userId = "";
        }

        return instance.userId;
    }

    public static void setUserId(String pUserId)
    {
        if (pUserId == null)
        {
            pUserId = "";
        }
        instance.userId = pUserId;
        instance.saveString("userId", pUserId);
    }

    public static String getUserIdcard()
    {
        if (instance.userIdcard == null)
        {
            instance.userIdcard = "";
        }

        return instance.userIdcard;
    }

    public static void setUserIdcard(String pUserIdcard)
    {
        if (pUserIdcard == null)
        {
            pUserIdcard = "";
        }
        instance.userIdcard = pUserIdcard;
        instance.saveString("userIdcard", pUserIdcard);
    }

    public static String getUserInformation()
    {
        return instance.userInformation;
    }

    public static void setUserInformation(String pUserInformation)
    {
        if (pUserInformation == null)
        {
            pUserInformation = "";
        }

        instance.userInformation = pUserInformation;
        instance.saveString("userinformation", pUserInformation);
    }

    public static String getUserNameLogin()
    {
        return instance.userNameLogin;
    }

    public static void setUserNameLogin(String pUserName)
    {
        if (pUserName == null)
        {
            pUserName = "";
        }

        instance.userNameLogin = pUserName;
        instance.saveString("userNameLOGIN", pUserName);
    }

    public static String getUserName()
    {
        return instance.userName;
    }

    public static void setUserName(String pUserName)
    {
        if (pUserName == null)
        {
            pUserName = "";
        }

        instance.userName = pUserName;
        instance.saveString("userName", pUserName);
    }

    public static String getUserCityPhotoUrl()
    {
        if (instance.userCityPhotoUrl == null)
        {
            instance.userCityPhotoUrl = "";
        }

        return instance.userCityPhotoUrl;
    }

    public static void setUserCityPhotoUrl(String pUserCityUrl)
    {
        if (pUserCityUrl == null)
        {
            pUserCityUrl = "";
        }

        instance.userCityPhotoUrl = pUserCityUrl;
        instance.saveString("usercityphotourl", pUserCityUrl);
    }

    public static String getTrueName()
    {
        return instance.trueName;
    }

    /**
     * 设置用户真实姓名
     *
     * @param pTrueName
     */
    public static void setTrueName(String pTrueName)
    {
        if (pTrueName == null)
        {
            pTrueName = "";
        }

        instance.trueName = pTrueName;
        instance.saveString("TRUEName", pTrueName);
    }

    /**
     * Returns "" for both a null and an empty history, so callers never receive null.
     */
    public static String getSearchHistory()
    {
        if (TextUtils.isEmpty(instance.searchHistoryKeyword))
        {
            return "";
        }
        return instance.searchHistoryKeyword;
    }

    // 从偏好设置中加载全部配置
    public static void load()
    {
        // The instance is created only once. Later calls re-read every field into the existing
        // instance from preferences.
        if (instance == null)
        {
            instance = new AppConfig();
        }

        SharedPreferences prefs = instance.getPrefs();

        // Keys must match the setters' keys exactly, including case, such as "userNameLOGIN",
        // "TRUEName" and "usercityCODE". A missing key yields "", 0 or false.
        instance.userName = prefs.getString("userName", "");
        instance.userNameLogin = prefs.getString("userNameLOGIN", "");
        instance.trueName = prefs.getString("TRUEName", "");
        instance.userInformation = prefs.getString("userinformation", "");
        instance.configDivTime = prefs.getString("configdivtime", "");
        instance.appSecret = prefs.getString("appsecret", "");
        instance.passWord = prefs.getString("passWord", "");
        instance.userId = prefs.getString("userId", "");
        instance.userIdcard = prefs.getString("userIdcard", "");
        instance.userVip = prefs.getInt("uservip", 0);
        instance.userCity = prefs.getString("usercity", "");
        instance.pushNum = prefs.getInt("pushnum", 0);
        instance.firstGuide = prefs.getInt("app_first_guide", 0);
        instance.userCityId = prefs.getString("usercityID", "");
        instance.userCityCode = prefs.getString("usercityCODE", "");
        instance.appCityCode = prefs.getString("app_city_code", "");
        instance.searchHistoryKeyword = prefs.getString("key_search_history_keyword", "");
        instance.userCityPhotoUrl = prefs.getString("usercityphotourl", "");
        instance.cityList = prefs.getString("app_city_list", "");
        instance.isFirstEnterApp = prefs.getBoolean("isFirstEnterApp", false);
        instance.msgApp = prefs.getBoolean("msgApp", false);
        instance.imei = prefs.getString("imeiApp", "");
    }

    // 得到配置文件的生成时间戳
    public static String getConfigDivTime()
    {
        return instance.configDivTime;
    }

    // 设置配置文件的生成时间戳
    public static void setConfigDivTime(String pConfigDivTime)
    {
        if (pConfigDivTime == null)
        {
            pConfigDivTime = "";
        }

        instance.configDivTime = pConfigDivTime;
        instance.saveString("configdivtime", pConfigDivTime);
    }

    /**
     * Reads preferences directly and bypasses the cached fields. A missing key gives "".
     */
    public static String getPreference(String key)
    {
        return instance.getPrefs().getString(key, "");
    }

    public static void savePreference(String key, String value)
    {
        // Replaces a null or empty key with "", so saveString always receives a non-null key. The
        // value is passed on unchanged.
        if (TextUtils.isEmpty(key) || key == null)
        {
            key = "";
        }

        instance.saveString(key, value);
    }

    /**
     * Keeps a comma-separated history ordered newest first. A keyword that is empty or already
     * stored leaves the history untouched.
     */
    public static void addSearchHistory(String keyword)
    {
        String history = instance.searchHistoryKeyword;
        // Wrapping both sides in commas makes the check match whole entries only. With "ab,cd"
        // stored, "b" is still added, while "cd" is rejected.
        if (!TextUtils.isEmpty(keyword) && !("," + history + ",").contains("," + keyword + ","))
        {
            List<String> mList = new ArrayList<>();
            String[] strings = history.split(",");
            for (String s : strings)
            {
                mList.add(s);
            }
            // 最多保留10条，超出时去掉最旧的一条
            if (mList.size() > 9)
            {
                // With ten entries "a,b,...,j", the last element "j" and the comma before it are
                // cut (length - 1 - 1 characters kept). This leaves nine entries, and the new
                // keyword brings the count back to ten.
                String last = mList.get(mList.size() - 1);
                instance.searchHistoryKeyword = instance.searchHistoryKeyword.substring(0, instance.searchHistoryKeyword.length() - 1 - last.length());
            }

            // The new keyword is prepended, so the tail removed above is always the oldest entry.
            instance.saveString("key_search_history_keyword", keyword + "," + instance.searchHistoryKeyword);

            SharedPreferences prefs = instance.getPrefs();
            // Re-reads the stored string so the cached field equals exactly what was saved.
            instance.searchHistoryKeyword = prefs.getString("key_search_history_keyword", "");
        }
    }

    /**
     * Removes the account-related keys and calls BasePrefs.clear(). It then replaces the instance
     * and reloads it, so the cached fields reflect what remains in preferences instead of the old
     * values held in memory.
     */
    public static void clearUserInfo()
    {
        instance.remove("userName");
        instance.remove("TRUEName");
        instance.remove("userinformation");
        instance.remove("passWord");
        instance.remove("userId");
        instance.remove("uservip");
        instance.remove("usercity");
        instance.remove("userIdcard");
        instance.remove("usercityID");
        instance.remove("pushnum");
        instance.remove("usercityCODE");
        instance.remove("app_first_guide");
        instance.remove("app_city_code");
        instance.clear();
        instance = new AppConfig();
        load();
    }

    /**
     * Only the stored key is removed. A cached field backed by that key keeps its old value until
     * the next load().
     */
    public static void removePreference(String key)
    {
        instance.remove(key);
    }

    /**
     * Takes a primitive int, so no null handling is needed. The field and the "app_first_guide"
     * key are updated together.
     */
    public static void setFirstGuide(int pFirstGu)
    {
        instance.firstGuide = pFirstGu;
        instance.saveInt("app_first_guide", pFirstGu);
    }

    public static int getFirstGuide()
    {
        return instance.firstGuide;
    }
    /**
     * The field and the "pushnum" key are updated together. clearUserInfo() removes the key, so a
     * reload yields 0.
     */
    public static void setPushNum(int pNum)
    {
        instance.pushNum = pNum;
        instance.saveInt("pushnum", pNum);
    }
    /**
     * Local account data and the cache are cleared first. The push unbind runs asynchronously: the
     * login screen is started and the activity finished without waiting for its callback.
     */
    public static void logout(final BaseActivity context)
    {
        clearUserInfo();
        CacheManager.clearCache();

        CloudPushService pushService = PushServiceFactory.getCloudPushService();
        pushService.unbindAccount(new CommonCallback() {
            @Override
            public void onSuccess(String response) {

                // This runs after clearUserInfo() has already reloaded the config, so getUserId()
                // reports the reloaded value rather than the id in use before logout.
                Logger.info("@用户解绑账户 ："+  getUserId() + " 成功");

                //2.打开 sharepreference
                SharedPreferences sharedPreferences = context.getSharedPreferences("account",Context.MODE_PRIVATE);
                //3.取出 editor
                SharedPreferences.Editor editor = sharedPreferences.edit();
                //4.remove
                editor.remove("accountName");
                //5.提交
                editor.commit();
            }
            @Override
            public void onFailed(String errorCode, String errorMessage) {
                // On failure the result is only logged. The "accountName" entry in the "account"
                // preferences is left in place.
                Logger.info("@用户解绑账户 ："+  getUserId() + " 失败，原因 ："+errorMessage);
            }
        });

        // Ends the analytics user profile before leaving the current screen.
        MobclickAgent.onProfileSignOff();
        context.startActivity(new Intent(context, LoginActivity.class));
        context.finish();
    }
}
