/*
 * Shows the acceptance-conditions text for one category in a tab page that loads its data only
 * once it becomes visible. setUserVisibleHint records visibility and calls onVisible, which sends
 * request 0 through DataManager with this fragment as the callback; onViewCreated reads the
 * arguments, sets up the views and replays a visible hint that came before the view existed.
 * onModel takes the GsystemInfoModel reply and puts the text of entries titled "受理条件" into the
 * TextView. The isLoad flag stops further requests once a non-empty reply has been handled. The
 * WebView has zoom on, long-press blocked and an image-resizing client, and it follows the
 * fragment's resume and pause.
 */
package com.wellenia.lykj.tsfplatform.ui;

import android.os.Build;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.jallevo.lscframe.ctrl.DataManager;
import com.wellenia.lykj.tsfplatform.model2.BaseModel;
import com.wellenia.lykj.tsfplatform.R;
import com.wellenia.lykj.tsfplatform.app.BaseFragment;
import com.wellenia.lykj.tsfplatform.model.GsystemInfoModel;
import com.wellenia.lykj.tsfplatform.api.GatewayApi2;
import com.wellenia.lykj.tsfplatform.log.AppLogger;

import java.util.ArrayList;

/**
 * @Description : 受理条件
 * @Project : TsfPlatform
 */

public class InfoConditionsFragment extends BaseFragment {
    private WebView conditions_context;
    private String mouduleid;
    private String catgoryType;//type
    /**
     * Set true only after a non-empty reply, so an empty reply lets the next visible hint send the
     * request again.
     */
    private Boolean isLoad = false;
    /**
     * Latest visibility hint, kept so onViewCreated can act on a hint that arrived before the view
     * was built.
     */
    protected boolean isVisible;

    /**
     * Holds whatever newInstance received as its second argument, stored under the "cityId" key.
     */
    private String cityId;
    private TextView infoTv;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_info_conditions, container, false);
    }

    /**
     * Packs the three values into the argument bundle under "mouduleid", "cityId" and "dis_type";
     * onViewCreated reads them back by the same keys, so both places must change together.
     */
    public static InfoConditionsFragment newInstance(String mouduleid, String patarentCatgory,
                                                     String type) {
        InfoConditionsFragment ices = new InfoConditionsFragment();
        Bundle bundle = new Bundle();
        bundle.putString("mouduleid", mouduleid);
        bundle.putString("cityId", patarentCatgory);
        bundle.putString("dis_type", type);
        ices.setArguments(bundle);
        return ices;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint is read back from the framework after super has stored it.
        if (getUserVisibleHint()) {
            isVisible = true;
            onVisible();
        } else {
            isVisible = false;
            onInvisible();
        }
    }

    protected void onVisible() {
        // Requires an attached fragment and no successful load yet, so a page flipped back into
        // view does not fetch again.
        if (isAdded() && !isLoad) {
            showProgressDialog(R.string.text_loading);
            // Request id 0 is the only id onModel parses.
            DataManager.getData(0, GatewayApi2.getCategoryInfoListForType3(mouduleid, cityId, catgoryType), this);
        }
    }

    protected void onInvisible() {
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getArguments is not null-checked, so the fragment has to be built through newInstance.
        mouduleid = getArguments().getString("mouduleid");
        catgoryType = getArguments().getString("dis_type");
        cityId = getArguments().getString("cityId");
        infoTv = (TextView) view.findViewById(R.id.info);
        conditions_context = (WebView) view.findViewById(R.id.conditions_context);
        WebSettings webSettings = conditions_context.getSettings();
        webSettings.setAllowFileAccess(false);
        webSettings.setDefaultTextEncodingName("UTF-8");
        conditions_context.getSettings().setDisplayZoomControls(false);
        conditions_context.getSettings().setJavaScriptEnabled(true);
        conditions_context.getSettings().setBuiltInZoomControls(true);
        conditions_context.getSettings().setSupportZoom(true);
        conditions_context.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        conditions_context.setWebViewClient(new MyWebViewClient());
        // Returning true consumes every long press, so the WebView's own long-press handling never
        // runs.
        conditions_context.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
        // A visible hint that arrived before attachment sent nothing, so send it now.
        if (isVisible) {
            onVisible();
        }
    }

    /**
     * Every link is loaded inside this same WebView, and returning true keeps the system from
     * opening it anywhere else.
     */
    private class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // html加载完成之后，重置图片大小
            imgReset();
        }
    }

    /**
     * 对图片进行重置大小，宽度就是手机屏幕宽度，高度根据宽度比便自动缩放
     **/
    private void imgReset() {
        // Runs the script through a javascript: URL on the current page; each img gets max-width
        // 100% and auto height, so a wide image shrinks to the view width and keeps its aspect
        // ratio.
        conditions_context.loadUrl("javascript:(function(){" +
                "var objs = document.getElementsByTagName('img'); " +
                "for(var i=0;i<objs.length;i++)  " +
                "{" +
                "var img = objs[i];       " +
                "img.style.maxWidth = '100%'; img.style.height = 'auto';  " +
                "}" +
                "})()");
    }
    @Override
    public boolean onModel(int requestID, BaseModel model) {
        // When the base class reports it handled the reply, only the dialog is closed and the
        // model is not parsed.
        if (super.onModel(requestID, model)) {
            dismissProgressDialog();
            return false;
        }
        if (requestID == 0) {
            GsystemInfoModel gsystemInfoModel = (GsystemInfoModel) model;
            if (isDataEmpty(gsystemInfoModel)) {
                isLoad = false;
            } else {
                // Each entry whose title matches overwrites the TextView, so with several matches
                // the last one is shown.
                if (gsystemInfoModel.data.info != null && !gsystemInfoModel.data.info.isEmpty() && gsystemInfoModel.data.info.size() > 0) {
                    new ArrayList<String>();
                    for (int i = 0; i < gsystemInfoModel.data.info.size(); i++) {
                        if (gsystemInfoModel.data.info.get(i).title.equals("受理条件")) {
                            AppLogger.error("gsystemInfoModel.data.info.get(i).info = " + gsystemInfoModel.data.info.get(i).info);
                            // replaceAll treats "<br />" as a regex that matches only that exact
                            // form; for example "a<br />b" becomes "a\nb", while "<br>" or other
                            // tags stay as literal text.
                            String info = gsystemInfoModel.data.info.get(i).info.replaceAll("<br />", "\n");
                            infoTv.setText(info);
                            if (Build.VERSION.SDK_INT >= 24) {
                                Spanned spanned =  Html.fromHtml(gsystemInfoModel.data.info.get(i).info, Html.FROM_HTML_MODE_LEGACY);
                            }else{
                                Spanned spanned = Html.fromHtml(gsystemInfoModel.data.info.get(i).info);
                            }
                        }
                    }
                }
                // Marked loaded even when no entry matched, so the request is not repeated.
                isLoad = true;
            }
            dismissProgressDialog();
        }

        // Replies with any other request id also close the progress dialog.
        dismissProgressDialog();
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
        super.onClick(v);
    }

    @Override
    public void onResume() {
        // onResume runs after onViewCreated, so the WebView exists here; forwarding resume and
        // pause keeps it in step with the fragment.
        conditions_context.onResume();
        super.onResume();
    }

    @Override
    public void onPause() {
        conditions_context.onPause();
        super.onPause();
    }
}
