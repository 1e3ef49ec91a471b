/*
 * Fetches sample image URLs for the topic and category passed in the intent, lays them out as
 * thumbnails, and opens a full-screen ImageWatcher when one is tapped. onCreate sets up the
 * watcher with a Picasso-backed loader and enqueues request 0. The result returns through onModel,
 * which fills pictureUrls and hands the list to the picture layout. Back presses go to the watcher
 * first.
 */
package com.wellenia.lykj.tsfplatform.imagewatcher;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import ch.ielse.view.imagewatcher.ImageWatcher;

import com.wellenia.lykj.tsfplatform.R;
import com.wellenia.lykj.tsfplatform.api.GatewayApi;
import com.wellenia.lykj.tsfplatform.app.BaseActivity;
import com.wellenia.lykj.tsfplatform.app.ClickableRecyclerAdapter;
import com.wellenia.lykj.tsfplatform.cache.ModelDispatcher;
import com.wellenia.lykj.tsfplatform.model2.BaseModel;
import com.wellenia.lykj.tsfplatform.frame.view.LSCImageView;
import com.wellenia.lykj.tsfplatform.frame.view.ToastUtils;
import com.wellenia.lykj.tsfplatform.model.StringListResponse;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.ArrayList;
import java.util.List;

public class ImageWatcherActivity extends BaseActivity implements
        MessagePicturesLayout.PictureClickListener, ImageWatcher.OnPictureLongPressListener,ClickableRecyclerAdapter.OnItemClickListener {
    private MessagePicturesLayout picturesLayout;
    /**
     * Reused across results: onModel clears and refills it, then passes it as both the thumbnail
     * list and the full-size list.
     */
    private ArrayList<String> pictureUrls = new ArrayList<>();
    private ImageWatcher imageWatcher;
    private String categoryName;
    private String topicId;


    @Override
    public void onThumbPictureClick(LSCImageView imageView,List<ImageView> thumblist, List<String> urllist) {
        // Opens the full-screen watcher at the tapped thumbnail and passes the whole thumbnail and
        // URL lists, so the user can page through all of them.
        imageWatcher.show(imageView, thumblist, urllist);
    }

    @Override
    public void onPictureLongPress(ImageView pressImageView,String url,int pos) {
    }
    //Enable Back to shutdown ImageWatcher

    @Override
    public void onBackPressed() {
        // Back leaves the activity only when imageWatcher.handleBackPressed() returns false. Otherwise the press
        // is used by the watcher.
        if (!imageWatcher.handleBackPressed()) {
            super.onBackPressed();
        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_imageview:
                // Both back controls only close the activity.
                finish();
                break;
            case R.id.back_btn:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sample_image);
        // If the "tid" or "cname" extra is absent, null goes into the request.
        topicId = getIntent().getStringExtra("tid");
        categoryName = getIntent().getStringExtra("cname");

        TextView titleTextView = (TextView) findViewById(R.id.head_title_textView);
        // The title text means "sample images".
        titleTextView.setText("示例图片");
        picturesLayout=findViewById(R.id.messagePicturesLayout);
        findViewById(R.id.back_imageview).setOnClickListener(this);
        findViewById(R.id.back_btn).setOnClickListener(this);
        // 透明状态栏
        imageWatcher = (ImageWatcher) findViewById(R.id.image_watcher_Layout);
        // Offsets the watcher by the status bar height. If StatusBarUtil fails, the offset is -1.
        imageWatcher.setTranslucentStatus(StatusBarUtil.getStatusBarHeight(ImageWatcherActivity.this));
        imageWatcher.setErrorImageRes(R.drawable.no_picture);
        imageWatcher.setOnPictureLongPressListener(this);
        // Adapts Picasso to the watcher's loader interface: each Target callback forwards its
        // bitmap or drawable to the matching LoadCallback method.
        imageWatcher.setLoader(new ImageWatcher.Loader() {
            @Override
            public void load(Context context, String url, final ImageWatcher.LoadCallback callback) {
                Picasso.with(context).load(url).into(new Target() {
                    @Override
                    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                        callback.onResourceReady(bitmap);
                    }

                    @Override
                    public void onPrepareLoad(Drawable errorDrawable) {
                        callback.onLoadStarted(errorDrawable);
                    }

                    @Override
                    public void onBitmapFailed(Drawable placeHolderDrawable) {
                        callback.onLoadFailed(placeHolderDrawable);
                    }
                });
            }
        });
        // Request code 0 is the one onModel checks. The result comes back through this activity's
        // onModel.
        ModelDispatcher.enqueue(0, GatewayApi.requestSampleImage(topicId, categoryName), this);

    }

    @Override
    public boolean onModel(int requestCode, BaseModel model) {
        // When super.onModel returns true, the method dismisses the progress dialog and stops
        // without reading the model.
        if (super.onModel(requestCode, model)) {
            dismissProgress();
            return false;
        }
        if(requestCode == 0) {
            StringListResponse theModel = (StringListResponse) model;
            // Success means status 1 with at least one URL. A null model, any other status or an
            // empty list shows a toast meaning "no sample images".
            if (theModel!=null && theModel.status==1&&theModel.data.size()>0) {
                pictureUrls.clear();
                pictureUrls.addAll(theModel.data);
                picturesLayout.setPictures(pictureUrls, pictureUrls);
                // Registers this activity, so thumbnail taps reach onThumbPictureClick.
                picturesLayout.setCallback(this);
            } else {
                ToastUtils.show(this, "无示例图片");
            }
        }
        return false;
    }

    @Override
    public void onItemClick(int position) {

    }
}
