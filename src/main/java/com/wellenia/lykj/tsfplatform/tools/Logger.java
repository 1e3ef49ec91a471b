package com.wellenia.lykj.tsfplatform.tools;

import android.util.Log;

/**
 * App-level debug logger over android.util.Log. Nothing is written until {@link #enabled} is set
 * (MyApplication sets it at start-up).
 */
public final class Logger {

    private static final String TAG = "tsfplatform";

    public static boolean enabled = false;

    public static void debug(String msg) {
        if (enabled) {
            Log.d(TAG, String.valueOf(msg));
        }
    }

    public static void d(String msg) {
        debug(msg);
    }

    public static void log(String msg) {
        debug(msg);
    }

    public static void log(String tag, String msg) {
        if (enabled) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void logWithTag(String tag, String msg) {
        log(tag, msg);
    }

    public static void info(String msg) {
        if (enabled) {
            Log.i(TAG, String.valueOf(msg));
        }
    }

    private Logger() {
    }
}
