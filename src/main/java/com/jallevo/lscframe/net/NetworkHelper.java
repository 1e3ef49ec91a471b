package com.jallevo.lscframe.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.jallevo.lscframe.app.LSCApplication;
import com.wellenia.lykj.tsfplatform.log.AppLogger;

import okhttp3.MediaType;

/**
 * Network help class.
 */
public final class NetworkHelper {

    /**
     * Network request methods
     */
    public enum RequestMethod {
        /**
         * GET
         */
        GET,
        /**
         * POST
         */
        POST
    }

    /**
     * MediaType
     */
    public static final MediaType MEDIA_TYPE_JSON  = MediaType.parse("application/json; charset=utf-8");
    /**
     * JPG uses the MIME type image/jpeg.
     */
    public static final MediaType MEDIA_TYPE_PNG   = MediaType.parse("image/png");
    public static final MediaType MEDIA_TYPE_JPG   = MediaType.parse("image/jpeg");

    /**
     * Check network is available or not.
     * @return    True is available, false unable.
     */
    public static boolean isNetworkAvailable() {
        // If the connectivity service is missing, this returns false instead of throwing.
        ConnectivityManager connectivityManager = getConnectivityManager();
        if (connectivityManager == null) {
            AppLogger.warn("connectivity unavailable");
            return false;
        }
        // Any interface in the CONNECTED state counts, not only the active one.
        NetworkInfo[] networkInfos = connectivityManager.getAllNetworkInfo();
        if (networkInfos != null)
            for (NetworkInfo networkInfo: networkInfos)
                if (networkInfo.getState() == NetworkInfo.State.CONNECTED) {
                    // Logged at warn level even when a connection is found.
                    AppLogger.warn(networkInfo.getTypeName() + " connection available");
                    return true;
                }
        AppLogger.warn("network connection unavailable");
        return false;
    }

    /**
     * Check wireless network is available or not.
     * @return    True is available, false unable.
     */
    public static boolean isWirelessAvailable() {
        ConnectivityManager connectivityManager = getConnectivityManager();
        if (connectivityManager == null) {
            AppLogger.warn("connectivity unavailable");
            return false;
        }
        // Only the active network is looked at, and only its type is compared.
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
            AppLogger.warn("wireless connection available");
            return true;
        }
        AppLogger.warn("wireless connection unavailable");
        return false;
    }

    /**
     * Check cellular network is available or not.
     * @return    True is available, false unable.
     */
    public static boolean isCellularAvailable() {
        ConnectivityManager connectivityManager = getConnectivityManager();
        if (connectivityManager == null) {
            AppLogger.warn("connectivity unavailable");
            return false;
        }
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // Same check as isWirelessAvailable, but for the mobile type.
        if (networkInfo != null && networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
            AppLogger.warn("cellular connection available");
            return true;
        }
        AppLogger.warn("cellular connection unavailable");
        return false;
    }

    /**
     * Get ConnectivityManager. The manager is used to check the network connection.
     * @return    ConnectivityManager
     */
    private static ConnectivityManager getConnectivityManager() {
        return (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    /**
     * Get system service
     * @param serviceName    the String name of the service
     * @return               Object
     */
    private static Object getSystemService(String serviceName) {
        // Needs LSCApplication.applicationContext to be set, or this throws.
        return LSCApplication.applicationContext.getSystemService(serviceName);
    }

    /**
     * Constructor
     */
    private NetworkHelper() {}

}
