/*
 * Clears references that the system InputMethodManager keeps to views of a given context, so that
 * context can be garbage collected. It reads three private fields through reflection and sets to
 * null each one that points to a view of that context.
 */
package com.wellenia.lykj.tsfplatform.aliplayer;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.lang.reflect.Field;

public class CleanLeakUtils {
    public static void fixInputMethodManagerLeak(Context destContext) {
        if (destContext == null) {
            return;
        }

        InputMethodManager imm = (InputMethodManager)destContext.getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }

        String[] arr = new String[]{"mCurRootView", "mServedView", "mNextServedView"};
        Field f = null;
        Object obj_get = null;

        for (int i=0;i<arr.length;i++) {
            String param = arr[i];
            try{
                // A missing field or a failed reflective access throws; the error is printed and
                // the loop moves on to the next field name.
                f = imm.getClass().getDeclaredField(param);
                if (f.isAccessible() == false) {
                    f.setAccessible(true);
                }
                obj_get = f.get(imm);
                // A null field is left as it is, and the next field is still checked.
                if (obj_get != null && obj_get instanceof View) {
                    View v_get = (View)obj_get;
                    if (v_get.getContext() == destContext) { // 被InputMethodManager持有引用的context和传入的context一致才处理，避免影响系统的正常工作
                        f.set(imm, null); // 置空，破坏掉path to gc节点
                    } else {
                        // 不是想要处理的，则不符合继续下一个处理的必要
                        break;
                    }
                }
            }catch(Throwable t){
                t.printStackTrace();
            }
        }
    }
}
