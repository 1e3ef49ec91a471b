/*
 * Shows one article in a web view built in code. onCreate sets up the view and its page bridge,
 * then sends request 0, and onModel loads the article's formatted HTML into the view when the
 * reply has data. Links on the page open inside the same view. Script on the page can call
 * App.resize to set the view's height, and the lifecycle methods pass pause and resume on to the
 * view and tear it down on destroy.
 */
package com.wellenia.lykj.tsfplatform.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.wellenia.lykj.tsfplatform.R;
import com.wellenia.lykj.tsfplatform.api.NewsPolicyApi;
import com.wellenia.lykj.tsfplatform.app.BaseActivity;
import com.wellenia.lykj.tsfplatform.cache.ModelDispatcher;
import com.wellenia.lykj.tsfplatform.model2.BaseModel;
import com.wellenia.lykj.tsfplatform.model.ArticleDetailResponse;
import com.wellenia.lykj.tsfplatform.tools.CommonUtils;

public class NewInfo2Activity extends BaseActivity {
	private FrameLayout container;
	private WebView webView;



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_info2);

		TextView textView=findViewById(R.id.toolbar_title);
		textView.setText("创业指导专家志愿团");
		findViewById(R.id.button_back).setOnClickListener(this);
		findViewById(R.id.button_back_2).setOnClickListener(this);

		container=findViewById(R.id.layout_content);
		// The view is created here rather than inflated, so it is added to layout_content with
		// full width and a height that wraps its content.
		webView=new WebView(this);
		FrameLayout.LayoutParams params=new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
		webView.getView().setLayoutParams(params);
		container.addView(webView);

		webView.getSettings().setAllowFileAccess(false);
		webView.getSettings().setDefaultTextEncodingName("UTF-8");
		webView.getSettings().setDisplayZoomControls(false);
		webView.setHorizontalScrollBarEnabled(false);//水平不显示小方块
		webView.setVerticalScrollBarEnabled(false); //垂直不显示小方块
		webView.getSettings().setJavaScriptEnabled(true);//设置JS开启



		webView.getSettings().setBuiltInZoomControls(true);  //设置手势缩放

		webView.getSettings().setSupportZoom(true);          //设置能够对网页的缩放
		webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

		webView.setWebViewClient(new PageWebViewClient());
		webView.setHorizontalScrollBarEnabled(false);//水平不显示小方块
		webView.setVerticalScrollBarEnabled(false); //垂直不显示小方块
		// Exposes ScriptBridge to page script as the global App object, which works only because
		// JavaScript is enabled above.
		webView.addJavascriptInterface(new ScriptBridge(this),"App");

		// Returning true consumes every long press, so the web view does not handle it itself.
		webView.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View view) {
				return true;
			}
		});
		// Progress stays visible until onModel answers request 0.
		this.showProgress(R.string.loading_data);
		ModelDispatcher.enqueue(0, NewsPolicyApi.trainNewsRequest(), this);
	}

	@Override
	protected void onDestroy() {
		// The view is removed from its parent before it is destroyed, so the layout no longer
		// holds it.
		webView.stopLoading();
		((ViewGroup) webView.getParent()).removeView(webView);
		webView.removeAllViews();
		webView.clearCache(true);
		webView.clearHistory();
		webView.destroy();
		super.onDestroy();
	}

	@Override
	public boolean onModel(int requestId, BaseModel model) {
		if(super.onModel(requestId,model)||model==null){
			dismissProgress();
			return false;
		}
		switch (requestId){
			case 0:
				ArticleDetailResponse response= (ArticleDetailResponse) model;
				if(!isDataEmpty(response)){
					// The article body goes through CommonUtils.formatRichText and is loaded as an
					// HTML string with about:blank as its base URL.
					webView.loadDataWithBaseURL("about:blank", CommonUtils.formatRichText(response.article.content), "text/html",
							"utf-8", null);

				}
				dismissProgress();
				break;
		}
		dismissProgress();
		return false;
	}

	private class PageWebViewClient extends WebViewClient {
		@Override
		public void onPageFinished(WebView webview, String s) {
			super.onPageFinished(webview,s);

			// Once the page has loaded, the view is measured with unspecified width and height, so
			// it works out the size its content needs.
			int width = View.MeasureSpec.makeMeasureSpec(0,
					View.MeasureSpec.UNSPECIFIED);
			int height = View.MeasureSpec.makeMeasureSpec(0,
					View.MeasureSpec.UNSPECIFIED);
			webView.getView().measure(width, height);
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Every link is loaded in this same view, and returning true stops the default
			// handling.
			view.loadUrl(url);

			return true;
		}


	}

	@Override
	public void onClick(View view) {
			switch (view.getId()) {
			case R.id.button_back_2:
			case R.id.button_back:
			this.finish();
			break;
		}
	}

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

	public class ScriptBridge {
		 /**
		  * The context argument is not kept.
		  */
		 ScriptBridge(Context context){

		}

		@JavascriptInterface
		public void resize(final float height) {
			// JavascriptInterface methods are called off the UI thread, so the layout change is
			// posted to the UI thread.
			NewInfo2Activity.this.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// The page gives its height in CSS pixels, which are scaled by screen density:
					// 500 at density 3 gives 1500 device pixels. The width is set to the full
					// screen width.
					webView.getView().setLayoutParams(new FrameLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels, (int) (height*getResources().getDisplayMetrics().density)));

				}
			});
		}
	}

}
