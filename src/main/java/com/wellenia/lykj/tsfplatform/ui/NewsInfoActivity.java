/*
 * Shows one news article, chosen by the "id" extra of the launching intent. onCreate sends two
 * requests: one for the article detail and one for recommended articles. onModel then fills the
 * header text views, loads the article HTML into a WebView built in code, and refills the
 * recommendation list. The WebView sits in a frame with wrap-content height: each finished page
 * re-measures it, and page script can set its pixel height through the "App" bridge. Tapping a
 * recommendation opens a new instance of this screen for that item, and the WebView follows the
 * activity's pause, resume and destroy.
 */
package com.wellenia.lykj.tsfplatform.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.wellenia.lykj.tsfplatform.R;
import com.wellenia.lykj.tsfplatform.adapter.ImageTextAdapter;
import com.wellenia.lykj.tsfplatform.api.NewsPolicyApi;
import com.wellenia.lykj.tsfplatform.app.BaseActivity;
import com.wellenia.lykj.tsfplatform.app.ClickableRecyclerAdapter;
import com.wellenia.lykj.tsfplatform.app.FullyLinearLayoutManger;
import com.wellenia.lykj.tsfplatform.app.MyRecyclerView;
import com.wellenia.lykj.tsfplatform.model.ArticleDetailResponse;
import com.wellenia.lykj.tsfplatform.model.NewsListResponse;
import com.wellenia.lykj.tsfplatform.model2.BaseModel;
import com.wellenia.lykj.tsfplatform.cache.ModelDispatcher;
import com.wellenia.lykj.tsfplatform.tools.CommonUtils;
import com.wellenia.lykj.tsfplatform.tools.DateUtils;
import com.wellenia.lykj.tsfplatform.tools.Logger;
import com.umeng.analytics.MobclickAgent;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * 新闻详情
 * @ClassName: NewsInfoActivity
 */
public class NewsInfoActivity extends BaseActivity {

    /**
     * getStringExtra returns null when the intent has no "id" extra, so this empty default is
     * replaced by null in that case, and null is then passed to both requests.
     */
    private String newsId = "";
    private TextView relatedHeader;
    private MyRecyclerView newsRecyclerView;

    private ImageTextAdapter newsAdapter;

    /**
     * Backing list handed to newsAdapter; it is refilled in place with clear and addAll so the
     * adapter keeps reading this same list object.
     */
    private List<NewsListResponse.NewsItem> newsItems;

    private FrameLayout webContainer;

    /**
     * Created and owned here rather than inflated; onDestroy detaches it from webContainer and
     * destroys it.
     */
    private WebView webView;
    private TextView titleView;
    private TextView sourceView;
    private TextView dateView;
    private TextView readCountView;

    @Override
    public void onClick(View view) {
        // Only the two back controls act; any other view id falls through and does nothing.
        switch (view.getId()){
            case R.id.back_img:
            case R.id.back_txt:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_info);

        newsId = getIntent().getStringExtra("id");
        TextView title = findViewById(R.id.title);
        title.setText("详情");

        findViewById(R.id.back_txt).setOnClickListener(this);
        findViewById(R.id.back_img).setOnClickListener(this);

        relatedHeader = findViewById(R.id.textView16);
        relatedHeader.setText("相关新闻推荐");

        titleView = findViewById(R.id.newsInfoTitleView);
        sourceView = findViewById(R.id.newsInfoFromView);
        dateView = findViewById(R.id.newsInfoTimeView);
        readCountView = findViewById(R.id.newsInfoCountView);
        webContainer = findViewById(R.id.infoContainer);
        webView = new WebView(this);
        // Wrap-content height lets the container follow the height the page reports through
        // measure and the resize bridge.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        webView.getView().setLayoutParams(lp);
        webContainer.addView(webView);
        webView.getSettings().setAllowFileAccess(false);
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        webView.getSettings().setDisplayZoomControls(false);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);

        // JavaScript must be on for page script to call the "App" bridge registered below.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.setWebViewClient(new NewsWebViewClient());
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        // Page script reaches JsResizeBridge as the global "App"; resize(height) is its one
        // exposed method.
        webView.addJavascriptInterface(new JsResizeBridge(this), "App");
        // Returning true consumes every long press, so the WebView's own long-press handling never
        // runs.
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });

        newsRecyclerView = findViewById(R.id.newsInfoRecyclerView);
        FullyLinearLayoutManger layoutManger = new FullyLinearLayoutManger(this);
        layoutManger.setOrientation(LinearLayout.VERTICAL);
        layoutManger.setSmoothScrollbarEnabled(true);
        layoutManger.setAutoMeasureEnabled(true);
        newsRecyclerView.setLayoutManager(layoutManger);
        newsRecyclerView.setHasFixedSize(true);
        // With nested scrolling off, the list does not scroll on its own inside the scrolling
        // page.
        newsRecyclerView.setNestedScrollingEnabled(false);
        newsRecyclerView.setFocusable(false);
        HorizontalDividerItemDecoration.Builder dividerBuilder = new HorizontalDividerItemDecoration.Builder(this);
        dividerBuilder.sizeResId(R.dimen.divider_size);
        dividerBuilder.colorResId(R.color.color_deviderline);
        newsRecyclerView.addItemDecoration(dividerBuilder.build());

        newsItems = new ArrayList<>();
        newsAdapter = new ImageTextAdapter(newsItems);
        newsAdapter.setListener(new ClickableRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Records an analytics event and then starts another NewsInfoActivity for the
                // tapped item's id, so detail screens stack one per tap.
                MobclickAgent.onEvent(NewsInfoActivity.this, "xwdt");
                Intent intent = new Intent(NewsInfoActivity.this, NewsInfoActivity.class);
                intent.putExtra("id", newsItems.get(position).id);
                startActivity(intent);
            }
        });
        newsRecyclerView.setAdapter(newsAdapter);

        // Both responses call dismissProgress, so whichever reply arrives first hides the spinner.
        showProgress(R.string.loading);
        // The action codes come back to onModel as-is: 0 marks the article detail and 2 marks the
        // recommendation list.
        ModelDispatcher.enqueue(0, NewsPolicyApi.newsInfoRequest(newsId),this);
        ModelDispatcher.enqueue(2, NewsPolicyApi.newsRecommendRequest(newsId, 1), this);
    }

    @Override
    protected void onDestroy() {
        // Loading stops and the view is removed from its parent before it is cleared and
        // destroyed; super.onDestroy runs last.
        webView.stopLoading();
        ViewGroup viewGroup = (ViewGroup) webView.getParent();
        viewGroup.removeView(webView);
        webView.removeAllViews();
        webView.clearCache(true);
        webView.clearHistory();
        webView.destroy();
        super.onDestroy();
    }

    @Override
    public boolean onModel(int action, BaseModel model) {
        // When the base class has already handled the reply, or the model is null, only the
        // spinner is hidden. The method returns false on every path.
        if (super.onModel(action, model) || model == null) {
            dismissProgress();
            return false;
        }
        switch (action) {
            case 0:
                ArticleDetailResponse articleDetailResponse = (ArticleDetailResponse) model;
                if (!isDataEmpty(articleDetailResponse)) {
                    titleView.setText(articleDetailResponse.article.title);
                    sourceView.setText(articleDetailResponse.article.source);
                    // Read count gets a fixed suffix; for example, 42 is shown as "42人阅读".
                    readCountView.setText(articleDetailResponse.article.readCount + "人阅读");
                    dateView.setText(DateUtils.formatDate(articleDetailResponse.article.publishTime, 1));
                    // The formatted rich text loads as inline HTML with base URL about:blank and
                    // UTF-8; when it finishes, NewsWebViewClient.onPageFinished runs.
                    webView.loadDataWithBaseURL("about:blank", CommonUtils.formatRichText(articleDetailResponse.article.content), "text/html", "utf-8", null);

                }
                dismissProgress();
                break;

            case 2:
                NewsListResponse newsListResponse2 = (NewsListResponse) model;
                if (!isDataEmpty(newsListResponse2) && newsListResponse2 != null) {
                    List<NewsListResponse.NewsItem> tempList = newsListResponse2.newsList;
                    // A null or empty list leaves the current recommendations on screen; a
                    // non-empty one replaces them all.
                    if (tempList != null && !tempList.isEmpty()) {
                        newsItems.clear();
                        newsItems.addAll(newsListResponse2.newsList);
                        newsAdapter.notifyDataSetChanged();
                    }
                }

                break;
        }

        dismissProgress();
        return false;
    }

    @Override
    protected void onPause() {
        // Pauses and resumes the WebView in step with the activity so its work stops while the
        // screen is hidden.
        webView.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        webView.onResume();
        super.onResume();
    }

    /**
     * Link taps inside the article load in this same WebView: shouldOverrideUrlLoading loads the
     * URL itself and returns true.
     */
    private class NewsWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // UNSPECIFIED specs with size 0 put no limit on width or height, so the measure pass
            // gives the page's natural content size.
            int w = View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED);
            int h = View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED);
            webView.getView().measure(w, h);
        }
    }

    public class JsResizeBridge {
        JsResizeBridge(Context c) {

        }

        /**
         * JavaScript calls arrive off the UI thread, so the layout change is posted with
         * runOnUiThread. Width is the screen width in pixels, and height is the given value times
         * display density, cut to an int: 500.5 at density 2.75 gives 1376.375, which becomes
         * 1376.
         */
        @JavascriptInterface
        public void resize(final float height) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Logger.log("height = " + height + ",getResources().getDisplayMetrics().widthPixels=" + NewsInfoActivity.this.getResources().getDisplayMetrics().widthPixels + ",(int) (height * getResources().getDisplayMetrics().density=" + (int) (height * NewsInfoActivity.this.getResources().getDisplayMetrics().density));
                    webView.getView().setLayoutParams(new FrameLayout.LayoutParams(NewsInfoActivity.this.getResources().getDisplayMetrics().widthPixels, (int) (height * NewsInfoActivity.this.getResources().getDisplayMetrics().density)));
                }
            });
        }
    }
}
