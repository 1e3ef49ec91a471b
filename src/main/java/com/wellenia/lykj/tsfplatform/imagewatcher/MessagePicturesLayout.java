package com.wellenia.lykj.tsfplatform.imagewatcher;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridLayout;
import android.widget.ImageView;

import com.wellenia.lykj.tsfplatform.frame.view.LSCImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * A grid of picture thumbnails, three to a row. Tapping one hands the tapped view, all thumbnail
 * views and the full-size URLs to the callback (which opens them in an ImageWatcher).
 */
public class MessagePicturesLayout extends GridLayout implements View.OnClickListener {

    private static final int COLUMNS = 3;

    public interface PictureClickListener {
        void onThumbPictureClick(LSCImageView i, List<ImageView> imageGroupList, List<String> urlList);
    }

    private final List<ImageView> thumbViews = new ArrayList<>();
    private final List<String> urls = new ArrayList<>();
    private PictureClickListener callback;

    public MessagePicturesLayout(Context context) {
        this(context, null);
    }

    public MessagePicturesLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setColumnCount(COLUMNS);
    }

    public void setCallback(PictureClickListener callback) {
        this.callback = callback;
    }

    /**
     * Shows one thumbnail per entry of thumbs; urls holds the full pictures in the same order.
     */
    public void setPictures(List<String> thumbs, List<String> urls) {
        removeAllViews();
        thumbViews.clear();
        this.urls.clear();
        this.urls.addAll(urls);
        int size = (getResources().getDisplayMetrics().widthPixels - dp(8) * (COLUMNS + 1)) / COLUMNS;
        for (int i = 0; i < thumbs.size(); i++) {
            LSCImageView thumb = new LSCImageView(getContext());
            thumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
            LayoutParams params = new LayoutParams();
            params.width = size;
            params.height = size;
            params.setMargins(dp(4), dp(4), dp(4), dp(4));
            thumb.setLayoutParams(params);
            thumb.setOnClickListener(this);
            addView(thumb);
            thumbViews.add(thumb);
            thumb.setSize(size, size);
            thumb.setImageURI(Uri.parse(thumbs.get(i)));
        }
    }

    @Override
    public void onClick(View v) {
        if (callback != null && v instanceof LSCImageView) {
            callback.onThumbPictureClick((LSCImageView) v, thumbViews, urls);
        }
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
