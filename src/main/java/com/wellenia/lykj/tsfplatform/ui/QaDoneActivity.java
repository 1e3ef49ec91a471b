/*
 * Confirms that a question was submitted and only offers the back controls, which close the
 * screen. QaSendActivity opens it after a successful submit.
 */
package com.wellenia.lykj.tsfplatform.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.wellenia.lykj.tsfplatform.R;
import com.wellenia.lykj.tsfplatform.app.BaseActivity;

public class QaDoneActivity extends BaseActivity {


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_qa_done);


		TextView title = (TextView) findViewById(R.id.title);
		String text = "提交成功";
		title.setText(text);


		findViewById(R.id.back_layout).setOnClickListener(this);

		findViewById(R.id.btn_back).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.back_layout:
			case R.id.btn_back:
				finish();
				break;
		}
		// Every click is also passed to the base class after the switch.
		super.onClick(v);
	}
}
