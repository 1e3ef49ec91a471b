/*
 * Looks up the status bar height in pixels by reflection and can set a view's layout height to it.
 */
package com.wellenia.lykj.tsfplatform.imagewatcher;

import android.content.Context;
import android.view.View;

import java.lang.reflect.Field;

public class Utils {

    public static void fitsSystemWindows(boolean on, View root) {
        // When off, the layout params are left untouched; when on, a failed lookup still writes -1
        // as the height.
        if (on)
            root.getLayoutParams().height = calcStatusBarHeight(root.getContext());
    }

    /**
     * 得到顶部系统状态栏的高度，失败时返回 -1
     */
    public static int calcStatusBarHeight(Context context) {
        int result = -1;
        try {
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object o = c.newInstance();
            Field field = c.getField("status_bar_height");
            // The field holds a resource id, which is read as an int through its string form and
            // then resolved to pixels.
            int srcId = Integer.parseInt(field.get(o).toString());
            result = context.getResources().getDimensionPixelSize(srcId);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
