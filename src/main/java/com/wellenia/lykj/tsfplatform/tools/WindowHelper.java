package com.wellenia.lykj.tsfplatform.tools;

import android.content.Context;

/**
 * Screen size in pixels.
 */
public final class WindowHelper {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    private WindowHelper() {
    }
}
