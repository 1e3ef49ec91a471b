/*
 * Shows one recruitment posting. onCreate binds the text views, builds a WebView in code and
 * enqueues a detail request under loader 0 for the id passed in the launching intent. When the
 * reply arrives, onModel copies the CompanyResponse fields into the views, fills a tag strip that
 * cannot be clicked and turns the HTML description and requirements into plain text. Tapping the
 * phone number opens the dialer with whatever onModel wrote into phoneText. The WebView follows
 * the activity through onPause, onResume and onDestroy, and its client rescales images after each
 * page finishes loading.
 */
package com.wellenia.lykj.tsfplatform.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.wellenia.lykj.tsfplatform.R;
import com.wellenia.lykj.tsfplatform.api.GatewayApi;
import com.wellenia.lykj.tsfplatform.app.BaseActivity;
import com.wellenia.lykj.tsfplatform.cache.ModelDispatcher;
import com.wellenia.lykj.tsfplatform.model2.BaseModel;
import com.wellenia.lykj.tsfplatform.model.CompanyResponse;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.Set;

/**
 * 招聘详情
 */
public class RecruitInfoActivity extends BaseActivity {
    /**
     * Parent of the WebView created in onCreate; onDestroy detaches the WebView from it before
     * destroying it.
     */
    private FrameLayout webContainer;
    private RelativeLayout backLayout;
    private TextView backText;

    /**
     * Built in code rather than inflated, and used by applyWindowFlags and the client; JavaScript
     * has to stay enabled for the injected image script to run.
     */
    private WebView webView;
    /**
     * Value of the "id" extra and the only input to the detail request.
     */
    private String recruitId;
    private TextView companyNameText, benefitsText,
            salaryText, contactNameText, phoneText,
            jobEducation,
            jobWorkYears,
            jobAgeRequirement, jobDutiesText, requirementsText, descriptionText, jobTitleText, jobCategoryText;
    /**
     * Row that holds the benefits text; onModel hides it when the reply has no benefits.
     */
    private LinearLayout benefitsLayout;

    /**
     * Allows at most one selection, but tag clicks are consumed, so touch never selects a tag.
     */
    private TagFlowLayout tagLayout;//岗位标签

    // 限制网页图片宽度，使其适应屏幕
    private void applyWindowFlags() {
        // Runs a javascript: URL that walks every img element in the loaded page and sets maxWidth
        // to 100% with auto height, so a wide picture shrinks to the page width and keeps its
        // aspect ratio; it only reaches images already in the DOM, which is why onPageFinished
        // calls it.
        webView.loadUrl("javascript:(function(){var objs = document.getElementsByTagName('img'); for(var i=0;i<objs.length;i++)  {var img = objs[i];       img.style.maxWidth = '100%'; img.style.height = 'auto';  }})()");
    }

    @Override
    public void onClick(View v) {
        // The phone button and the phone text share one handler, and so do the two back views.
        switch (v.getId()) {
            case R.id.phone_btn:
            case R.id.phone_text: {
                // The number is the text onModel wrote; before the reply arrives, or when it
                // carried no phone, the text is empty and the tap does nothing.
                String phone = phoneText.getText().toString();
                if (TextUtils.isEmpty(phone)) {
                    return;
                }
                // ACTION_DIAL only opens the dialer with the number filled in; the user still
                // places the call, so no call permission is needed.
                Intent intent = new Intent(Intent.ACTION_DIAL,
                        Uri.parse("tel:" + phone));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;
            }
            case R.id.back_layout:
            case R.id.back_text: {
                finish();
                break;
            }
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recruit_info);
        // A missing extra leaves recruitId null, and that null is still passed to the request at
        // the end of this method.
        recruitId = getIntent().getStringExtra("id");
        ((TextView) findViewById(R.id.title_text)).setText("招聘详情");
        backLayout = findViewById(R.id.back_layout);
        backText = findViewById(R.id.back_text);


        // Some ids don't match their field names: age_limit_co feeds the work-years text,
        // desc_text feeds the duties and desc_tag feeds the job title.
        companyNameText = findViewById(R.id.company_name);
        benefitsText = findViewById(R.id.benefits);
        salaryText = findViewById(R.id.salary);
        contactNameText = findViewById(R.id.contact_name);
        phoneText = findViewById(R.id.phone_text);
        //监听按钮点击事件(一个监听多个事件)
        findViewById(R.id.phone_btn).setOnClickListener(this);
        phoneText.setOnClickListener(this);
        jobEducation = findViewById(R.id.education_text);
        jobWorkYears = findViewById(R.id.age_limit_co);
        jobAgeRequirement = findViewById(R.id.age_limit);
        jobDutiesText = findViewById(R.id.desc_text);
        requirementsText = findViewById(R.id.request_text);
        descriptionText = findViewById(R.id.desc_text_html);
        tagLayout = findViewById(R.id.job_tag_text);
        jobTitleText = findViewById(R.id.desc_tag);//岗位标题
        jobCategoryText = findViewById(R.id.job_category);//行业分类
        benefitsLayout = findViewById(R.id.benefits_layout);//福利

        backLayout.setOnClickListener(this);
        backText.setOnClickListener(this);

        webContainer = findViewById(R.id.web_container);
        // The WebView is created here and added to the container instead of coming from the
        // layout; its underlying view gets full width and a height that wraps its content.
        webView = new WebView(this);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        webView.getView().setLayoutParams(layoutParams);
        webContainer.addView(webView);

        // File access is off and JavaScript is on; pinch zoom works while the on-screen zoom
        // buttons stay hidden, and SINGLE_COLUMN fits the text layout to the view width.
        WebSettings webSettings = webView.getSettings();
        webSettings.setAllowFileAccess(false);
        webSettings.setDefaultTextEncodingName("UTF-8");//设置编码格式
        webView.getSettings().setDisplayZoomControls(false);
        webSettings.setJavaScriptEnabled(true); //支持js
        webSettings.setBuiltInZoomControls(true);
        webSettings.setSupportZoom(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        // Keeps link navigation inside this WebView and rescales images after each load.
        webView.setWebViewClient(new RecruitWebViewClient());

        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        // Returning true consumes the long press, so the WebView's default long-press handling
        // does not run.
        webView.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View arg0) {
                return true;
            }
        });
        // Loader id 0 is the case onModel handles, and the reply comes back through this
        // activity's onModel.
        ModelDispatcher.enqueue(0, GatewayApi.requestMyRecruit(recruitId), this);
    }

    @Override
    public void onDestroy() {
        // Order matters: loading stops and the view leaves webContainer before its children, cache
        // (true also asks for disk files), history and the instance itself are torn down, and only
        // then does the activity's own onDestroy run.
        webView.stopLoading();
        ((ViewGroup) webView.getParent()).removeView(webView);
        webView.removeAllViews();
        webView.clearCache(true);
        webView.clearHistory();
        webView.destroy();
        super.onDestroy();
    }


    /**
     * Installed in onCreate; in onPageFinished it uses the outer webView field, not the view
     * argument.
     */
    private class RecruitWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // The image script runs first; the view is then measured with UNSPECIFIED specs of
            // size 0, which lets it report its natural content size with no width or height limit.
            applyWindowFlags();
            int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            webView.getView().measure(widthMeasureSpec, heightMeasureSpec);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loading the link in the same view and returning true keeps navigation inside this
            // screen instead of handing the URL to another app.
            view.loadUrl(url);
            return true;
        }
    }


    @Override
    public boolean onModel(int loader, BaseModel model) {
        // When the base class reports that it handled the model, only the progress indicator is
        // cleared.
        if (super.onModel(loader, model)) {
            dismissProgress();
            return false;
        }
        // A null model only closes the progress indicator and leaves the views as they were.
        if (model == null) {
            //数据为空
            dismissProgress();
        } else {
            switch (loader) {
                case 0:
                    // Loader 0 is the detail request from onCreate; views are filled only when
                    // isDataEmpty is false and status equals 1, and otherwise they stay untouched.
                    CompanyResponse info = (CompanyResponse) model;
                    if (!isDataEmpty(info)) {
                        if (info.status == 1) {
                            jobTitleText.setText(info.data.jobTitle);
                            companyNameText.setText(info.data.companyName);
                            // Empty or null benefits hide the whole row; the text is still set
                            // next, so the hidden row just holds an empty value.
                            if (TextUtils.isEmpty(info.data.benefits)) {
                                benefitsLayout.setVisibility(View.GONE);
                            }
                            benefitsText.setText(info.data.benefits);
                            salaryText.setText(info.data.salary);
                            jobEducation.setText(info.data.educationName);
                            jobWorkYears.setText(info.data.workYears);
                            jobAgeRequirement.setText(info.data.ageRequirement);
                            // At most one tag can be selected, yet onTagClick below returns true
                            // and consumes every tap, so the tags act as read-only labels.
                            tagLayout.setMaxSelectCount(1);
                            tagLayout.setAdapter(new TagAdapter<String>(info.data.tags)                                          //标签数据
                            {
                                @Override
                                public View getView(FlowLayout parent, int position, String keywords) {       //返回标签布局
                                    // Each tag inflates tsf_flow_layout_tv with tagLayout
                                    // supplying layout params but attachToRoot false, so the view
                                    // comes back unattached for the flow layout to add.
                                    TextView tv = (TextView) LayoutInflater.from(RecruitInfoActivity.this)            //使用LayoutInflater为视图注入
                                            .inflate(R.layout.tsf_flow_layout_tv, tagLayout, false); // 加载布局
                                    tv.setText(keywords);                                                  //为每个标签的布局设置内容
                                    return tv;                                                             //返回该标签布局
                                }
                            });
                            //选中监听
                            tagLayout.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
                                @Override
                                public void onSelected(Set<Integer> selectPosSet) {
                                }
                            });
                            //标签点击监听
                            tagLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                                @Override
                                public boolean onTagClick(View view, int position, FlowLayout parent) {
                                    return true;//拦截点击实现，使其不可点击
                                }
                            });
                            jobDutiesText.setText(info.data.duties);
                            jobCategoryText.setText(info.data.category);
                            contactNameText.setText(info.data.contactName);
                            phoneText.setText(info.data.phone);
                            Spanned textResponsibilities;
                            Spanned textRequirements;
                            // From Android N the overload with a mode flag is used, and
                            // FROM_HTML_MODE_LEGACY matches the older behaviour; earlier versions
                            // call the one-argument form.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                textResponsibilities = Html.fromHtml(info.data.description, Html.FROM_HTML_MODE_LEGACY);
                                textRequirements = Html.fromHtml(info.data.requirements, Html.FROM_HTML_MODE_LEGACY);
                            } else {
                                textResponsibilities = Html.fromHtml(info.data.description);
                                textRequirements = Html.fromHtml(info.data.requirements);
                            }
                            // toString drops every span, so only the text with its tags removed
                            // reaches the views; for example <b>forklift</b> shows as forklift.
                            descriptionText.setText(textResponsibilities.toString());
                            requirementsText.setText(textRequirements.toString());
                        }
                    }
                    dismissProgress();
                    break;
                default:
                    break;
            }
            dismissProgress();
        }
        // Returns false on every path.
        return false;
    }

    @Override
    protected void onPause() {
        // The WebView is paused and resumed before the activity's own callbacks run, so it follows
        // the activity's lifecycle.
        webView.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        webView.onResume();
        super.onResume();
    }
}
