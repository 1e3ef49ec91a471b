/*
 * Offers network helpers that reach the system through LSCApplication.applicationContext: a check
 * for any connected network, the HTTP method enum used by HttpRequest, and a JPEG media type
 * constant.
 */
package com.wellenia.lykj.tsfplatform.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.wellenia.lykj.tsfplatform.frame.app.LSCApplication;
import com.wellenia.lykj.tsfplatform.log.AppLogger;

import okhttp3.MediaType;

public final class NetworkUtils {

    public static final MediaType JPEG_MEDIA_TYPE;

    static {
        MediaType.parse("application/json; charset=utf-8");
        MediaType.parse("image/png");
        // MediaType.parse returns null for malformed text; this literal is well formed, so the
        // constant is non-null.
        JPEG_MEDIA_TYPE = MediaType.parse("image/jpeg");
    }

    public enum HttpMethod {
        /**
         * HttpRequestBuilder starts with GET.
         */
        GET, POST
    }

    /**
     * <p>
     * 获取连接管理器
     * </p>
     */
    private static ConnectivityManager getConnectivityManager() {
        // Yields null when the service cannot be obtained; isNetworkAvailable treats that as no
        // network.
        return (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    /**
     * <p>
     * 确认网络是否可用
     * </p>
     */
    public static boolean isNetworkAvailable() {
        ConnectivityManager connMgr = getConnectivityManager();
        if (connMgr == null) {
            AppLogger.warn("connectivity unavailable");
            return false;
        }
        // The first network in the CONNECTED state ends the search with true; connecting or
        // disconnected networks are skipped, and a null or empty array leads to false.
        NetworkInfo[] networks = connMgr.getAllNetworkInfo();
        if (networks != null) {
            for (NetworkInfo networkInfo : networks) {
                if (networkInfo.getState() == NetworkInfo.State.CONNECTED) {
                    // Logged at warn level even on success, naming the network's type.
                    AppLogger.warn(networkInfo.getTypeName() + " connection available");
                    return true;
                }
            }
        }
        AppLogger.warn("network connection unavailable");
        return false;
    }

    /**
     * <p>
     * 获取系统服务
     * </p>
     *
     * @param name 服务名
     */
    private static Object getSystemService(String name) {
        // LSCApplication.applicationContext must be set before any check runs.
        return LSCApplication.applicationContext.getSystemService(name);
    }

}
