package com.wellenia.lykj.tsfplatform.share;

import android.content.Context;

/**
 * QQ sharing set-up, the QQ counterpart of WeiXinShare.init: it keeps the application context and
 * the QQ app id. Sharing itself goes through the QQ app (see QQSupport).
 */
public final class QqShareHelper {

    private static Context appContext;
    private static String appId;

    public static void init(Context context, String qqAppId) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        appId = qqAppId;
    }

    private QqShareHelper() {
    }
}
