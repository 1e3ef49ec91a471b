/*
 * Shows the details of one organization, looked up by the id passed to newInstance. onViewCreated
 * finds the header views, builds the web view in code, and sends request 0. onModel then fills the
 * header fields and the cover image, and loads the formatted introduction HTML into the web view.
 * The nested client re-measures the web view after each page finishes, so its wrap-content height
 * follows the loaded content. The fragment lifecycle callbacks pause, resume and finally tear down
 * that same web view.
 */
package com.wellenia.lykj.tsfplatform.ui;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.wellenia.lykj.tsfplatform.R;
import com.wellenia.lykj.tsfplatform.api.ApiRequests;
import com.wellenia.lykj.tsfplatform.app.ModelErrorHandler;
import com.wellenia.lykj.tsfplatform.frame.view.LSCImageView;
import com.wellenia.lykj.tsfplatform.cache.ModelDispatcher;
import com.wellenia.lykj.tsfplatform.model2.BaseModel;
import com.wellenia.lykj.tsfplatform.model.OrganDetailResponse;
import com.wellenia.lykj.tsfplatform.tools.CommonUtils;

public class ArticleFragment extends ModelErrorHandler {
    private String articleId;
    private LSCImageView coverImage;
    private TextView summaryView;
    private TextView titleView;
    private TextView sourceView;
    private TextView dateView;
    private WebView webView;
    private FrameLayout webContainer;

    /**
     * The id is stored under the "id" key, which onViewCreated reads back. Because it travels in
     * the arguments bundle, it is still there when the system recreates the fragment.
     */
    public static ArticleFragment newInstance(String messageId) {
        ArticleFragment fragment = new ArticleFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", messageId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onDestroy() {
        // Loading stops first, then the web view is taken out of its container before it is
        // cleared and destroyed, because a WebView should not be destroyed while it is still
        // attached to the view hierarchy. super.onDestroy runs last, so the web view is gone
        // before the base class tears down.
        webView.stopLoading();
        ((ViewGroup)webView.getParent()).removeView(webView);
        webView.removeAllViews();
        webView.clearCache(true);
        webView.clearHistory();
        webView.destroy();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // This forwards the fragment's pause and resume to the web view, so the page stops and
        // restarts its work along with the fragment.
        webView.onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        webView.onResume();
        super.onResume();
    }

    @Override
    public boolean onModel(int id, BaseModel model) {
        // When the base handler reports that it handled this response as an error, the progress
        // indicator is dismissed and none of the views below are touched.
        if (super.onModel(id, model)) {
            dismissProgress();
            return false;
        }

        // Id 0 is the only request this fragment sends, from onViewCreated. A failed response or a
        // null detail leaves every header view and the web view as they were.
        if (id == 0) {
            OrganDetailResponse orgDetailResponse = (OrganDetailResponse) model;
            if (!isFailed(orgDetailResponse)) {
                if (orgDetailResponse.detail != null) {
                    //load header
                    titleView.setText(orgDetailResponse.detail.regionName);
                    sourceView.setText(orgDetailResponse.detail.address);
                    dateView.setText(orgDetailResponse.detail.structure);

                    //load content
                    String content = CommonUtils.formatRichText(orgDetailResponse.detail.introduction);
                    // The formatted introduction is loaded as inline HTML with an about:blank
                    // base, so it has no real origin, and null is passed as the history URL.
                    webView.loadDataWithBaseURL("about:blank", content, "text/html", "utf-8", null);

                    // This width in pixels is only used when a logo URL is present. The same 1:1
                    // placeholder shows while the logo loads and, when the logo is empty, stays as
                    // the final image.
                    int coverWidth = getResources().getDimensionPixelOffset(R.dimen.imageview_width_h5);
                    if (!TextUtils.isEmpty(orgDetailResponse.detail.logo)) {
                        coverImage.setPlaceholder(R.mipmap.ic_placeholder_1_1);
                        coverImage.setSize(coverWidth, ViewGroup.LayoutParams.MATCH_PARENT);
                        coverImage.setImageURI(Uri.parse(orgDetailResponse.detail.logo));
                    } else {
                        coverImage.setImageResource(R.mipmap.ic_placeholder_1_1);
                    }
                    summaryView.setText(orgDetailResponse.detail.organName);
                }
            }
        }
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.article_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        articleId = getArguments().getString("id");
        coverImage = view.findViewById(R.id.iv_cover);
        summaryView = view.findViewById(R.id.tv_summary);
        titleView = view.findViewById(R.id.tv_title);
        sourceView = view.findViewById(R.id.tv_source);
        dateView = view.findViewById(R.id.tv_date);
        LinearLayout headerView = view.findViewById(R.id.ll_header);
        webContainer = view.findViewById(R.id.fl_webcontainer);
        // The web view is created in code instead of being declared in the layout. It gets
        // MATCH_PARENT width and WRAP_CONTENT height inside fl_webcontainer, and it is this
        // instance that onDestroy later removes from its parent.
        webView = new WebView(getContext());
        FrameLayout.LayoutParams web_params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        webView.getView().setLayoutParams(web_params);
        webContainer.addView(webView);

        webView.getSettings().setJavaScriptEnabled(true);//开启js
        webView.getSettings().setBuiltInZoomControls(true);//设置显示缩放按钮
        webView.getSettings().setSupportZoom(true);//支持缩放
        webView.getSettings().setAllowFileAccess(false);//不允许读写文件
        webView.getSettings().setDefaultTextEncodingName("UTF-8");//设置默认编码
        webView.getSettings().setDisplayZoomControls(false);//隐藏放大缩小按钮
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.setHorizontalScrollBarEnabled(false);//不显示滚动条
        webView.setVerticalScrollBarEnabled(false);//不显示滚动条
        webView.setWebViewClient(new ArticleWebViewClient());
        // Returning true consumes every long press, which suppresses the web view's default
        // long-press behavior, such as selection and context menus.
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
        // The response arrives in onModel with id 0. The articleId it uses comes from the
        // arguments read above.
        ModelDispatcher.enqueue(0, ApiRequests.getOrganInfo(articleId), this);

    }

    /**
     * The client keeps navigation inside this web view and corrects its measured height once
     * content has loaded.
     */
    private class ArticleWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Both specs are UNSPECIFIED with size 0, so the web view measures to its full content
            // height instead of the size it had before the HTML arrived.
            int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            // 重新测量
            webView.getView().measure(w, h);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Every link is loaded into the same web view, and returning true stops the system
            // from handing the URL to another app.
            view.loadUrl(url);
            return true;
        }
    }
}
