/*
 * Reads the status bar height in pixels by reflecting on the platform's internal dimen resource
 * class. Any exception is printed, and the method then returns -1.
 */
package com.wellenia.lykj.tsfplatform.imagewatcher;

import android.content.Context;

public class StatusBarUtil {

    public static int getStatusBarHeight(Context context) {
        Class<?> c;
        Object obj;
        int x;
        int statusBarHeight = -1;
        try {
            c = Class.forName("com.android.internal.R$dimen");
            obj = c.newInstance();
            // The field holds a resource id, which getDimensionPixelSize turns into pixels for
            // this display.
            x = Integer.parseInt(c.getField("status_bar_height")
                    .get(obj).toString());
            statusBarHeight = context.getResources().getDimensionPixelSize(x);
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        return statusBarHeight;
    }
}
