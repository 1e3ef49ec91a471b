package com.wellenia.lykj.tsfplatform.tools;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * Work-around for full-screen activities whose content does not shrink when the soft keyboard
 * opens (adjustResize is ignored there): the content's height is set to the visible height.
 */
public class SoftInputResizer {

    private final View content;
    private final ViewGroup.LayoutParams params;
    private int usableHeightPrevious;

    public static SoftInputResizer assistActivity(Activity activity) {
        return new SoftInputResizer(activity);
    }

    private SoftInputResizer(Activity activity) {
        FrameLayout frame = (FrameLayout) activity.findViewById(android.R.id.content);
        content = frame.getChildAt(0);
        params = content.getLayoutParams();
    }

    public void addLayoutListener() {
        content.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                resize();
            }
        });
    }

    private void resize() {
        Rect visible = new Rect();
        content.getWindowVisibleDisplayFrame(visible);
        int usableHeight = visible.bottom - visible.top;
        if (usableHeight != usableHeightPrevious) {
            int fullHeight = content.getRootView().getHeight();
            int keyboard = fullHeight - usableHeight;
            if (keyboard > fullHeight / 4) {
                params.height = fullHeight - keyboard;
            } else {
                params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            }
            content.requestLayout();
            usableHeightPrevious = usableHeight;
        }
    }
}
