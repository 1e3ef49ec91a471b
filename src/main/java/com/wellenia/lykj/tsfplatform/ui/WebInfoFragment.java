/*
 * Loads a service's acceptance conditions the first time the page becomes visible and shows them
 * as text. setUserVisibleHint calls loadInfo, which enqueues request 0 when the fragment is
 * attached and nothing has loaded yet. onModel finds the entry with the acceptance-condition
 * title, turns its line breaks into newlines and puts it in the text view. A WebView is built in
 * onViewCreated, receives the fragment's pause and resume calls and is torn down in onDestroy; its
 * client rescales images after each page load.
 */
package com.wellenia.lykj.tsfplatform.ui;

import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.wellenia.lykj.tsfplatform.R;
import com.wellenia.lykj.tsfplatform.api.GatewayApi2;
import com.wellenia.lykj.tsfplatform.app.ModelErrorHandler;
import com.wellenia.lykj.tsfplatform.cache.ModelDispatcher;
import com.wellenia.lykj.tsfplatform.model.FileResponse;
import com.wellenia.lykj.tsfplatform.model2.BaseModel;
import com.wellenia.lykj.tsfplatform.tools.Logger;

import java.util.ArrayList;
import java.util.List;

public class  WebInfoFragment extends ModelErrorHandler {
	private WebView webView;
	private TextView infoText;
	/**
	 * Set after a successful response and reset after a failed one, so loadInfo requests again on
	 * a later visibility change only when earlier content did not arrive.
	 */
	private Boolean loaded = false;
	private FrameLayout webContainer;
	private String moduleId;
	private String disType;
	private String cityId;
	private void injectImageScaling() {
		// A javascript: URL runs the function in the current page. It caps every image at the page
		// width and sets height to auto, so proportions are kept.
		String jsCode = "javascript:(" +
				"function(){" +
				"var objs = document.getElementsByTagName('img');" +
				" for(var i=0;i<objs.length;i++) " +
				" {var img = objs[i];" +
				" " +
				"      img.style.maxWidth = '100%'; img.style.height = 'auto';  " +
				"}" +
				"})()";
		webView.loadUrl(jsCode);
	}

	private class InfoWebViewClient extends WebViewClient {
		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			// html加载完成之后调用js注入方法
			injectImageScaling();
			// Measuring with UNSPECIFIED specs lets the view recompute its full content height for
			// its WRAP_CONTENT height after the images have been resized.
			int w = View.MeasureSpec.makeMeasureSpec(0,
					View.MeasureSpec.UNSPECIFIED);
			int h = View.MeasureSpec.makeMeasureSpec(0,
					View.MeasureSpec.UNSPECIFIED);
			//重新测量
			webView.getView().measure(w, h);
		}
		@Override
		public boolean shouldOverrideUrlLoading(WebView webView, String url) {
			// Loads every clicked link inside this same WebView; returning true tells the WebView
			// that the navigation has been handled.
			webView.loadUrl(url);
			return true;
		}
	}

	@Override
	public void onDestroy() {
		// The view is stopped and detached from its container before its cache and history are
		// cleared and destroy is called.
		webView.stopLoading();
		// 从父布局移除并释放WebView
		((ViewGroup) webView.getParent()).removeView(webView);

		webView.removeAllViews();
		webView.clearCache(true);
		webView.clearHistory();
		webView.destroy();
		super.onDestroy();
	}


	@Override
	public void onPause() {
		webView.onPause();
		super.onPause();
	}

	@Override
	public void onResume() {
		webView.onResume();
		super.onResume();
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (this.getUserVisibleHint()) {
			loadInfo();
		} else {
			onHidden();
		}
	}

	protected void onHidden() {

	}

	protected void loadInfo() {
		// isAdded skips calls made while the fragment is not attached; loaded stops repeat
		// requests once content has arrived.
		if (this.isAdded() && !loaded) {
			showProgress(R.string.loading);
			ModelDispatcher.enqueue(0, GatewayApi2.getCategoryInfoListForType3(moduleId,cityId, disType), this);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		}
		super.onClick(v);
	}

	@Override
	public boolean onModel(int what, BaseModel model) {
		if (super.onModel(what, model)) {
			dismissProgress();
			return false;
		}
		if (what == 0) {
			FileResponse fileResponse = (FileResponse) model;
			if (isFailed(fileResponse)) {
				loaded = false;
			} else {
				List<FileResponse.InfoItem> itemsRest = new ArrayList<>();
				if (fileResponse.detail.infos == null
						|| fileResponse.detail.infos.isEmpty()
						|| fileResponse.detail.infos.size() <= 0) {

				} else {
					for (int i = 0; i < fileResponse.detail.infos.size(); i++) {
						if (fileResponse.detail.infos.get(i).title.equals("受理条件")) {
							Logger.log("gsystemInfoModel.data.info.get(i).info = " + fileResponse.detail.infos.get(i).info);

							// Turns each "<br />" tag into a newline, so "a<br />b" becomes two
							// lines; any other markup stays as raw text in the view.
							String webdata = fileResponse.detail.infos.get(i).info.replaceAll("<br />", "\n");
							infoText.setText(webdata);
							// FROM_HTML_MODE_LEGACY exists only from API 24, which is why older
							// versions use the single-argument call.
							if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
								Html.fromHtml(fileResponse.detail.infos.get(i).info, Html.FROM_HTML_MODE_LEGACY);
							} else {
								Html.fromHtml(fileResponse.detail.infos.get(i).info);
							}
						}

					}
				}
				// Marked as loaded even when there were no entries, so an empty success is not
				// requested again.
				loaded = true;
			}
			dismissProgress();
		}
		dismissProgress();
		return false;
	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_info_web, container, false);
	}

	public static WebInfoFragment newInstance(String moduleId, String cityId, String disType) {
		WebInfoFragment infoFragment = new WebInfoFragment();
		Bundle bundle = new Bundle();
		bundle.putString("mouduleid", moduleId);
		bundle.putString("cityId", cityId);
		bundle.putString("dis_type", disType);
		infoFragment.setArguments(bundle);
		return infoFragment;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		moduleId = getArguments().getString("mouduleid");
		disType = getArguments().getString("dis_type");
		cityId = getArguments().getString("cityId");
		infoText = (TextView) view.findViewById(R.id.info);
		webContainer =  view.findViewById(R.id.webcontainer);
		//实例化webView
		webView = new WebView(getContext());
		//设置webView布局参数
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		webView.getView().setLayoutParams(params);
		webContainer.addView(webView);
		webView.getSettings().setAllowFileAccess(false);
		webView.getSettings().setDefaultTextEncodingName("UTF-8");
		webView.getSettings().setDisplayZoomControls(false);
		// JavaScript must stay enabled for injectImageScaling to run; zoom works by gesture while
		// the on-screen zoom buttons stay hidden.
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setBuiltInZoomControls(true);
		webView.getSettings().setSupportZoom(true);
		webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		webView.setWebViewClient(new InfoWebViewClient());
		// Consuming long clicks stops the WebView's default long-press handling, such as text
		// selection.
		webView.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				return true;
			}
		});
	}
}
