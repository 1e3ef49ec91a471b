/*
 * Adds four overlay views in the constructor, all hidden, and from then on show() sets the
 * visibility of every child from one state: each overlay is visible only in its own state, and any
 * other child counts as content. Layout children are inflated after the constructor, so they start
 * visible, which matches the initial content state. The state field only records the last choice
 * for getState; nothing is cached, so a child added later is sorted correctly on the next show
 * call.
 */
package com.wellenia.lykj.tsfplatform.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Switches between loading, content, empty, error and no-network states. The children written
 * inside it in a layout are the content; the other states are views of its own, centred on top.
 * In the content state only the content children show (with none, the view is see-through and
 * takes no touches, so it can lie over a list). The error and no-network views call the retry
 * listener when tapped.
 */
public class XLoadingView extends FrameLayout {

    /**
     * The state codes are passed to show and returned by getState; show compares them only for
     * equality, so a code outside 0 to 4 hides every child.
     */
    public static final int STATE_CONTENT = 0;
    public static final int STATE_LOADING = 1;
    public static final int STATE_EMPTY = 2;
    public static final int STATE_ERROR = 3;
    public static final int STATE_NO_NETWORK = 4;

    private final View loadingView;
    private final TextView emptyView;
    private final TextView errorView;
    private final TextView noNetworkView;
    private OnClickListener retryListener;
    private int state = STATE_CONTENT;

    public XLoadingView(Context context) {
        this(context, null);
    }

    public XLoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LinearLayout loading = new LinearLayout(context);
        loading.setOrientation(LinearLayout.VERTICAL);
        loading.setGravity(Gravity.CENTER);
        loading.addView(new ProgressBar(context));
        loading.addView(newText(context, "加载中…"));
        loadingView = loading;
        emptyView = newText(context, "暂无数据");
        errorView = newText(context, "加载失败，点击重试");
        noNetworkView = newText(context, "网络不可用，点击重试");
        // The wrapper reads retryListener at click time, so setOnRetryClickListener can be called
        // at any point, and a tap with no listener set does nothing.
        OnClickListener retry = new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (retryListener != null) {
                    retryListener.onClick(v);
                }
            }
        };
        errorView.setOnClickListener(retry);
        noNetworkView.setOnClickListener(retry);
        // The overlays take indices 0 to 3 and layout children come after them, so content draws
        // above the overlays; this is harmless because show never leaves both an overlay and
        // content visible.
        for (View v : new View[]{loadingView, emptyView, errorView, noNetworkView}) {
            v.setVisibility(GONE);
            addView(v, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        }
    }

    private static TextView newText(Context context, String text) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(Color.parseColor("#666666"));
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        view.setGravity(Gravity.CENTER);
        // Padding is in raw pixels, not dp, so it looks smaller on dense screens.
        view.setPadding(0, 40, 0, 40);
        return view;
    }

    public void setOnRetryClickListener(OnClickListener listener) {
        this.retryListener = listener;
    }

    public void showLoading() {
        show(STATE_LOADING);
    }

    public void showContent() {
        show(STATE_CONTENT);
    }

    public void showEmpty() {
        show(STATE_EMPTY);
    }

    public void showError() {
        show(STATE_ERROR);
    }

    public void showNoNetwork() {
        show(STATE_NO_NETWORK);
    }

    public int getState() {
        return state;
    }

    private void show(int newState) {
        state = newState;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int visibility;
            if (child == loadingView) {
                visibility = newState == STATE_LOADING ? VISIBLE : GONE;
            } else if (child == emptyView) {
                visibility = newState == STATE_EMPTY ? VISIBLE : GONE;
            } else if (child == errorView) {
                visibility = newState == STATE_ERROR ? VISIBLE : GONE;
            } else if (child == noNetworkView) {
                visibility = newState == STATE_NO_NETWORK ? VISIBLE : GONE;
            } else {
                // Any child that is not one of the four overlays, including views added in code,
                // is treated as content.
                visibility = newState == STATE_CONTENT ? VISIBLE : GONE;
            }
            child.setVisibility(visibility);
        }
    }
}
