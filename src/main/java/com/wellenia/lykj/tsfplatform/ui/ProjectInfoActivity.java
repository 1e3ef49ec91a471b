/*
 * Shows one project's details: the fields go into text views, and the rich-text description goes
 * into an X5 WebView that is added to a container in code. onCreate reads the project id from the
 * "id" extra and enqueues request objective 0, and onModel fills the views from the
 * ProjectResponse. InfoWebViewClient then runs a script that shrinks images to fit and re-measures
 * the view once the page has loaded. onPause, onResume and onDestroy pass the activity lifecycle
 * on to the WebView and take it apart when the screen goes away.
 */
package com.wellenia.lykj.tsfplatform.ui;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.wellenia.lykj.tsfplatform.R;
import com.wellenia.lykj.tsfplatform.api.GatewayApi;
import com.wellenia.lykj.tsfplatform.app.BaseActivity;
import com.wellenia.lykj.tsfplatform.model.ProjectResponse;
import com.wellenia.lykj.tsfplatform.cache.ModelDispatcher;
import com.wellenia.lykj.tsfplatform.model2.BaseModel;
import com.wellenia.lykj.tsfplatform.tools.CommonUtils;

public class ProjectInfoActivity extends BaseActivity {

    private WebView webView;
    /**
     * Replaced in onCreate by the "id" extra, which is null when the starting intent has no such
     * extra.
     */
    private String projectId = "";

    private TextView nameView;
    private TextView areaView;
    private TextView stageView;
    private TextView dateView;
    private TextView typeView;
    private TextView ownerView;
    private TextView statusView;
    private TextView deadlineView;
    private TextView amountView;

    private RelativeLayout backLayout;
    private TextView closeButton;
    private FrameLayout webContainer;


    /**
     * The WebView is paused and resumed together with the activity, so page work is held back
     * while the screen is hidden.
     */
    @Override
    protected void onPause() {
        webView.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        webView.onResume();
        super.onResume();
    }

    /**
     * After each page load, images are limited to the view's width, and the view is measured again
     * with UNSPECIFIED specs so its WRAP_CONTENT height can follow the resized content.
     */
    private class InfoWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

            resizeImages();
            int w = View
                    .MeasureSpec.makeMeasureSpec(0,
                            View.MeasureSpec.UNSPECIFIED);
            int h = View
                    .MeasureSpec.makeMeasureSpec(0,
                            View.MeasureSpec.UNSPECIFIED);
            //重新测量
            webView.getView().measure(w, h);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Links open inside this same WebView rather than another app. Returning true tells
            // the WebView the load was handled here.
            view.loadUrl(url);
            return true;
        }
    }

    /**
     * Injects a javascript: URL that sets each img to max-width 100% and auto height. It has an
     * effect only because JavaScript is enabled in onCreate.
     */
    private void resizeImages() {
        //设置网页图片自适应WebView大小
        webView.loadUrl("javascript:(function(){" +
                "var objs = document.getElementsByTagName('img'); " +
                "for(var i=0;i<objs.length;i++)  " +
                "{" +
                "var img = objs[i];       " +
                "img.style.maxWidth = '100%'; img.style.height = 'auto';  " +
                "}" +
                "})()");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_project_info);

        projectId = getIntent().getStringExtra("id");

        TextView title = (TextView) findViewById(R.id.title);
        String text = "项目详情";
        title.setText(text);
        backLayout = (RelativeLayout) findViewById(R.id.back_layout);
        closeButton = (TextView) findViewById(R.id.btn_back);
        areaView = (TextView) findViewById(R.id.tv_area);
        stageView = (TextView) findViewById(R.id.tv_stage);
        dateView = (TextView) findViewById(R.id.tv_date);
        typeView = (TextView) findViewById(R.id.tv_astype);
        ownerView = (TextView) findViewById(R.id.tv_owner);
        statusView = (TextView) findViewById(R.id.tv_status);
        deadlineView = (TextView) findViewById(R.id.tv_time);
        amountView = (TextView) findViewById(R.id.tv_num);
        nameView = (TextView) findViewById(R.id.tv_name);

        webContainer = (FrameLayout) findViewById(R.id.web_container);

        // The WebView is created in code and added to web_container. onDestroy depends on that
        // container being its parent when it removes the view.
        webView = new WebView(this);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        webView.getView().setLayoutParams(params);
        webContainer.addView(webView);


        backLayout.setOnClickListener(this);
        closeButton.setOnClickListener(this);

        webView.getSettings().setAllowFileAccess(false);
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        webView.getSettings().setDisplayZoomControls(false); //隐藏缩放按钮
        // Only the later call takes effect, so JavaScript ends up enabled, as the image-resizing
        // script needs.
        webView.getSettings().setJavaScriptEnabled(false);
        //支持webView与Js交互
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        webView.setWebViewClient(new InfoWebViewClient());
        // Consuming every long click stops the WebView's default long-press handling.
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });

        showProgress(R.string.loading_content);
        // The response comes back to onModel under objective 0, and the progress shown above is
        // dismissed there.
        ModelDispatcher.enqueue(0, GatewayApi.requestProject(projectId), this);
    }

    @Override
    protected void onDestroy() {
        // Loading stops and the view is detached from its container before destroy(), so the
        // destroyed WebView is no longer attached to the layout.
        webView.stopLoading();
        //webview从当前window中移除
        ((ViewGroup) webView.getParent()).removeView(webView);
        webView.removeAllViews();  //删除自己的子view 以释放自身占用的内存

        webView.clearCache(true);
        webView.clearHistory();    //清除历史记录
        webView.destroy();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.back_layout:
            case R.id.btn_back:
                finish();
                break;
        }
    }

    @Override
    public boolean onModel(int objective, BaseModel model) {
        // Returns early when the base class has already handled the response or no model came
        // back, and the progress is still dismissed.
        if (super.onModel(objective, model) || model == null) {
            dismissProgress();
            return false;
        }

        switch (objective) {
            case 0:
                ProjectResponse msg = (ProjectResponse) model;
                if (!isDataEmpty(msg)) {
                    nameView.setText(msg.data.projectName);
                    areaView.setText(msg.data.area);
                    stageView.setText(msg.data.stage);
                    dateView.setText(msg.data.date);
                    typeView.setText(msg.data.type);
                    ownerView.setText(msg.data.owner);
                    statusView.setText(msg.data.status);
                    deadlineView.setText(msg.data.deadline);
                    // The amount is shown with the unit suffix "万元" appended.
                    amountView.setText(msg.data.amount + "万元");

                    // The description is loaded as an HTML string with an about:blank base URL,
                    // and onPageFinished in InfoWebViewClient runs once it has rendered.
                    webView.loadDataWithBaseURL("about:blank", CommonUtils.formatRichText(msg.data.content), "text/html", "utf-8", null);
                }
                dismissProgress();
                break;

            default:
                break;
        }
        dismissProgress();
        return false;
    }
}
