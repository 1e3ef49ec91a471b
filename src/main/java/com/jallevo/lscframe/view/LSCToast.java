package com.jallevo.lscframe.view;

import android.content.Context;
import android.support.annotation.StringRes;
import android.widget.Toast;

import com.jallevo.lscframe.tools.LSCLog;

@SuppressWarnings("unused")
public final class LSCToast {

    /**
     * The string is resolved first so that the log line shows the text rather than the id.
     */
    public static void show(Context context, @StringRes int resId) {
        show(context, context.getString(resId));
    }

    public static void show(Context context, CharSequence text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        // Every toast is also logged at verbose level with the prefix "TOAST : ".
        LSCLog.v("TOAST : " + text);
    }

    private LSCToast() {

    }

}
