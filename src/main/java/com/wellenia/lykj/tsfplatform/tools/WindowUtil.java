package com.wellenia.lykj.tsfplatform.tools;

import android.os.Build;
import android.view.Window;
import android.view.WindowManager;

/**
 * Sets how a window uses the display cutout: the mode is a
 * WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_* value (1 = SHORT_EDGES, 2 = NEVER).
 * Before Android P there are no cutout modes and nothing changes.
 */
public final class WindowUtil {

    public static void setCutoutMode(Window window, int mode) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.layoutInDisplayCutoutMode = mode;
            window.setAttributes(params);
        }
    }

    private WindowUtil() {
    }
}
