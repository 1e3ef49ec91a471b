package com.wellenia.lykj.tsfplatform.tools;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

/**
 * Opens navigation to a point in one of the installed map apps (AMap/Gaode, Baidu, Tencent).
 * Coordinates are passed as text, longitude first.
 */
public final class MapAppLauncher {

    private static final String GAODE = "com.autonavi.minimap";
    private static final String BAIDU = "com.baidu.BaiduMap";
    private static final String TENCENT = "com.tencent.map";

    public static boolean isGaodeInstalled(Context context) {
        return isInstalled(context, GAODE);
    }

    public static boolean isBaiduInstalled(Context context) {
        return isInstalled(context, BAIDU);
    }

    public static boolean isTencentInstalled(Context context) {
        return isInstalled(context, TENCENT);
    }

    public static void openGaodeNavi(Context context, String longitude, String latitude, String name) {
        open(context, GAODE, "amapuri://route/plan/?sourceApplication=" + context.getPackageName()
                + "&dlat=" + latitude + "&dlon=" + longitude + "&dname=" + Uri.encode(name) + "&dev=0&t=0");
    }

    public static void openBaiduNavi(Context context, String longitude, String latitude, String name) {
        open(context, BAIDU, "baidumap://map/direction?destination=latlng:" + latitude + "," + longitude
                + "|name:" + Uri.encode(name) + "&coord_type=gcj02&mode=driving");
    }

    public static void openTencentNavi(Context context, String longitude, String latitude, String name) {
        open(context, TENCENT, "qqmap://map/routeplan?type=drive&tocoord=" + latitude + "," + longitude
                + "&to=" + Uri.encode(name) + "&referer=" + context.getPackageName());
    }

    private static boolean isInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private static void open(Context context, String packageName, String uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        intent.setPackage(packageName);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private MapAppLauncher() {
    }
}
