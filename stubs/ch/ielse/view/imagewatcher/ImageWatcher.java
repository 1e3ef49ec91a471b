// Stand-in for ImageWatcher (ch.ielse:imagewatcher, not served): a full-screen picture viewer laid over a screen.
// It stays hidden until show(clicked, thumbnails, urls); then it shows the clicked picture on black, with
// "n / total" at the top (below the status bar height given to setTranslucentStatus), and asks the Loader for the
// full picture: onLoadStarted shows the given placeholder, onResourceReady the bitmap, onLoadFailed the error
// image (setErrorImageRes) or the given drawable. A fling sideways moves to the next/previous picture, a tap
// closes it, a long press calls OnPictureLongPressListener. handleBackPressed closes it and returns true when it
// was showing, else returns false. No zoom or open/close animation.
package ch.ielse.view.imagewatcher;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class ImageWatcher extends FrameLayout {

    public interface OnPictureLongPressListener {
        void onPictureLongPress(ImageView v, String url, int pos);
    }

    public interface Loader {
        void load(Context context, String url, LoadCallback lc);
    }

    public interface LoadCallback {
        void onResourceReady(Bitmap resource);

        void onLoadStarted(Drawable placeholder);

        void onLoadFailed(Drawable errorDrawable);
    }

    private final ImageView pictureView;
    private final TextView indexView;
    private final GestureDetector gestures;
    private int errorImageRes;
    private OnPictureLongPressListener longPressListener;
    private Loader loader;
    private List<ImageView> thumbnails = new ArrayList<>();
    private List<String> urls = new ArrayList<>();
    private int position;
    private int loadToken;

    public ImageWatcher(Context context) {
        this(context, null);
    }

    public ImageWatcher(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        pictureView = new ImageView(context);
        pictureView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(pictureView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        indexView = new TextView(context);
        indexView.setTextColor(Color.WHITE);
        indexView.setTextSize(16);
        addView(indexView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                handleBackPressed();
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                if (longPressListener != null && position < urls.size()) {
                    longPressListener.onPictureLongPress(pictureView, urls.get(position), position);
                }
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (Math.abs(velocityX) <= Math.abs(velocityY)) {
                    return false;
                }
                int next = velocityX < 0 ? position + 1 : position - 1;
                if (next >= 0 && next < urls.size()) {
                    showPosition(next);
                }
                return true;
            }
        });
        setVisibility(GONE);
    }

    public void setTranslucentStatus(int statusBarHeight) {
        ((LayoutParams) indexView.getLayoutParams()).topMargin = Math.max(0, statusBarHeight);
        indexView.requestLayout();
    }

    public void setErrorImageRes(int resId) {
        this.errorImageRes = resId;
    }

    public void setOnPictureLongPressListener(OnPictureLongPressListener listener) {
        this.longPressListener = listener;
    }

    public void setLoader(Loader loader) {
        this.loader = loader;
    }

    public void show(ImageView clicked, List<ImageView> imageGroupList, List<String> urlList) {
        if (urlList == null || urlList.isEmpty()) {
            return;
        }
        this.thumbnails = imageGroupList == null ? new ArrayList<ImageView>() : new ArrayList<>(imageGroupList);
        this.urls = new ArrayList<>(urlList);
        int index = thumbnails.indexOf(clicked);
        setVisibility(VISIBLE);
        bringToFront();
        showPosition(index < 0 ? 0 : Math.min(index, urls.size() - 1));
    }

    public boolean handleBackPressed() {
        if (getVisibility() != VISIBLE) {
            return false;
        }
        loadToken++;
        pictureView.setImageDrawable(null);
        setVisibility(GONE);
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return getVisibility() == VISIBLE && gestures.onTouchEvent(event);
    }

    private void showPosition(int pos) {
        position = pos;
        indexView.setText((pos + 1) + " / " + urls.size());
        ImageView thumb = pos < thumbnails.size() ? thumbnails.get(pos) : null;
        pictureView.setImageDrawable(thumb != null ? thumb.getDrawable() : null);
        if (loader == null) {
            return;
        }
        final int token = ++loadToken;
        loader.load(getContext(), urls.get(pos), new LoadCallback() {
            @Override
            public void onResourceReady(Bitmap resource) {
                if (token == loadToken) {
                    pictureView.setImageBitmap(resource);
                }
            }

            @Override
            public void onLoadStarted(Drawable placeholder) {
                if (token == loadToken && placeholder != null) {
                    pictureView.setImageDrawable(placeholder);
                }
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                if (token != loadToken) {
                    return;
                }
                if (errorImageRes != 0) {
                    pictureView.setImageResource(errorImageRes);
                } else {
                    pictureView.setImageDrawable(errorDrawable);
                }
            }
        });
    }
}
