/*
 * Opens a menu screen whose title comes from the launching Intent. Each of its two entries logs an
 * analytics event and opens a separate screen: news or recruitment.
 */
package com.wellenia.lykj.tsfplatform.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.wellenia.lykj.tsfplatform.R;
import com.wellenia.lykj.tsfplatform.app.BaseActivity;
import com.umeng.analytics.MobclickAgent;

public class CfxdActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_optimize);
		((TextView) findViewById(R.id.tv_center)).setText(getIntent().getStringExtra("title") + "");
		findViewById(R.id.iv_back).setOnClickListener(this);
		findViewById(R.id.tv_right).setOnClickListener(this);
		findViewById(R.id.layout_new).setOnClickListener(this);
		findViewById(R.id.layout_job).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
		case R.id.tv_right:
			finish();
			break;
		case R.id.layout_new:
			// The event is logged before the next screen starts, so each tap is counted even if
			// the launch fails.
			MobclickAgent.onEvent(this, "jyzc");
			startActivity(new Intent(this, CfxdNewsActivity.class));
			break;
		case R.id.layout_job:
			MobclickAgent.onEvent(this, "qzzp");
			startActivity(new Intent(this, RecruitActivity.class));
			break;
		}
	}

}
