/*
 * Lets the user send a question for the module named by the "mouduleid" extra, or dial a hotline.
 * Submitting refuses empty text. Otherwise it enqueues an askQuestion request as objective 0.
 * onModel then reads the ApiResponse: status 1 opens QaDoneActivity and closes this screen, and
 * any other status shows the server's error message. An empty response shows a failure toast.
 */
package com.wellenia.lykj.tsfplatform.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.wellenia.lykj.tsfplatform.R;
import com.wellenia.lykj.tsfplatform.api.GatewayApi2;
import com.wellenia.lykj.tsfplatform.app.BaseActivity;
import com.wellenia.lykj.tsfplatform.frame.view.ToastUtils;
import com.wellenia.lykj.tsfplatform.model.ApiResponse;
import com.wellenia.lykj.tsfplatform.cache.ModelDispatcher;
import com.wellenia.lykj.tsfplatform.model2.BaseModel;

public class QaSendActivity extends BaseActivity {

	String moduleId;
	/**
	 * Holds the question text that is checked and sent when the submit button is pressed.
	 */
	private EditText contentEdit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_send);

		moduleId = getIntent().getStringExtra("mouduleid");
		TextView title = (TextView) findViewById(R.id.title);
		String text = "我要咨询";
		title.setText(text);


		findViewById(R.id.back_layout).setOnClickListener(this);

		findViewById(R.id.btn_back).setOnClickListener(this);

		findViewById(R.id.tv_btn_submit).setOnClickListener(this);

		findViewById(R.id.tv_btn_call).setOnClickListener(this);

		EditText contactedit = (EditText) findViewById(R.id.et_contact_way);

		contentEdit = (EditText) findViewById(R.id.et_content);


	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.back_layout:
			case R.id.btn_back:
				finish();
				break;
			case R.id.tv_btn_submit:
				// Blank input shows a prompt and returns before super.onClick runs, so nothing is
				// sent.
				if (TextUtils.isEmpty(contentEdit.getText().toString())) {
					ToastUtils.show(this, "请填写咨询内容");
					return;
				}
				// The reply comes back to onModel under objective 0.
				ModelDispatcher.enqueue(0,
						GatewayApi2.askQuestion("", contentEdit.getText().toString(), moduleId),
						this);
				break;
			case R.id.tv_btn_call:
				// ACTION_DIAL only opens the dialer with the number filled in, so the user still
				// has to start the call.
				Intent intent = new Intent(Intent.ACTION_DIAL,
						Uri.parse("tel:12333"));
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
				break;
		}
		super.onClick(v);
	}

	@Override
	public boolean onModel(int objective, BaseModel model) {
		// When the base class has already handled the response, only the progress is dismissed.
		if (super.onModel(objective, model)) {
			dismissProgress();
			return false;
		}

		switch (objective) {
			case 0:
				ApiResponse msg = (ApiResponse) model;
				if (isDataEmpty(msg)) {
					ToastUtils.show(this, "提交失败！");
				} else {
					// Only status 1 counts as success. Any other status shows errors.message and
					// keeps the screen open, so the user can try again.
					if (msg.status == 1) {
						startActivity(new Intent(this, QaDoneActivity.class));
						finish();
					} else
						ToastUtils.show(this, msg.errors.message);
				}
				break;

			default:
				break;
		}
		return false;
	}
}
