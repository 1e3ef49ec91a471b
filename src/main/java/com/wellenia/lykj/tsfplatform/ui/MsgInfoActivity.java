/*
 * Shows one message. onCreate reads the message id from the intent, shows a progress dialog and
 * queues request code 0 through ModelDispatcher with this activity as the callback. onModel fills
 * in the title, the formatted post time and the rich-text body, then dismisses the progress
 * dialog. The body is rendered in an X5 WebView created in code. Its client shrinks images to the
 * view width after each load and keeps link taps inside the view.
 */
package com.wellenia.lykj.tsfplatform.ui;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.wellenia.lykj.tsfplatform.R;
import com.wellenia.lykj.tsfplatform.api.GatewayApi2;
import com.wellenia.lykj.tsfplatform.app.BaseActivity;
import com.wellenia.lykj.tsfplatform.model.ArticleResponse;
import com.wellenia.lykj.tsfplatform.cache.ModelDispatcher;
import com.wellenia.lykj.tsfplatform.model2.BaseModel;
import com.wellenia.lykj.tsfplatform.tools.CommonUtils;
import com.wellenia.lykj.tsfplatform.tools.DateUtils;

public class MsgInfoActivity extends BaseActivity {
    private TextView titleView;
    private TextView timeView;
    private FrameLayout webContainer;
    private WebView contentWebView;
    /**
     * Runs a script that caps every img at 100% width with automatic height, so wide images scale
     * down without distortion. It only works once the page has loaded, which is why it is called
     * from onPageFinished.
     */
    private void resizeImages() {
        contentWebView.loadUrl("javascript:(function(){var objs = document.getElementsByTagName('img'); for(var i=0;i<objs.length;i++)  {var img = objs[i];       img.style.maxWidth = '100%'; img.style.height = 'auto';  }})()");
    }

    /**
     * Both back controls close the screen.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_main:
            case R.id.main_back:
                finish();
                break;
        }
    }

    String infoId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        infoId = getIntent().getStringExtra("id");
        TextView title = (TextView)findViewById(R.id.title);
        title.setText("消息");
        findViewById(R.id.back_main).setOnClickListener(this);
        findViewById(R.id.main_back).setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.activity_title);
        timeView = (TextView) findViewById(R.id.activity_time);
        webContainer = (FrameLayout) findViewById(R.id.web_content);
        contentWebView = new WebView(this);
        // WRAP_CONTENT height lets the WebView grow with its content inside the container instead
        // of filling it.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        contentWebView.getView().setLayoutParams(layoutParams);
        webContainer.addView(contentWebView);
        contentWebView.getSettings().setAllowFileAccess(false);
        contentWebView.getSettings().setDefaultTextEncodingName("UTF-8");
        contentWebView.getSettings().setDisplayZoomControls(false);
        contentWebView.getSettings().setJavaScriptEnabled(true);
        contentWebView.getSettings().setBuiltInZoomControls(true);
        contentWebView.getSettings().setSupportZoom(true);
        // Single-column layout, with pinch zoom allowed and the on-screen zoom buttons hidden.
        contentWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        contentWebView.setWebViewClient(new InfoWebViewClient());
        // Returning true consumes every long press, so the WebView's own long-press handling does
        // not run.
        contentWebView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                return true;
            }
        });
        showProgress(R.string.loading_wait);
        // The callback code 0 used here is the one onModel checks for.
        ModelDispatcher.enqueue(0, GatewayApi2.getMyMessage(infoId), this);
    }

    @Override
    public void onDestroy() {
        // The WebView is detached from its parent, cleared and destroyed before super.onDestroy.
        contentWebView.stopLoading();
        ((ViewGroup) contentWebView.getParent()).removeView(contentWebView);
        contentWebView.removeAllViews();
        contentWebView.clearCache(true);
        contentWebView.clearHistory();
        contentWebView.destroy();
        super.onDestroy();
    }

    @Override
    public boolean onModel(int callbackCode, BaseModel baseModel) {
        // When the base class reports that it handled the model, the progress dialog is dismissed
        // and no content is shown.
        if (super.onModel(callbackCode, baseModel)) {
            dismissProgress();
            return false;
        }
        if(callbackCode == 0){
            ArticleResponse response = (ArticleResponse)baseModel;
            // The views are filled only when the response is not empty and has data. Otherwise the
            // screen stays blank.
            if(!isDataEmpty(response) && response.data != null){
                titleView.setText(response.data.title);
                timeView.setText(DateUtils.formatTime(response.data.postTime, 1));
                // The content goes through formatRichText and is loaded as UTF-8 HTML with an
                // about:blank base URL.
                contentWebView.loadDataWithBaseURL("about:blank", CommonUtils.formatRichText(response.data.content), "text/html", "utf-8", null);
            }
        }
        dismissProgress();
        return false;
    }

    @Override
    protected void onPause() {
        contentWebView.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        contentWebView.onResume();
        super.onResume();
    }

    private class InfoWebViewClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            resizeImages();
            // Measuring with UNSPECIFIED width and height asks the view for its full content size,
            // so the wrap-content layout can follow the height change after images are resized.
            int width = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            int height = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            //当前WebVIew的宽度和高度用于判断测量图片
            contentWebView.getView().measure(width, height);

        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Every link is loaded in this WebView instead of being handed to another app.
            view.loadUrl(url);
            return true;
        }
    }
}
