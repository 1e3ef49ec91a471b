// Stand-in for Tencent X5/TBS's com.tencent.smtt.sdk.QbSdk (tbssdk, not served). There is no X5 core on this
// device: the TBS version is 0, WebView always uses the system engine, and initX5Environment answers its callback
// on the main thread with "core init finished" and "X5 view not loaded" (false), as TBS does without a core.
package com.tencent.smtt.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class QbSdk {

    public interface PreInitCallback {
        void onCoreInitFinished();

        void onViewInitFinished(boolean isX5Core);
    }

    private static final Map<String, Object> tbsSettings = new HashMap<>();
    private static boolean sysWebViewForced;

    public static void initX5Environment(Context context, final PreInitCallback callback) {
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onCoreInitFinished();
                callback.onViewInitFinished(false);
            }
        });
    }

    public static int getTbsVersion(Context context) {
        return 0;
    }

    public static void forceSysWebView() {
        sysWebViewForced = true;
    }

    public static synchronized void initTbsSettings(Map<String, Object> settings) {
        if (settings != null) {
            tbsSettings.putAll(settings);
        }
    }
}
