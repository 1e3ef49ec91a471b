/*
 * Shows the details of one training class chosen by the "id" intent extra. It enqueues a
 * class-info request (action 0) and a teacher-list request (action 1) with this activity as
 * receiver, and onModel sorts each reply by action id. The replies fill the header views, a
 * code-built X5 web view holding the rich-text description, and a recycler list. The class reply
 * also stores the application-form URL and the enrollment status that onClick uses later. The
 * apply button opens that URL in OnlineActivity, while the enroll button sends action 2, whose
 * returned URL is opened with an ACTION_VIEW intent.
 */
package com.wellenia.lykj.tsfplatform.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.wellenia.lykj.tsfplatform.R;
import com.wellenia.lykj.tsfplatform.adapter.HtmlItemAdapter;
import com.wellenia.lykj.tsfplatform.api.ApiRequests;
import com.wellenia.lykj.tsfplatform.app.BaseActivity;
import com.wellenia.lykj.tsfplatform.app.LSCLinearLayoutManager;
import com.wellenia.lykj.tsfplatform.cache.ModelDispatcher;
import com.wellenia.lykj.tsfplatform.model2.BaseModel;
import com.wellenia.lykj.tsfplatform.frame.view.LSCImageView;
import com.wellenia.lykj.tsfplatform.frame.view.ToastUtils;
import com.wellenia.lykj.tsfplatform.model.TrainClassResponse;
import com.wellenia.lykj.tsfplatform.model.WebUrlResponse;
import com.wellenia.lykj.tsfplatform.model.WorkerListResponse;
import com.wellenia.lykj.tsfplatform.tools.CommonUtils;
import com.wellenia.lykj.tsfplatform.tools.DateUtils;
import com.wellenia.lykj.tsfplatform.tools.Logger;
import com.wellenia.lykj.tsfplatform.view.X5WebView;

import java.util.ArrayList;
import java.util.List;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

public class PeixunInfoActivity extends BaseActivity
{
	private TextView applyButton;

	private RecyclerView recyclerView;
	/**
	 * The list instance handed to the adapter in onCreate; onModel refills it in place and never
	 * replaces it, so the adapter keeps drawing from the same object.
	 */
	private List<WorkerListResponse.WorkerItem> items;
	private HtmlItemAdapter adapter;

	/**
	 * Overwritten in onCreate by the "id" extra, which is null when the launching intent lacks it;
	 * the value goes straight into both loading requests.
	 */
	private String courseId = "";
	private LSCImageView coverImage;
	private TextView skillView;// 培训类型
	private TextView countView;// 工种/级别
	private TextView targetView;// 计划规模
	private TextView statusView;// 招生状态
	private WebView webView;
	private FrameLayout webContainer;
	private TextView levelLabelView;// 工种/级别
	private TextView stateButton;// 报名
	private TextView titleView;// title
	private TextView dateRangeView;//dateRang
	private TextView periodView;// 报名时段
	private TextView typeView;// 培训地点
	private TextView locationView;// 培训机构
	private TextView subjectView;// 培训地址
	private TextView closeButton;
	/**
	 * Filled from the class reply's chartUrl; while it is empty, the apply button shows a toast
	 * instead of opening OnlineActivity.
	 */
	private String applyFormUrl = "";
	/**
	 * Enrollment status copied from the class reply; onClick only logs it before sending the
	 * enroll request.
	 */
	private int state = 0;

	/**
	 * Shows the loading dialog and enqueues both loading requests. The first argument is the
	 * action id that onModel switches on, so 0 and 1 must match its cases. It runs from onCreate
	 * and again from every onResume.
	 */
	private void applyWindowFlags()
	{
		// 请求开班详情和列表
		showProgress(R.string.Loading);
		ModelDispatcher.enqueue(0, ApiRequests.getClassInfo(courseId), this);
		ModelDispatcher.enqueue(1, ApiRequests.getTeacherList(courseId, 1), this);
	}

	private class InfoWebViewClient extends WebViewClient
	{
		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			//计算WebView组件的宽高
			int w = View.MeasureSpec.makeMeasureSpec(0,
					View.MeasureSpec.UNSPECIFIED);
			// Both specs are UNSPECIFIED with size 0, so the view reports its full content size
			// and its WRAP_CONTENT height can follow the loaded page.
			int h = View.MeasureSpec.makeMeasureSpec(0,
					View.MeasureSpec.UNSPECIFIED);
			//重新测量
			webView.getView().measure(w, h);
		}

		/**
		 * 防止加载网页时调起系统浏览器
         */
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Returning true tells the web view that this client has already handled the
			// navigation itself.
			view.loadUrl(url);
			return true;
		}
	}

	@Override
	public void onClick(View view)
	{
		switch (view.getId())
		{
			// The header return arrow and the close text share this branch; both simply finish the
			// activity.
			case R.id.head_return_tv:
			case R.id.activity_peixuninfo_close_tv:
			{
				finish();
			}
			break;
			case R.id.activity_peixuninfo_apply_tv:
			{
				// Still empty if the class reply has not arrived yet, or if it carried no
				// chartUrl.
				if (TextUtils.isEmpty(applyFormUrl))
				{
					ToastUtils.show(PeixunInfoActivity.this, "暂无申请表下载");
					return;
				}
				// OnlineActivity receives the form URL under "URL" and fromType 1.
				Intent intent = new Intent(this, OnlineActivity.class);
				intent.putExtra("URL", applyFormUrl);
				intent.putExtra("fromType", 1);
				startActivity(intent);
			}
				break;
			case R.id.activity_peixuninfo_apply_button_tv:
			{
				//在线报名
				Logger.debug("state = " + state);
				// The request is sent whatever the value of state is. The reply comes back as
				// action 2 in onModel, which opens the returned URL.
				ModelDispatcher.enqueue(2, ApiRequests.addEnroll(), this);
			}
				break;
			default:
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_peixuninfo);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		((TextView) findViewById(R.id.head_title_tv)).setText("公布开班信息");
		findViewById(R.id.head_return_tv).setOnClickListener(this);

		courseId = getIntent().getStringExtra("id");
		closeButton = ((TextView) findViewById(R.id.activity_peixuninfo_close_tv));
		closeButton.setOnClickListener(this);

		webContainer = (FrameLayout) findViewById(R.id.activity_peixuninfo_webview_fl);
		// Built with the application context and added to the container in code, not from the
		// layout, so onDestroy has to detach and destroy it by hand.
		webView = new X5WebView(getApplicationContext());
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.WRAP_CONTENT);
		webView.getView().setLayoutParams(params);
		webContainer.addView(webView);

		webView.getSettings().setAllowFileAccess(false);
		webView.getSettings().setDefaultTextEncodingName("UTF-8");
		webView.getSettings().setDisplayZoomControls(false);
		webView.getSettings().setSupportZoom(false);
		webView.getSettings().setBuiltInZoomControls(true);
		//设置是否支持缩放
		webView.getSettings().setSupportZoom(true);
		webView.setHorizontalScrollBarEnabled(false);
		webView.setVerticalScrollBarEnabled(false);
		//设置HTML文本自适应屏幕宽度显示
		webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
		{
			// 混合内容兼容模式
			webView.getSettings().setMixedContentMode(2);
		}
		webView.getSettings().setBlockNetworkImage(false);
		webView.setWebViewClient(new InfoWebViewClient());
		// Consuming the long press stops the web view from acting on it, for example text
		// selection.
		webView.setOnLongClickListener(new View.OnLongClickListener()
		{
			@Override
			public boolean onLongClick(View v)
			{
				//防止长按
				return true;
			}
		});

		coverImage = (LSCImageView) findViewById(R.id.activity_peixuninfo_cover_iv);

		titleView = (TextView) findViewById(R.id.activity_peixuninfo_title_tv);
		dateRangeView = ((TextView) findViewById(R.id.activity_peixuninfo_daterange_tv));
		periodView = (TextView) findViewById(R.id.activity_peixuninfo_apply_period_tv);
		typeView = ((TextView) findViewById(R.id.activity_peixuninfo_location_tv));
		locationView = (TextView) findViewById(R.id.activity_peixuninfo_organization_tv);
		subjectView = (TextView) findViewById(R.id.activity_peixuninfo_address_tv);
		statusView = (TextView) findViewById(R.id.activity_peixuninfo_status_tv);
		targetView = (TextView) findViewById(R.id.activity_peixuninfo_target_tv);

		skillView = ((TextView) findViewById(R.id.activity_peixuninfo_skill_tv));
		applyButton = ((TextView) findViewById(R.id.activity_peixuninfo_apply_tv));
		applyButton.setOnClickListener(this);

		countView = (TextView) findViewById(R.id.activity_peixuninfo_gongzhong_level_nums);
		levelLabelView = (TextView) findViewById(R.id.activity_peixuninfo_gongzhong_level_tv);
		stateButton = (TextView) findViewById(R.id.activity_peixuninfo_apply_button_tv);
		stateButton.setOnClickListener(this);

		recyclerView = findViewById(R.id.clz_peixuninfo_rv_xsggg);
		LSCLinearLayoutManager linearLayoutManager = new LSCLinearLayoutManager(
				PeixunInfoActivity.this);
		linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		recyclerView.setLayoutManager(linearLayoutManager);
		recyclerView.setHasFixedSize(true);
		// With nested scrolling off, the list moves with the enclosing page instead of scrolling
		// on its own.
		recyclerView.setNestedScrollingEnabled(false);//设置滑动
		recyclerView.setFocusable(false);//顶部不会跟着跑

		HorizontalDividerItemDecoration.Builder dividerBuilder = new HorizontalDividerItemDecoration.Builder(this);
		dividerBuilder.sizeResId(R.dimen.popup_divider_height);// 分割线尺寸
		dividerBuilder.colorResId(R.color.lsc_191);
		recyclerView.addItemDecoration(dividerBuilder.build());
		items = new ArrayList<>();
		adapter = new HtmlItemAdapter(items, this);
		recyclerView.setAdapter(adapter);

		// Called last, once every view and the adapter exist, because the replies handled in
		// onModel write straight into them.
		applyWindowFlags();
	}

	@Override
	public void onDestroy()
	{
		// Loading stops and the view is detached from webContainer before destroy. The cast
		// assumes it is still attached where onCreate put it.
		webView.stopLoading();
		ViewGroup vg = (ViewGroup) webView.getParent();
		vg.removeView(webView);
		webView.removeAllViews();
		webView.clearCache(true);
		webView.clearHistory();
		webView.destroy();
		super.onDestroy();
	}

	@Override
	public boolean onModel(int action, BaseModel model)
	{
		// A reply that BaseActivity has already consumed, or a null model, only hides the progress
		// dialog and goes no further.
		if (super.onModel(action, model) || model == null)
		{
			dismissProgress();
			return false;
		}

		switch (action)
		{
			case 0:
			{
				TrainClassResponse response = (TrainClassResponse) model;
				if (!isDataEmpty(response))
				{
					//植入数据 图片 标题 报名时间...
					int coverHeight = getResources().getDimensionPixelOffset(R.dimen.dp_121);
					if (!TextUtils.isEmpty(response.detail.photo))
					{
						coverImage.setPlaceholder(R.drawable.photo_loading);
						// The cover is sized to the dp_121 dimension for its first argument, with
						// -1 for the second, before the remote photo loads.
						coverImage.setSize(coverHeight, -1);
						coverImage.setImageURI(Uri.parse(response.detail.photo));
					}
					else
					{
						coverImage.setImageResource(R.drawable.photo_loading);
					}
					titleView.setText(response.detail.className);
					dateRangeView.setText(
							DateUtils.formatDate(response.detail.trainStartTime, 1) + "至"
									+ DateUtils.formatDate(response.detail.trainEndTime, 1));
					periodView.setText(DateUtils.formatDate(
							response.detail.enrollStartTime, 1) + "至"
							+ DateUtils.formatDate(response.detail.enrollEndTime,
							1));
					typeView.setText(response.detail.regionName);
					locationView.setText(response.detail.organName);
					subjectView.setText(response.detail.address);
					targetView.setText(response.detail.planNum);
					statusView.setText(response.detail.enrollNum);
					applyFormUrl = response.detail.chartUrl;

					// Type ids above 2 get a fixed employment-skill label plus type and level. For
					// example, type 3 with work type A and level B shows "A/B", while types 1 or 2
					// show the type's own name and the level alone.
					if (response.detail.trainTypeId > 2)
					{
						levelLabelView.setText("工种/级别");
						skillView.setText("就业技能培训");
						countView.setText(response.detail.workTypeName + "/" + response.detail.workLevelName);
					}
					else
					{
						levelLabelView.setText("级         别");
						skillView.setText(response.detail.trainTypeName);
						countView.setText(response.detail.workLevelName + "");
					}
					// The description is loaded as HTML text with an about:blank base, so relative
					// links in it have no server to resolve against.
					webView.loadDataWithBaseURL("about:blank", CommonUtils.formatRichText(response.detail.details),
							"text/html", "utf-8", null);
					int classState = response.detail.status;
					// Stored for onClick, which reads it only for logging.
					state = response.detail.enrollStatus;
				}
				dismissProgress();
			}
			break;
			case 1:
			{
				//对应index 1 老师
				WorkerListResponse list = (WorkerListResponse) model;
				// A reply with no workers leaves the previously shown teachers in place.
				if (!isDataEmpty(list) && list != null)
				{
					if (list.workers != null && list.workers.size() > 0)
					{
						items.clear();
						items.addAll(list.workers);
						adapter.notifyDataSetChanged();
					}
				}
			}
			break;
			case 2:
			{
				//报名返回
				WebUrlResponse webUrlResponse = (WebUrlResponse) model;
				// The returned detail URL is handed to whatever app handles ACTION_VIEW for it,
				// normally a browser.
				if (!isDataEmpty(webUrlResponse))
				{
					Intent intent = new Intent();
					intent.setAction(Intent.ACTION_VIEW);
					Uri content_url = Uri.parse(webUrlResponse.detail.url);
					intent.setData(content_url);
					startActivity(intent);
				}
			}
			break;
			default:
				break;
		}
		dismissProgress();
		return false;
	}

	@Override protected void onPause()
	{
		// Pausing the web view first stops its page work while the activity is in the background.
		webView.onPause();
		super.onPause();
	}

	@Override
	protected void onResume()
	{
		webView.onResume();
		// Both requests are sent again on every resume, so the details and teacher list reload
		// after returning from OnlineActivity or the browser. On first launch they go out twice,
		// because onCreate already sent them.
		applyWindowFlags();
		super.onResume();
	}
}
