/*
 * Shows popups directly below an anchor view; on API 24 and up it sizes or places them from the
 * anchor's screen position rather than relying on the stock drop-down alone.
 */
package com.wellenia.lykj.tsfplatform.view;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

public class DropDownPopup extends PopupWindow {

    public DropDownPopup(View view, int width, int height) {
        super(view, width, height);
    }

    @Override
    public  void showAsDropDown(View anchor) {
        if (Build.VERSION.SDK_INT >= 24) {
            Rect visibleFrame = new Rect();
            anchor.getGlobalVisibleRect(visibleFrame);
            // The height is the screen height minus the anchor's visible bottom, for example 1920
            // - 400 = 1520 px, so the popup fills the space under the anchor.
            int height = anchor.getResources().getDisplayMetrics().heightPixels - visibleFrame.bottom;
            setHeight(height);
        }
        super.showAsDropDown(anchor);
    }

    public static void showAsDropDown(PopupWindow popupWindow, View anchor, int xOff, int yOff) {
        if (Build.VERSION.SDK_INT >= 24) {
            int[] location = new int[2];
            anchor.getLocationOnScreen(location);
            if(Build.VERSION.SDK_INT == 25){// on API 25, limit the height to the space below the anchor
                WindowManager windowManager = (WindowManager) popupWindow.getContentView().getContext().getSystemService(Context.WINDOW_SERVICE);
                int height = windowManager.getDefaultDisplay().getHeight() - location[1] - anchor.getHeight() - yOff;
                popupWindow.setHeight(height);
            }
            // Places the popup at screen y = anchor top + anchor height + yOff, for example 300 +
            // 100 + 10 = 410. xOff is used as an absolute screen x, not as an offset from the
            // anchor.
            popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, xOff, location[1] + anchor.getHeight() + yOff);
        }else {
            popupWindow.showAsDropDown(anchor, xOff, yOff);
        }
    }


}
