package com.wellenia.lykj.tsfplatform.ui;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.wellenia.lykj.tsfplatform.R;
import com.wellenia.lykj.tsfplatform.api.GatewayApi;
import com.wellenia.lykj.tsfplatform.app.BaseActivity;
import com.wellenia.lykj.tsfplatform.cache.ModelDispatcher;
import com.wellenia.lykj.tsfplatform.frame.view.ToastUtils;
import com.wellenia.lykj.tsfplatform.model.AboutUsResponse;
import com.wellenia.lykj.tsfplatform.model2.BaseModel;

/**
 * 关于我们: shows the text that GatewayApi.requestAboutUs() returns. Opened from SettingActivity.
 */
public class AboutActivity extends BaseActivity {

	private TextView contentView;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.head_img:
		case R.id.back_view:
			finish();
			break;
		}
		super.onClick(v);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_about);
		((TextView) findViewById(R.id.head_title)).setText("关于我们");
		findViewById(R.id.head_img).setOnClickListener(this);
		findViewById(R.id.back_view).setOnClickListener(this);

		contentView = (TextView) findViewById(R.id.about_content);

		showProgress(R.string.loading);
		ModelDispatcher.enqueue(0, GatewayApi.requestAboutUs(), this);
	}

	@Override
	public boolean onModel(int taskId, BaseModel response) {
		if (super.onModel(taskId, response)) {
			dismissProgress();
			return false;
		}

		if (taskId == 0) {
			AboutUsResponse aboutUsResponse = (AboutUsResponse) response;
			if (isDataEmpty(aboutUsResponse) || aboutUsResponse.data == null) {
				ToastUtils.show(this, "获取失败！");
			} else {
				contentView.setText(Html.fromHtml(aboutUsResponse.data.content + ""));
			}
		}
		dismissProgress();
		return false;
	}
}
