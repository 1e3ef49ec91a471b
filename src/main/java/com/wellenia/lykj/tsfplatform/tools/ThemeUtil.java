package com.wellenia.lykj.tsfplatform.tools;

import android.app.Activity;

import com.wellenia.lykj.tsfplatform.R;

/**
 * Applies the app theme; called before super.onCreate so the window is made with it.
 */
public final class ThemeUtil {

    public static void apply(Activity activity) {
        activity.setTheme(R.style.AppTheme);
    }

    private ThemeUtil() {
    }
}
