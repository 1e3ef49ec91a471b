/*
 * Persists string values in a SharedPreferences file. Beside each key it stores a save time and a
 * validity period, so reads can reject expired entries. get returns null for expired or missing
 * keys; put overwrites all three values and commits synchronously.
 */
package com.wellenia.lykj.tsfplatform.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.wellenia.lykj.tsfplatform.frame.app.LSCApplication;
import com.wellenia.lykj.tsfplatform.log.AppLogger;

public final class DiskCache {

    private static final String CACHE_FILE_NAME = "DiskCache";

    public static String get(String key) {
        if (!isValid(key)) {
            return null;
        }

        SharedPreferences sp = getPreferences();
        AppLogger.info("use disk cache with key : " + key);

        return sp.getString(key, null);
    }

    // An entry stays valid for "ValidTime" milliseconds after its "CacheTime".
    private static Boolean isValid(String key) {
        SharedPreferences sp = getPreferences();
        Long now = System.currentTimeMillis();

        // A key that was never stored reads both values as 0, and 0 < 0 fails, so it is invalid. A
        // key saved at 1,000,000 with ValidTime 5,000 stays valid through 1,004,999.
        Long timestamp = sp.getLong(key + "CacheTime", 0);
        Long timeout = sp.getLong(key + "ValidTime", 0);

        if (now - timestamp < timeout) {
            AppLogger.info("in validity in key : " + key);
            return true;
        }

        AppLogger.info("out of validity in key : " + key);
        return false;
    }

    public static void put(String key, String value, long expired) {
        SharedPreferences sp = getPreferences();
        SharedPreferences.Editor editor = sp.edit();

        editor.putLong(key + "CacheTime", System.currentTimeMillis());
        editor.putLong(key + "ValidTime", expired);
        editor.putString(key, value);

        // commit writes synchronously, but its result is only logged; the caller is not told that
        // a save failed.
        boolean success = editor.commit();
        if (success) {
            AppLogger.verbose("disk cache saved in key : " + key);
        } else {
            AppLogger.verbose("disk cache save failed in key : " + key);
        }
    }

    private static SharedPreferences getPreferences() {
        String filename = CACHE_FILE_NAME;
        // The static application context must already be set before first use.
        Context context = LSCApplication.applicationContext;
        return context.getSharedPreferences(filename, Context.MODE_MULTI_PROCESS);
    }
}
