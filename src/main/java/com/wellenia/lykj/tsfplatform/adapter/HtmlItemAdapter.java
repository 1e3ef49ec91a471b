/*
 * Shows worker entries as rows with a name, a circular avatar and an introduction rendered as HTML
 * inside an embedded WebView. Each HtmlItemHolder configures its WebView once at creation, and
 * bindItem loads the formatted introduction into it on every bind. ScalingWebViewClient keeps link
 * navigation inside the WebView. After each page finishes loading, it runs injectImageScaling so
 * images shrink to fit the view's width.
 */
package com.wellenia.lykj.tsfplatform.adapter;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.wellenia.lykj.tsfplatform.R;
import com.wellenia.lykj.tsfplatform.app.ClickableRecyclerAdapter;
import com.wellenia.lykj.tsfplatform.frame.view.LSCImageView;
import com.wellenia.lykj.tsfplatform.model.WorkerListResponse;
import com.wellenia.lykj.tsfplatform.tools.CommonUtils;

import java.util.List;

public class HtmlItemAdapter extends ClickableRecyclerAdapter<HtmlItemAdapter.HtmlItemHolder> {

    private OnItemClickListener listener = null;
    private List<WorkerListResponse.WorkerItem> items;
    private Context context;

    public HtmlItemAdapter(List<WorkerListResponse.WorkerItem> items, Context context) {
        this.items = items;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    protected void bindItem(final HtmlItemHolder holder, final int position) {
        final WorkerListResponse.WorkerItem item = items.get(position);

        holder.titleView.setText("" + item.name);
        // The introduction goes through CommonUtils.formatRichText before loading. The about:blank
        // base URL gives the content no real origin, and the utf-8 argument matches the encoding
        // set on the WebView.
        String content = CommonUtils.formatRichText(item.introduction);
        holder.contentView.loadDataWithBaseURL("about:blank", content, "text/html", "utf-8", null);

        // One dimension supplies both width and height, so the avatar size is square.
        int width = context.getResources().getDimensionPixelOffset(R.dimen.space_60);
        int height = context.getResources().getDimensionPixelOffset(R.dimen.space_60);

        // When there is a photo URI, the view loads it with the common head as placeholder;
        // otherwise it shows that drawable directly. The circle filter is set in both branches.
        if (!TextUtils.isEmpty(item.photo)) {
            holder.avatarView.setFilter(LSCImageView.ImageFilter.CropCircle);
            holder.avatarView.setPlaceholder(R.drawable.ic_common_head);
            holder.avatarView.setSize(width, height);
            holder.avatarView.setImageURI(Uri.parse(item.photo));
        } else {
            holder.avatarView.setFilter(LSCImageView.ImageFilter.CropCircle);
            holder.avatarView.setImageResource(R.drawable.ic_common_head);
        }
    }

    @Override
    protected HtmlItemHolder createViewHolder(View view) {
        return new HtmlItemHolder(view, listener);
    }

    public static class HtmlItemHolder extends ClickViewHolder {

        private TextView titleView;
        private LSCImageView avatarView;
        private WebView contentView;

        public HtmlItemHolder(View view, OnItemClickListener listener) {
            super(view, listener);

            titleView = (TextView) view.findViewById(R.id.worker_name);
            avatarView = (LSCImageView) view.findViewById(R.id.worker_avatar);
            contentView = (WebView) view.findViewById(R.id.worker_content);

            contentView.getSettings().setAllowFileAccess(false);//设置WebView是否允许HTML的WebView访问文件数据
            contentView.getSettings().setDefaultTextEncodingName("UTF-8");
            contentView.getSettings().setDisplayZoomControls(false); //隐藏webview缩放按钮
            // JavaScript has to stay enabled, or the image-scaling script injected after each page
            // load cannot run.
            contentView.getSettings().setJavaScriptEnabled(true); // 是否允许执行js
            contentView.getSettings().setBuiltInZoomControls(true); // 设置显示缩放按钮
            contentView.getSettings().setSupportZoom(true); // 支持缩放
            contentView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN); //支持内容重新布局
            // This client is what triggers injectImageScaling once each page finishes loading.
            contentView.setWebViewClient(new HtmlItemAdapter.ScalingWebViewClient());

            contentView.setHorizontalScrollBarEnabled(false);//水平不显示
            contentView.setVerticalScrollBarEnabled(false); //垂直不显示
            // The test is strictly greater than 21, so devices at API 21 skip the mixed-content
            // setting.
            if (Build.VERSION.SDK_INT > 21) {
                contentView.getSettings().setMixedContentMode(0);
            }
            contentView.getSettings().setBlockNetworkImage(false);//解决图片不显示

            // Returning true consumes long presses, so the WebView's own long-press handling does
            // not run.
            contentView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    return true;
                }
            });
        }
    }

    @Override
    protected int getLayoutId(int viewType) {
        return R.layout.item_worker;
    }

    //在WebView内打开链接，页面加载完成后缩放图片
    public static class ScalingWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;

        }

        /**
         * Called for every finished page, including links followed inside the view, so those pages
         * get their images scaled too.
         */
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            injectImageScaling(view); //注入javascript限制图片宽度
        }

    }

    /**
     * Runs a javascript: URL in the loaded page that gives every img a max width of 100% and
     * automatic height, so wide images scale down with their aspect ratio kept. It has no effect
     * if JavaScript is off.
     */
    public static void injectImageScaling(WebView view) {
        view.loadUrl("javascript:(function(){"
                + "var objs = document.getElementsByTagName('img'); "
                + "for(var i=0;i<objs.length;i++)  {"
                + "var img = objs[i]; "
                + "      img.style.maxWidth = '100%'; img.style.height = 'auto';  "
                + "}"
                + "})()");
    }
}
