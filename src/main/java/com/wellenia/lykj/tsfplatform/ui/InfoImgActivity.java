/*
 * Shows a single process-flow image whose URL arrives in the infoimg Intent extra. The image loads
 * into an LSCImageView, or the bundled default image is shown instead; both back controls close
 * the page.
 */
package com.wellenia.lykj.tsfplatform.ui;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.wellenia.lykj.tsfplatform.R;
import com.wellenia.lykj.tsfplatform.app.BaseActivity;
import com.wellenia.lykj.tsfplatform.frame.view.LSCImageView;
import com.wellenia.lykj.tsfplatform.tools.WindowHelper;

/**
 * 办事指南下受理流程图
 */
public class InfoImgActivity extends BaseActivity {

    private LSCImageView imageView;
    private String imageUrl;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
            // The back area and its text label share one handler that closes the page.
            case R.id.info_backTxt:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info_img);
        imageUrl = getIntent().getStringExtra("infoimg");

        TextView titleText = (TextView) findViewById(R.id.info_title);
        titleText.setText("受理流程图");

        findViewById(R.id.back).setOnClickListener(this);

        findViewById(R.id.info_backTxt).setOnClickListener(this);

        imageView = (LSCImageView) findViewById(R.id.image);

        // 屏幕的长宽
        WindowHelper.getScreenWidth(this);
        WindowHelper.getScreenHeight(this);
        // An absent or empty extra skips Uri parsing and shows default_image directly; otherwise
        // default_image is set as the placeholder before the URI is assigned.
        if (!TextUtils.isEmpty(imageUrl)) {
            imageView.setPlaceholder(R.drawable.default_image);
            imageView.setFilter(LSCImageView.ImageFilter.Normal);
            imageView.setImageURI(Uri.parse(imageUrl));
        } else {
            imageView.setImageResource(R.drawable.default_image);
        }
    }
}
