/*
 * Shows one job posting fetched by the id extra. onCreate builds the views and two WebViews, then
 * enqueues request 0; onModel fills the text fields and loads the description and requirement HTML
 * into those WebViews. Each WebView has its own client that, once a page finishes, injects a
 * script that shrinks wide images and then re-measures the view. Because the WebViews are created
 * in code, this activity forwards pause and resume to them and tears them down in onDestroy.
 * Tapping the phone number or its icon opens the dialer with the displayed number.
 */
package com.wellenia.lykj.tsfplatform.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.wellenia.lykj.tsfplatform.model.ResumeResponse;
import com.wellenia.lykj.tsfplatform.cache.ModelDispatcher;
import com.wellenia.lykj.tsfplatform.model2.BaseModel;
import com.wellenia.lykj.tsfplatform.tools.CommonUtils;
import com.wellenia.lykj.tsfplatform.tools.DateUtils;

public class JobInfoActivity extends BaseActivity {

    private TextView educationText;
    private TextView salaryText;
    private TextView publishTimeText;
    private TextView contactText;
    private TextView experienceText;
    private TextView phoneText;
    private TextView jobTitleText;
    private TextView addressText;
    private RelativeLayout backLayout;
    private TextView backLabel;
    private TextView companyName;
    private WebView descWebView;
    private WebView requireWebView;
    private FrameLayout descContainer;
    private FrameLayout requireContainer;
    /**
     * Posting id from the id extra, sent unchanged with request 0.
     */
    private String jobId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_job_info);
        // 工作ID
        jobId = getIntent().getStringExtra("id");
        // 标题栏设置
        TextView title = (TextView) findViewById(R.id.info_title);
        title.setText("求职详情");
        // 返回按钮
        backLayout = (RelativeLayout) findViewById(R.id.back);
        backLabel = (TextView) findViewById(R.id.info_backTxt);
        // 薪资
        salaryText = (TextView) findViewById(R.id.salary);
        // 公司名称
        companyName = (TextView) findViewById(R.id.company);
        // 电话
        phoneText = (TextView) findViewById(R.id.phone);
        findViewById(R.id.phoneImg).setOnClickListener(this);
        phoneText.setOnClickListener(this);
        // 发布时间
        publishTimeText = (TextView) findViewById(R.id.publishTime);
        // 联系人姓名
        contactText = (TextView) findViewById(R.id.contack);
        // 工作介绍
        descContainer = (FrameLayout) findViewById(R.id.content);
        // Built in code and added to the content container. Full width and WRAP_CONTENT height,
        // set on getView(), let the container follow the page height.
        descWebView = new WebView(this);
        FrameLayout.LayoutParams descParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        descWebView.getView().setLayoutParams(descParams);
        descContainer.addView(descWebView);
        // File access is off and text defaults to UTF-8. JavaScript must stay on for the
        // image-scaling script injected in onPageFinished.
        descWebView.getSettings().setAllowFileAccess(false);
        descWebView.getSettings().setDefaultTextEncodingName("UTF-8");
        descWebView.getSettings().setDisplayZoomControls(false);
        descWebView.getSettings().setJavaScriptEnabled(true);
        descWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        descWebView.setWebViewClient(new DescWebClient());
        // Returning true consumes long presses, so the WebView's own long-press handling, such as
        // text selection, does not start.
        descWebView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });

        // 学历
        educationText = (TextView) findViewById(R.id.eduQualify);
        // 职位名称
        jobTitleText = (TextView) findViewById(R.id.title);
        // 工作经验
        experienceText = (TextView) findViewById(R.id.experience);
        // 地址
        addressText = (TextView) findViewById(R.id.address);

        // 要求信息
        requireContainer = (FrameLayout) findViewById(R.id.require);
        requireWebView = new WebView(this);
        FrameLayout.LayoutParams reqParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        requireWebView.getView().setLayoutParams(reqParams);
        requireContainer.addView(requireWebView);

        backLayout.setOnClickListener(this);
        backLabel.setOnClickListener(this);

        requireWebView.getSettings().setAllowFileAccess(false);
        requireWebView.getSettings().setDefaultTextEncodingName("UTF-8");
        requireWebView.getSettings().setDisplayZoomControls(false);
        requireWebView.getSettings().setJavaScriptEnabled(true);
        // Unlike the description view, the requirement view allows pinch zoom, while
        // setDisplayZoomControls(false) keeps the on-screen zoom buttons hidden.
        requireWebView.getSettings().setBuiltInZoomControls(true);
        requireWebView.getSettings().setSupportZoom(true);
        requireWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        requireWebView.setHorizontalScrollBarEnabled(false);//水平不显示
        requireWebView.setVerticalScrollBarEnabled(false); //垂直不显示
        requireWebView.setWebViewClient(new ReqWebClient());
        requireWebView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
        // The wait dialog opened here is closed on every path through onModel.
        showProgress(R.string.text_wait);
        // 请求数据,拿参数去请求数据
        ModelDispatcher.enqueue(0, GatewayApi.requestJob(jobId), this);
    }

    /**
     * 返回和拨打电话
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
            case R.id.info_backTxt:
                finish();
                break;
            case R.id.phoneImg:
            case R.id.phone:
                // 拨打电话
                String phone = phoneText.getText().toString();
                // Nothing happens until a response has filled the phone field.
                if (TextUtils.isEmpty(phone)) {
                    return;
                }
                // ACTION_DIAL only opens the dialer with the number filled in; the user still
                // places the call.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        // 销毁 requireWebView
        requireWebView.stopLoading();
        ViewGroup parent1= (ViewGroup) requireWebView.getParent();
        parent1.removeView(requireWebView);
        requireWebView.removeAllViews();
        requireWebView.clearCache(true);
        requireWebView.clearHistory();
        requireWebView.destroy();
        // 销毁 descWebView
        descWebView.stopLoading();
        ViewGroup parent2= (ViewGroup) descWebView.getParent();
        parent2.removeView(descWebView);
        descWebView.removeAllViews();
        descWebView.clearCache(true);
        descWebView.clearHistory();
        descWebView.destroy();
        super.onDestroy();
    }

    /**
     * 传输数据
     */
    @Override
    public boolean onModel(int requestId, BaseModel model) {
        // When the base class handles the model (super returns true), only the dialog is closed. A
        // null model or a different request id likewise just closes it.
        if (!super.onModel(requestId, model)) {
            if (model != null) {

                if (requestId == 0) {
                    ResumeResponse response = (ResumeResponse) model;
                    // isDataEmpty comes from BaseActivity; when it reports data, every field is
                    // set from response.data.
                    if (!isDataEmpty(response)) {
                        jobTitleText.setText(response.data.jobTitle);
                        // Salary and publish time pass through DateUtils.format and
                        // CommonUtils.formatText rather than being shown raw.
                        salaryText.setText(DateUtils.format(response.data.salary, 1));
                        publishTimeText.setText(CommonUtils.formatText(response.data.publishTime));
                        educationText.setText(response.data.educationName);
                        experienceText.setText(response.data.experience);
                        addressText.setText(response.data.address);
                        phoneText.setText(response.data.phone);
                        contactText.setText(response.data.contact);
                        companyName.setText(response.data.companyName);
                        // 加载描述内容
                        descWebView.loadDataWithBaseURL("about:blank", CommonUtils.formatText(response.data.description), "text/html", "utf-8", null);
                        requireWebView.loadDataWithBaseURL("about:blank", CommonUtils.formatText(response.data.requirement), "text/html", "utf-8", null);

                    }
                    // 关闭等待面板
                    dismissProgress();
                }
            }
            // 关闭等待面板
            dismissProgress();
            return false;
        }
        // 关闭等待面板
        dismissProgress();
        return false;
    }

    @Override
    protected void onPause() {
        // The WebViews are paused and resumed before the activity's own super calls, keeping them
        // in step with the activity lifecycle.
        requireWebView.onPause();
        descWebView.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        requireWebView.onResume();
        descWebView.onResume();
        super.onResume();
    }

    /**
     * Runs a javascript: URL in the description view that caps every img at 100% width with auto
     * height. Images thus keep their aspect ratio and fit the single-column layout.
     */
    private void scaleDescImages() {
        String jsImgscale = "javascript:(function(){" +
                "var objs = document.getElementsByTagName('img'); " +
                "for(var i=0;i<objs.length;i++) " +
                " {" +
                "var img = objs[i]; " +
                "      img.style.maxWidth = '100%'; img.style.height = 'auto';  " +
                "}" +
                "})()";

        descWebView.loadUrl(jsImgscale);
    }

    private class DescWebClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            scaleDescImages();
            // Measuring with zero UNSPECIFIED specs asks the view for its natural size after the
            // image script has run.
            int w = View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED);
            int h = View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED);
            descWebView.getView().measure(w, h);
        }
    }

    /**
     * Same script as scaleDescImages, aimed at the requirement view.
     */
    private void scaleRequireImages() {
        String jsImgscale = "javascript:(function(){" +
                "var objs = document.getElementsByTagName('img'); " +
                "for(var i=0;i<objs.length;i++) " +
                " {" +
                "var img = objs[i]; " +
                "      img.style.maxWidth = '100%'; img.style.height = 'auto';  " +
                "}" +
                "})()";

        requireWebView.loadUrl(jsImgscale);
    }

    /**
     * Behaves like DescWebClient but scales and measures requireWebView.
     */
    private class ReqWebClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            scaleRequireImages();
            int w = View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED);
            int h = View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED);
            requireWebView.getView().measure(w, h);
        }
    }

}
