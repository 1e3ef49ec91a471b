/*
 * Shows one training certificate, chosen by the "id" string passed in the launching Intent.
 * onCreate binds the views and then calls applyWindowFlags, which shows a progress dialog and
 * enqueues request 0. onModel fills the views when the reply arrives. Every path through onModel
 * dismisses the progress dialog that applyWindowFlags opened.
 */
package com.wellenia.lykj.tsfplatform.ui;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.wellenia.lykj.tsfplatform.R;
import com.wellenia.lykj.tsfplatform.api.ApiRequests;
import com.wellenia.lykj.tsfplatform.app.BaseActivity;
import com.wellenia.lykj.tsfplatform.model.TrainingPersonResponse;
import com.wellenia.lykj.tsfplatform.cache.ModelDispatcher;
import com.wellenia.lykj.tsfplatform.model2.BaseModel;

public class CerrufucareInfoActivity extends BaseActivity {

	/**
	 * Read from the Intent before the request is built; if the launcher passed no "id" extra, the
	 * request is sent with null.
	 */
	private String certId;
	private TextView titleView, nameView, idNumberView ,genderView;
	private TextView birthView , unitView , certNoView ;
	private TextView issueDateView , validDateView , gradeView , statusView ;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_card_info);
		// Pan mode moves the window up instead of resizing it when the soft keyboard opens.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		((TextView) findViewById(R.id.tv_center)).setText("证书详情");
		findViewById(R.id.iv_back).setOnClickListener(this);

		certId = getIntent().getStringExtra("id");

		titleView = (TextView) findViewById(R.id.tv_title);
		nameView = (TextView) findViewById(R.id.card_name);
		idNumberView = (TextView) findViewById(R.id.card_idNumber);
		genderView = (TextView) findViewById(R.id.card_gender);
		birthView = (TextView) findViewById(R.id.card_birthdate);
		unitView = (TextView) findViewById(R.id.card_unit);
		certNoView = (TextView) findViewById(R.id.card_certNo);
		issueDateView = (TextView) findViewById(R.id.card_issueDate);
		validDateView = (TextView) findViewById(R.id.card_validDate);
		gradeView = (TextView) findViewById(R.id.card_grade);
		statusView = (TextView) findViewById(R.id.card_status);

		// Called last, so that every view field is bound before any reply can reach onModel.
		applyWindowFlags();
	}

	/**
	 * Despite its name, this only starts the loading dialog and the certificate request.
	 */
	private void applyWindowFlags() {
		showProgress(R.string.loading_hint);
		ModelDispatcher.enqueue(0, ApiRequests.getCardInfo(certId), this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_back:
			case R.id.tv_right:
				finish();
				break;
		}
	}

	@Override
	public boolean onModel(int modelType, BaseModel model) {
		if (super.onModel(modelType, model)) {
			dismissProgress();
			return false;
		}
		// A null reply stops here, before the cast and the detail reads below.
		if (model == null) {
			dismissProgress();
			return false;
		}
		switch (modelType) {
			case 0:
				TrainingPersonResponse response =(TrainingPersonResponse) model;
				if (!isDataEmpty(response)) {

					// Type 1 sets the title to entrepreneurship training and type 2 to employment
					// skills; any other value leaves the layout's title text.
					switch (response.detail.certType){
						case 1:
							titleView.setText("创业培训证书");
							break;
						case 2:
							titleView.setText("就业技能证书");
							break;
					}
					// Each detail field is copied straight into its view as a string, without any
					// formatting.
					nameView.setText(response.detail.name);
					idNumberView.setText(response.detail.idNumber);
					genderView.setText(response.detail.gender);
					birthView.setText(response.detail.birthDate);
					unitView.setText(response.detail.unit);
					certNoView.setText(response.detail.certNo);
					issueDateView.setText(response.detail.issueDate);
					validDateView.setText(response.detail.validDate);
					gradeView.setText(response.detail.grade);
					statusView.setText(response.detail.status);
				}
				dismissProgress();
				break;
		}
		dismissProgress();
		return false;
	}

}
