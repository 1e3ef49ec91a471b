/*
 * Shows one policy item whose id arrives as the "id" extra: title, source, date and read count in
 * text views, the HTML body in a TBS WebView, and a list of related policies below. onCreate sets
 * up the views, shows a progress dialog and queues two ModelDispatcher requests with keys 0
 * (detail) and 3 (recommendations), and onModel routes each response by that key. Tapping a
 * related item opens another instance of this activity for that item's id. After each page load
 * the WebViewClient injects a script that fits the images to the page width and then re-measures
 * the view.
 */
package com.wellenia.lykj.tsfplatform.ui;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.wellenia.lykj.tsfplatform.R;
import com.wellenia.lykj.tsfplatform.adapter.ItemListAdapter;
import com.wellenia.lykj.tsfplatform.api.NewsPolicyApi;
import com.wellenia.lykj.tsfplatform.app.BaseActivity;
import com.wellenia.lykj.tsfplatform.app.ClickableRecyclerAdapter;
import com.wellenia.lykj.tsfplatform.app.LSCLinearLayoutManager;
import com.wellenia.lykj.tsfplatform.app.MyRecyclerView;
import com.wellenia.lykj.tsfplatform.cache.ModelDispatcher;
import com.wellenia.lykj.tsfplatform.model2.BaseModel;
import com.wellenia.lykj.tsfplatform.model.ImageNewsListResponse;
import com.wellenia.lykj.tsfplatform.model.NewsDetailResponse;
import com.wellenia.lykj.tsfplatform.tools.CommonUtils;
import com.wellenia.lykj.tsfplatform.tools.DateUtils;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 政策详情
 */

public class PolicyInfoActivity extends BaseActivity {
    private TextView titleView, sourceView, dateView, readCountView;
    private FrameLayout webContainer;
    private WebView webView;
    private MyRecyclerView recyclerView;
    private List<ImageNewsListResponse.ImageNews> relatedItems;
    private ItemListAdapter relatedAdapter;
    private TextView relatedTitle;
    private String policyId;

    // 限制网页中图片的宽度，使其适应屏幕
    private void applyWindowFlags() {
        // Runs a javascript: URL in the loaded page that caps every img at 100% of its container's
        // width with auto height, keeping the aspect ratio; it only reaches images already in the
        // page, hence the call from onPageFinished.
        webView.loadUrl("javascript:(function(){"
                + "var objs = document.getElementsByTagName('img'); "
                + "for(var i=0;i<objs.length;i++)  {"
                + "var img = objs[i];       "
                + "img.style.maxWidth = '100%'; img.style.height = 'auto';  " + "}"
                + "})()");
    }

    public PolicyInfoActivity() {
        // Replaced in onCreate by the intent extra, which is null when the extra is absent and is
        // passed as is to both requests.
        policyId = "";
    }

    @Override
    public void onClick(View view) {
        // The back text view and the back image both close the screen.
        switch (view.getId()) {
            case R.id.rv_btn:
            case R.id.rv_btn_img:
                finish();
                break;

            default:
                break;
        }

    }

    private void init() {
        // 相关政策
        relatedTitle = findViewById(R.id.tv_relatedtitle);
        relatedTitle.setText("相关政策推荐");

        // 详情
        // 标题
        titleView = findViewById(R.id.title);
        // 来源、日期、阅读量
        sourceView = findViewById(R.id.source);
        dateView = findViewById(R.id.date);
        readCountView = findViewById(R.id.reading);


    }


    private void initWebView() {
        // On API 29 and above, a TBS core version below 45114 makes QbSdk fall back to the system
        // WebView.
        if (Build.VERSION.SDK_INT >= 29) {
            if (QbSdk.getTbsVersion(this) < 45114) {
                QbSdk.forceSysWebView();
            }
        }
        // TBS settings are applied before the first WebView is constructed below.
        HashMap<String, Object> map = new HashMap<>();
        map.put("use_speedy_classloader", true);
        map.put("use_dexloader_service", true);
        QbSdk.initTbsSettings(map);
        webContainer = findViewById(R.id.atwebview);
        // Built in code and added to the container with wrap-content height, which is why
        // onDestroy detaches it from its parent itself.
        webView = new WebView(this);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        webView.getView().setLayoutParams(params);
        webContainer.addView(webView);

        // File access stays off; JavaScript has to be on for the image script injected after each
        // load.
        webView.getSettings().setAllowFileAccess(false);
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        webView.getSettings().setDisplayZoomControls(false);
        // 启用JavaScript及内置缩放
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setSupportZoom(true);
        //隐藏水平方向滚动条
        webView.setHorizontalScrollBarEnabled(false);
        //隐藏竖直方向滚动条
        webView.setVerticalScrollBarEnabled(false);
        webView.getSettings().setLayoutAlgorithm(
                WebSettings.LayoutAlgorithm.SINGLE_COLUMN);// 使图片适合屏幕大小
        webView.setWebViewClient(new PolicyWebViewClient());
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        // Returning true consumes long presses, so the WebView's default long-press handling never
        // runs.
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {

                return true;
            }
        });


    }

    private void initListView() {
        recyclerView = findViewById(R.id.rv_policyrecommend);
        LSCLinearLayoutManager manager = new LSCLinearLayoutManager(this);
        manager.setOrientation(LSCLinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.setHasFixedSize(true);

        // The list neither runs its own nested scrolling nor takes focus.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setFocusable(false);

        HorizontalDividerItemDecoration.Builder dividerBuilder = new HorizontalDividerItemDecoration.Builder(this);
        dividerBuilder.sizeResId(R.dimen.divider_line);
        dividerBuilder.colorResId(R.color.list_divider_color);
        recyclerView.addItemDecoration(dividerBuilder.build());
        relatedItems = new ArrayList<>();
        relatedAdapter = new ItemListAdapter(relatedItems);
        relatedAdapter.setListener(new ClickableRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Logs an analytics event, then opens this same activity for the tapped item;
                // position indexes relatedItems, the list given to the adapter and refilled in
                // place by onModel.
                MobclickAgent.onEvent(PolicyInfoActivity.this, "jyzc");
                Intent intent = new Intent(PolicyInfoActivity.this, PolicyInfoActivity.class);
                intent.putExtra("id", relatedItems.get(position).id);
                startActivity(intent);
            }
        });
        recyclerView.setAdapter(relatedAdapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_policy_info_layout);
        policyId = getIntent().getStringExtra("id");

        TextView title = findViewById(R.id.title_text);
        title.setText("详情");
        //set listener
        findViewById(R.id.rv_btn).setOnClickListener(this);
        findViewById(R.id.rv_btn_img).setOnClickListener(this);

        init();
        initWebView();
        initListView();

        // Shown once for both requests; onModel dismisses it on every response.
        showProgress(R.string.default_load_message);
        // Keys 0 and 3 are the dataKey values onModel switches on to cast and route each response.
        ModelDispatcher.enqueue(0, NewsPolicyApi.policyInfoRequest(policyId), this);
        ModelDispatcher.enqueue(3, NewsPolicyApi.policyRecommendRequest(policyId,1), this);
    }

    @Override
    protected void onDestroy() {

        // Stops loading, detaches the view from its container, then clears it and destroys it
        // before the activity itself is torn down.
        webView.stopLoading();
        // 从父布局中移除WebView后再销毁
        ((ViewGroup) webView.getParent()).removeView(webView);
        webView.removeAllViews();
        webView.clearCache(true);
        webView.clearHistory();
        webView.destroy();
        super.onDestroy();
    }

    @Override
    public boolean onModel(int dataKey, BaseModel model) {
        // A true result means BaseActivity handled the response itself; this method then only
        // hides the progress dialog.
        if (super.onModel(dataKey, model)) {
            dismissProgress();
            return false;
        }
        if (model != null) {
            switch (dataKey) {
                case 0:
                    NewsDetailResponse detailResponse = (NewsDetailResponse) model;
                    if (isDataEmpty(detailResponse)) {
                        dismissProgress();
                    } else {
                        titleView.setText(detailResponse.detail.title);
                        sourceView.setText(detailResponse.detail.source);
                        readCountView.setText(detailResponse.detail.readCount + "人阅读");
                        dateView.setText(DateUtils.formatDate(detailResponse.detail.date, 1));
                        // The body HTML, passed through CommonUtils.formatRichText, is loaded with
                        // about:blank as base URL; onPageFinished then resizes its images.
                        webView.loadDataWithBaseURL("about:blank", CommonUtils.formatRichText(detailResponse.detail.content), "text/html", "utf-8", null);
                        dismissProgress();
                    }
                    break;

                case 3:
                    ImageNewsListResponse relatedResponse = (ImageNewsListResponse) model;
                    if (!isDataEmpty(relatedResponse)) {
                        // Only a non-empty list replaces the rows, so an empty response keeps
                        // whatever was shown before.
                        if (relatedResponse != null && relatedResponse.news != null && !relatedResponse.news.isEmpty()) {
                            relatedItems.clear();
                            relatedItems.addAll(relatedResponse.news);
                            relatedAdapter.notifyDataSetChanged();
                        }
                    }
                    break;

                default:
                    break;
            }

        }

        // Reached for null models and for every key, so each response dismisses the dialog.
        dismissProgress();
        return false;
    }

    @Override
    protected void onPause() {
        // Forwards pause and resume so the WebView suspends and restarts its own work along with
        // the activity.
        webView.onPause();
        super.onPause();

    }

    @Override
    protected void onResume() {
        webView.onResume();
        super.onResume();
    }

    private class PolicyWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            applyWindowFlags();
            // Measuring with UNSPECIFIED in both directions makes the view compute its full
            // content size after the images change, for the wrap-content height.
            int w = View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED);
            int h = View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED);
            //重新测量
            webView.getView().measure(w, h);

        }

        /**
         * Links load inside this same WebView instead of going to a browser; returning true tells
         * the WebView the load was handled here.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // 使用自己的WebView组件来响应Url加载事件，而不是使用默认浏览器器加载页面
            view.loadUrl(url);
            return true;
        }
    }

}
