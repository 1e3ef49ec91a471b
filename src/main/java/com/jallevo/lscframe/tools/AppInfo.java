package com.jallevo.lscframe.tools;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.wellenia.lykj.tsfplatform.log.AppLogger;

/**
 * Application information class.
 */
public final class AppInfo {

    /**
     * Application version name.
     * @param context       Context
     * @return              Application version name.
     */
    public static String getAppVersionName(Context context) {
        // Stays empty if the package lookup fails.
        String versionName = "";
        try {
            // Looks up this app's own package with flags 0; no extra details are requested.
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            AppLogger.error("Get app version name error.", e);
        }
        return versionName;
    }

    /**
     * Application version code.
     * @param context      Context
     * @return             Application version code.
     */
    public static int getAppVersionCode(Context context) {
        // Stays 0 on failure, so a caller cannot tell a failed lookup from a real code of 0.
        int versionCode = 0;
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            AppLogger.error("Get app version code error.", e);
        }
        return versionCode;
    }

    /**
     * Make it cannot be initialized.
     */
    private AppInfo() {}

}
