/*
 * Sets up process-wide services when the app process starts. onCreate stores the application
 * context in a static field for getContext, gives WebView a per-process data directory, replaces
 * the StrictMode VM policy and starts the X5 web core through QbSdk. It then initializes logging,
 * WeChat and QQ sharing, AppConfig, push, the media player and Umeng analytics, in that order.
 * Push setup first creates a notification channel on Android 8.0 and later, then registers with
 * CloudPushService, whose callbacks only write to the log.
 */
package com.wellenia.lykj.tsfplatform;

import android.app.ActivityManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.StrictMode;
import android.os.Vibrator;
import android.webkit.WebView;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.alivc.player.AliVcMediaPlayer;
import com.jallevo.weixinsupport.WeiXinShare;
import com.tencent.smtt.sdk.QbSdk;
import com.wellenia.lykj.tsfplatform.app.AppConfig;
import com.wellenia.lykj.tsfplatform.frame.app.LSCApplication;
import com.wellenia.lykj.tsfplatform.share.QqShareHelper;
import com.wellenia.lykj.tsfplatform.log.AppLogger;
import com.wellenia.lykj.tsfplatform.tools.Logger;
import com.umeng.analytics.AnalyticsConfig;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

public class MyApplication extends LSCApplication {
    public Vibrator mVibrator;

    /**
     * Set at the start of onCreate, so getContext returns null if called before the Application is
     * created. Being static, it lets any class reach the application context without holding the
     * Application.
     */
    public static Context applicationContext;

    /**
     * Creates the notification channel before initializing and registering the push service. Both
     * CommonCallback methods only log: a failed registration is reported with its error code and
     * message, and the shown code takes no further action.
     */
    private void initPush(Context context) {
        /**
         * 创建不同渠道NotificationChannel 8.0 之前不用写
         */
        createChannel();
        PushServiceFactory.init(context);
        CloudPushService pushService = PushServiceFactory.getCloudPushService();
        pushService.register(context, new CommonCallback() {
            @Override
            public void onSuccess(String s) {
                Logger.log("init cloudchannel success");
            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {
                Logger.log("init cloudchannel failed -- errorcode:" + errorCode + " -- errorMessage:" + errorMessage);
            }
        });
    }

    public static Context getContext() {
        return applicationContext;
    }

    /**
     * 返回进程名
     */
    public String getProcessName(Context context) {
        // Scans getRunningAppProcesses for the entry whose pid matches this process and returns
        // its name. That is the package name for the main process, or the package name plus a
        // colon suffix for a secondary one. Returns null for a null context or when no entry
        // matches.
        if (context == null) return null;
        ActivityManager manager = (ActivityManager) context.getSystemService(Context
                .ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo processInfo : manager
                .getRunningAppProcesses()) {
            if (processInfo.pid == android.os.Process.myPid()) {
                return processInfo.processName;
            }
        }
        return null;
    }

    @Override
    public void onCreate() {

        super.onCreate();
        // Assigned first so getContext, and the channel lookup at the end of onCreate, can use it.
        applicationContext = getApplicationContext();

        // Runs before QbSdk and the other SDK setup. On Android 9 and later, WebView accepts a
        // data directory suffix only before it is first initialized in the process.
        webviewSetPath(this);
        // A VmPolicy built with no detect calls enables no checks, so on Android 7.0 and later
        // this replaces whatever VM policy was active with an empty one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
        }

        // Both callbacks only write to Logger.
        QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {
            @Override
            public void onViewInitFinished(boolean b) {
                Logger.log("onViewInitFinished b=" + b);

            }

            @Override
            public void onCoreInitFinished() {
                Logger.log("onCoreInitFinished");
            }
        };

        //x5内核初始化接口
        QbSdk.initX5Environment(this, cb);

        Logger.enabled = true;
        // Application 初始化代码
        AppLogger.setup(this.getApplicationContext(), false);
        WeiXinShare.init(this.getApplicationContext(), "YOUR_WECHAT_APP_ID", "YOUR_WECHAT_APP_SECRET");
        QqShareHelper.init(this.getApplicationContext(), "YOUR_QQ_APP_ID");
        AppConfig.load();
        initPush(this.getApplicationContext());

        AliVcMediaPlayer.init(this.getApplicationContext(),"");

        //日志开关
        UMConfigure.setLogEnabled(false);
        UMConfigure.init(this, UMConfigure.DEVICE_TYPE_PHONE, null);
        //选用AUTO页面采集模式
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
        UMConfigure.setProcessEvent(true);
        //渠道信息获取方法：
        Logger.log("渠道名称："+AnalyticsConfig.getChannel(applicationContext));
    }

    /**
     * Acts only on Android 9 and later, and only when the current process name differs from the
     * package name. For example, a process named with a :push suffix gets a WebView data directory
     * of its own instead of sharing the main process's, which Android 9 does not allow.
     */
    public void webviewSetPath(Context context) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String processName = getProcessName(context);
            if (!context.getPackageName().equals(processName)) {//判断不等于默认进程名称
                WebView.setDataDirectorySuffix(processName);
            }
        }
    }

    private void createChannel() {
        // Notification channels exist only from Android 8.0, so earlier versions skip this.
        // Creating a channel again with id "1" on each launch leaves the user's settings for that
        // channel in place, and notifications must name this id to use these settings.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            String id = "1";
            String description = "notification channel";
            int importance = NotificationManager.IMPORTANCE_HIGH;

            NotificationChannel mChannel = new NotificationChannel(id, description, importance);
            mChannel.setDescription("notification description");
            mChannel.enableLights(true);
            mChannel.setLightColor(Color.RED);
            mChannel.enableVibration(true);
            // Values are in milliseconds: the first is the wait before vibrating, after which
            // vibrate and pause times alternate.
            mChannel.setVibrationPattern(new long[] {100, 200, 300, 400, 500, 400, 300, 200, 400});

            notificationManager.createNotificationChannel(mChannel);

        }
    }


}
