/*
 * Shows teacher profiles, each row with a name, a round photo and an HTML introduction rendered in
 * an embedded WebView. Each holder configures its WebView once when it is built, and binding only
 * loads new HTML into it. After every page load, MyWebViewClient runs imgReset, which injects
 * script that caps each image at the view's width, so the WebView must keep JavaScript enabled.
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

import com.jallevo.lscframe.view.LSCImageView;
import com.wellenia.lykj.tsfplatform.R;
import com.wellenia.lykj.tsfplatform.app.BaseRefreshListAdapter;
import com.wellenia.lykj.tsfplatform.model.TeacherListModel;
import com.wellenia.lykj.tsfplatform.tools.CommonUtils;

import java.util.List;

public class TeacherInfoListAdapter extends BaseRefreshListAdapter<TeacherInfoListAdapter.ViewHolder> {
    private OnItemClickListener listener = null;
    private int selectedPosition = 0;
    private List<TeacherListModel.ListEntity> list;
    public static class ViewHolder extends BaseRefreshListAdapter.ViewHolder {

        private TextView item_title;
        private LSCImageView item_icon;
        private WebView item_content;

        public ViewHolder(View itemView, OnItemClickListener listener) {
            super(itemView, listener);
            item_title = (TextView) itemView.findViewById(R.id.teach_name);
            item_icon = (LSCImageView) itemView.findViewById(R.id.teach_photo);
            item_content = (WebView) itemView.findViewById(R.id.teach_info_wv);
            // These settings apply once per holder and persist across binds, since recycling
            // reuses the same WebView.
            item_content.getSettings().setAllowFileAccess(false);// 禁止访问文件数据
            //设置编码格式
            item_content.getSettings().setDefaultTextEncodingName("UTF-8");
            item_content.getSettings().setDisplayZoomControls(false);
            // JavaScript must stay on for imgReset's injected script to run.
            item_content.getSettings().setJavaScriptEnabled(true);
            item_content.getSettings().setBuiltInZoomControls(true);
            item_content.getSettings().setSupportZoom(true);
            item_content.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN); //设置 /自适应屏幕
            item_content.setWebViewClient(new MyWebViewClient()); // 设置不用系统浏览器打开,直接显示在当前Webview
            item_content.setHorizontalScrollBarEnabled(false);//水平不显示
            item_content.setVerticalScrollBarEnabled(false); //垂直不显示
            // Mixed content is allowed only on API levels above 21; on lower levels the WebView
            // keeps its default.
            if (android.os.Build.VERSION.SDK_INT > 21) {
                item_content.getSettings().setMixedContentMode( WebSettings.MIXED_CONTENT_ALWAYS_ALLOW); // 设置媒体混合
            }
            item_content.getSettings().setBlockNetworkImage(false); // 是否阻塞加载网络图片  协议http or https
            //屏蔽webview长按事件
            item_content.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Returning true consumes the long press, so the WebView's own long-press
                    // handling does not run.
                    return true;
                }
            });
        }
    }
    @Override
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    private Context context;

    public TeacherInfoListAdapter(List<TeacherListModel.ListEntity> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    protected int getLayoutResId(int viewType) {
        return R.layout.item_teacherinfo_list;
    }

    @Override
    protected ViewHolder onCreateBaseViewHolder(View itemView) {
        return new ViewHolder(itemView, listener);
    }

    @Override
    protected void onBindBaseViewHolder(final ViewHolder holder, final int position) {
        TeacherListModel.ListEntity data = list.get(position);
        holder.item_title.setText("" + data.name);
        // Loads the rich-text introduction as an HTML string with about:blank as base; the
        // page-finished callback then resizes its images.
        holder.item_content.loadDataWithBaseURL("about:blank", CommonUtils.formatRichText(data.introduction), "text/html", "utf-8", null);
        //加载图片
        int mIconWidth = context.getResources().getDimensionPixelOffset(R.dimen.dp_190);
        int mIconHeight = context.getResources().getDimensionPixelOffset(R.dimen.dp_190);
        // An empty or null photo URL skips loading and shows the placeholder drawable directly;
        // otherwise the URL is loaded with that placeholder set.
        if (!TextUtils.isEmpty(data.work_photo)) {
            holder.item_icon.setType(LSCImageView.Type.CropCircle).setPlaceHolder(R.drawable.list_floorplan).setTargetSize(mIconWidth, mIconHeight).setImageURI(Uri.parse(data.work_photo));
        } else {
            holder.item_icon.setType(LSCImageView.Type.CropCircle).setImageResource(R.drawable.list_floorplan);
        }

    }

    public void setSelectedPosition(int p) {
        selectedPosition = p;
    }

    public static void imgReset(WebView webView) {
        // Runs an anonymous function over every img element, setting max width to 100 percent and
        // height to auto so images shrink to the view width while keeping their aspect ratio.
        webView.loadUrl("javascript:(function(){" +
                "var objs = document.getElementsByTagName('img'); " +
                "for(var i=0;i<objs.length;i++)  " +
                "{" +
                "var img = objs[i];       " +
                "img.style.maxWidth = '100%'; img.style.height = 'auto';  " +
                "}" +
                "})()");

    }

    public static class MyWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

            //将图片调整到适合webview的大小
            imgReset(view);


        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {// 重写此方法表明点击网页里面的链接还是在当前的webview里跳转,不跳到浏览器那边
            // Loads every followed link in this same WebView and returns true so the system
            // browser is not opened.
            view.loadUrl(url);
            return true;
        }
    }

}
