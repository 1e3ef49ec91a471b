/*
 * Uses reflection to null out fields of the system InputMethodManager that still point to a View
 * belonging to the given Context, so those views are no longer referenced from it.
 */
package com.wellenia.lykj.tsfplatform.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.lang.reflect.Field;

public class InputMethodUtils {
    // 清除InputMethodManager中仍引用该Context的View，避免内存泄漏
    public static void fixInputMethodLeak(Context destContext) {
        if (destContext == null) {
            return;
        }
        InputMethodManager inputMethodManager = (InputMethodManager) destContext.getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager == null) {
            return;
        }
        // Private field names read by reflection. A name that is absent throws, the exception is
        // caught for that field only, and the remaining names are still checked.
        String[] arr = new String[]{"mCurRootView", "mServedView", "mNextServedView"};
        for (String param : arr) {
            try {
                Field field = inputMethodManager.getClass().getDeclaredField(param);
                if (!field.isAccessible()) {
                    field.setAccessible(true);
                }
                Object object = field.get(inputMethodManager);
                if (object == null) {
                    continue;
                }
                if (object instanceof View) {
                    View view = (View) object;
                    // Compares by identity. Only views whose context is exactly destContext are
                    // cleared; views belonging to any other context are left alone.
                    if (view.getContext() == destContext) {
                        field.set(inputMethodManager, null);
                    } else {
                        continue;
                    }
                }
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
    }
}
