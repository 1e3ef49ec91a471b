/*
 * Shows sample images for a tid and cname pair in a banner. onCreate reads both values from the
 * Intent, shows them in a text view, and requests the image list with DataManager id 0. onModel
 * fills and starts the banner when the reply has status 1 and at least one image; otherwise it
 * shows a "no sample images" toast. Tapping a banner image, the left text or the left group closes
 * the activity. Banner autoplay runs between onStart and onStop.
 */
package com.wellenia.lykj.tsfplatform.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import ch.ielse.view.imagewatcher.ImageWatcher;

import com.jallevo.lscframe.ctrl.DataManager;
import com.jallevo.lscframe.model.LSCModel;
import com.jallevo.lscframe.view.LSCImageView;
import com.wellenia.lykj.tsfplatform.frame.view.ToastUtils;
import com.wellenia.lykj.tsfplatform.R;
import com.wellenia.lykj.tsfplatform.app.BaseActivity;
import com.wellenia.lykj.tsfplatform.model.ImageListModel;
import com.wellenia.lykj.tsfplatform.net.NetHelper;
import com.wellenia.lykj.tsfplatform.tools.LCLog;
import com.wellenia.lykj.tsfplatform.view.TourismInfoImageLoader;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

public class OpenImageActivity extends BaseActivity implements ImageWatcher.OnPictureLongPressListener {

    private Banner banner;
    private String tid;
    private String cname;
    private ImageView imageview;
    private ArrayList<String> imgList = new ArrayList<>();
    private final List<ImageView> iPictureList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_image);
        tid = getIntent().getStringExtra("tid");
        cname = getIntent().getStringExtra("cname");
        LCLog.e("tid = "+tid);
        LCLog.e("cname = "+cname);
        TextView text = (TextView) findViewById(R.id.text);
        imageview = (ImageView) findViewById(R.id.imageview);
        // Both extras are joined with a comma; for example, tid "7" and cname "a" show as "7,a".
        text.setText(tid + "," + cname);
        findViewById(R.id.left_text).setOnClickListener(this);
        findViewById(R.id.left_group).setOnClickListener(this);
        banner = (Banner) findViewById(R.id.banner);
        banner.setBannerStyle(0);
        banner.setImageLoader(new TourismInfoImageLoader());
        // Tapping any banner image closes the screen.
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                finish();
            }
        });
        // The same tid and cname are sent in the request; its reply is handled by case 0 in
        // onModel.
        DataManager.getData(0, NetHelper.User.sample_img(tid, cname), this);
    }

    /**
     * Shows the 1-based position of the long-pressed picture, so pictureIndex 0 reads as the first
     * picture.
     */
    @Override
    public void onPictureLongPress(ImageView pictureView, String pictureUrl, int pictureIndex) {
        //长按图片的回调
        Toast.makeText(pictureView.getContext().getApplicationContext(), "长按了第" + (pictureIndex + 1) + "张图片", Toast.LENGTH_SHORT).show();
    }
    @Override
    public boolean onModel(int dataId, LSCModel model) {
        //未成功进入
        if (super.onModel(dataId, model)) {
            // When the base class reports the reply as unsuccessful, the progress dialog is
            // dismissed and the reply is not read.
            dismissProgressDialog();
            return false;
        }
        switch (dataId) {
            case 0:
                ImageListModel mImageListModel = (ImageListModel) model;
                // The banner is filled and started only when the reply is not empty, status is 1
                // and data holds at least one entry.
                if (!isDataEmpty(mImageListModel) && mImageListModel.status == 1 && mImageListModel.data.size() > 0) {
                    banner.setImages(mImageListModel.data);
                    banner.start();

                    // For each image, one hidden, center-cropped LSCImageView is created, given
                    // this activity as its click listener and added to iPictureList.
                    for(int i=0;i < mImageListModel.data.size();i++){
                        LSCImageView image = new LSCImageView(this);
                        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        image.setVisibility(View.GONE);
                        image.setOnClickListener(this);
                        iPictureList.add(image);
                    }

                } else {
                    ToastUtils.show(this, "无示例图片");
                }
                break;
        }
        // This method returns false on every path, unlike MainFragment, which returns the base
        // result.
        return false;
    }

    /**
     * Autoplay starts here and stops in onStop, so the banner turns only while the activity is
     * visible.
     */
    @Override
    public void onStart() {
        super.onStart();
//开始轮播
        banner.startAutoPlay();
    }

    @Override
    public void onStop() {
        //结束轮播
        banner.stopAutoPlay();
        super.onStop();
    }
    @Override
    public void onClick(View v) {
        // Both the left text and the left group close the activity; clicks on any other id do
        // nothing.
        switch (v.getId()) {
            case R.id.left_group:
            case R.id.left_text:
                finish();
                break;
        }
    }
}
