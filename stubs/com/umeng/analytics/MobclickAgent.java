// Stand-in for Umeng analytics (com.umeng.umsdk:common, com.umeng.analytics.MobclickAgent), which is not served.
// Nothing is sent anywhere: each event and profile change is written to the Android log (tag "MobclickAgent").
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {

    public enum PageMode {
        AUTO, MANUAL, LEGACY_AUTO, LEGACY_MANUAL
    }

    private static final String TAG = "MobclickAgent";
    private static volatile String profileId;
    private static volatile PageMode pageMode = PageMode.AUTO;

    public static void onEvent(Context context, String eventId) {
        Log.d(TAG, "event " + eventId + (profileId != null ? " (user " + profileId + ")" : ""));
    }

    public static void onProfileSignIn(String puid) {
        profileId = puid;
        Log.d(TAG, "profile sign in " + puid);
    }

    public static void onProfileSignOff() {
        Log.d(TAG, "profile sign off " + profileId);
        profileId = null;
    }

    public static void setPageCollectionMode(PageMode mode) {
        pageMode = mode;
        Log.d(TAG, "page collection mode " + mode);
    }
}
