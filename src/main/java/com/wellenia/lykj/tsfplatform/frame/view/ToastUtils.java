/*
 * Static helpers that show a short toast and log its text at verbose level through AppLogger,
 * resolving resource ids to strings first.
 */
package com.wellenia.lykj.tsfplatform.frame.view;

import android.content.Context;
import androidx.annotation.StringRes;
import android.widget.Toast;

import com.wellenia.lykj.tsfplatform.log.AppLogger;

@SuppressWarnings("unused")
public final class ToastUtils {

    public static void show(Context context, @StringRes int resId) {
        show(context, context.getString(resId));
    }

    public static void show(Context context, CharSequence text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        AppLogger.verbose("TOAST : " + text);
    }

    /**
     * Same as show(Context, int), under another name.
     */
    public static void showRes(Context context, @StringRes int resId) {
        show(context, resId);
    }

    private ToastUtils() {

    }

}
