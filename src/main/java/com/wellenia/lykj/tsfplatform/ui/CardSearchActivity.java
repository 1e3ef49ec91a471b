/*
 * Shows the user's employment and unemployment registration record and lets them request a refresh
 * of it. onCreate binds the views and enqueues lookup 0 for the stored ID card number. onModel
 * fills or hides the result panel from that reply. The search label sends request 1, whose reply
 * switches the label to an in-progress state. Print and action buttons open OnlineActivity with
 * URLs taken from the last reply.
 */
package com.wellenia.lykj.tsfplatform.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellenia.lykj.tsfplatform.R;
import com.wellenia.lykj.tsfplatform.api.GatewayApi;
import com.wellenia.lykj.tsfplatform.app.AppConfig;
import com.wellenia.lykj.tsfplatform.app.BaseActivity;
import com.wellenia.lykj.tsfplatform.frame.view.ToastUtils;
import com.wellenia.lykj.tsfplatform.model.ApiResponse;
import com.wellenia.lykj.tsfplatform.model.CertificateResponse;
import com.wellenia.lykj.tsfplatform.cache.ModelDispatcher;
import com.wellenia.lykj.tsfplatform.model2.BaseModel;
import com.wellenia.lykj.tsfplatform.tools.DateUtils;

public class CardSearchActivity extends BaseActivity {
	private TextView nameView , numberView ,idView, genderView ;
	private TextView birthDateView , issueUnitView_getCardUnit , addressView ;
	private TextView phoneView , emailView , workUnitView ;
	private TextView positionView ,levelView , statusView ;
	private TextView categoryView , typeView , startDateView , updateDateView ;
	private TextView accountView , queryView ;
	private Button printButton , actionButton ;
	private LinearLayout resultLayout ;
	/**
	 * Holds the ID card number sent with both requests; onCreate sets it before any request is
	 * made.
	 */
	private String cardNumber = "";
	/**
	 * The print URL, set only when a reply allows printing; read when the print button is tapped.
	 */
	private String onlineUrl;
	/**
	 * The web URL for the action button, replaced by each reply that carries detail data.
	 */
	private String actionUrl ;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_card_search);
		cardNumber = AppConfig.getUserId();
		((TextView) findViewById(R.id.tv_center)).setText("就业失业登记证");
		findViewById(R.id.iv_back).setOnClickListener(this);
		findViewById(R.id.tv_right).setOnClickListener(this);
		queryView = (TextView) findViewById(R.id.tv_search);
		queryView.setOnClickListener(this);
		cardNumber = AppConfig.getUserIdcard();

		accountView = (TextView) findViewById(R.id.idcard);
		// If no ID card number is stored, the view keeps its layout text.
		if (!TextUtils.isEmpty(cardNumber)){
			accountView.setText(cardNumber);
		}
		LinearLayout layout = (LinearLayout) findViewById(R.id.layout1);
		resultLayout = (LinearLayout) findViewById(R.id.card_result_back);
		nameView = (TextView) findViewById(R.id.name);
		numberView = (TextView) findViewById(R.id.card_number);
		idView = (TextView) findViewById(R.id.id_view);
		genderView = (TextView) findViewById(R.id.sex_view);
		birthDateView = (TextView) findViewById(R.id.birth_view);
		addressView = (TextView) findViewById(R.id.address_view);
		phoneView = (TextView) findViewById(R.id.phone_view);
		emailView = (TextView) findViewById(R.id.email_view);
		workUnitView = (TextView) findViewById(R.id.workUnit_view);
		issueUnitView_getCardUnit = (TextView) findViewById(R.id.issueUnit_view);
		positionView = (TextView) findViewById(R.id.position_view);
		levelView = (TextView) findViewById(R.id.level_view);
		categoryView = (TextView) findViewById(R.id.category_view);
		statusView = (TextView) findViewById(R.id.status_view);
		startDateView = (TextView) findViewById(R.id.startDate);
		typeView = (TextView) findViewById(R.id.type_view);
		updateDateView = (TextView) findViewById(R.id.lastUpdate);
		actionButton = (Button) findViewById(R.id.btn_action);
		printButton = (Button) findViewById(R.id.btn_print_result);
		actionButton.setOnClickListener(this);
		printButton.setOnClickListener(this);
		// Tag 0 marks this request so that case 0 of onModel handles its reply.
		ModelDispatcher.enqueue(0, GatewayApi.requestSearchInfo(cardNumber), this);
	}
	/**
	 * true hides the result panel and false shows it.
	 */
	private void setResultVisibility(boolean isEmpty){
		resultLayout.setVisibility(isEmpty?View.GONE:View.VISIBLE);
	}

	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
		case R.id.iv_back:
		case R.id.tv_right:
			finish();
			break;
		case R.id.tv_search:
			// Tag 1 marks the refresh request; its reply is handled by case 1 of onModel.
			ModelDispatcher.enqueue(1, GatewayApi.requestIdcardSearch(cardNumber), this);
			break;
		case R.id.btn_print_result:
			intent = new Intent(CardSearchActivity.this , OnlineActivity.class);
			intent.putExtra("URL", onlineUrl);
			// Both buttons open the same page type and differ only in the URL they pass.
			intent.putExtra("fromType", 1);
			startActivity(intent);
			break;
		case R.id.btn_action:
			intent = new Intent(CardSearchActivity.this , OnlineActivity.class);
			intent.putExtra("URL", actionUrl);
			intent.putExtra("fromType", 1);
			startActivity(intent);
			break;
		}
	}

	@Override
	public boolean onModel(final int modelType, BaseModel model) {
		// When the base class has already dealt with the reply, only the progress dialog is
		// dismissed and nothing on screen changes.
		if (super.onModel(modelType, model)) {
			dismissProgress();
			return false;
		}
		switch (modelType){
			case 0:
				CertificateResponse certificateResponse = (CertificateResponse) model;
				if (certificateResponse != null) {
					// An empty reply is an error only when status is neither 1 nor 2. For example,
					// status 3 hides the panel and shows the server's error message, while status
					// 2 carries on to the detail checks below.
					if (isDataEmpty(certificateResponse)) {
						if (certificateResponse.status != 1
								&& certificateResponse.status != 2) {
							setResultVisibility(true);
							// Appending an empty string keeps a null message from reaching the
							// toast as a null reference.
							ToastUtils.show(this, certificateResponse.errors.message + "");
							return false;
						}
					}
					CertificateResponse.CertificateDetail detail = certificateResponse.detail;
					if (detail != null) {
						// Only dataStatus 1 fills the panel; any other value hides the panel and
						// both buttons.
						if (detail.dataStatus == 1) {
							nameView.setText(certificateResponse.detail.registerId);
							numberView.setText(certificateResponse.detail.idCard);
							idView.setText(certificateResponse.detail.trueName);
							int sex = certificateResponse.detail.sex;
							// Codes other than 1 or 2 leave the gender view as it was.
							if (sex == 1) {
								genderView.setText("男");
							} else if (sex == 2){
								genderView.setText("女");
							}
							birthDateView.setText(certificateResponse.detail.issueDate);
							issueUnitView_getCardUnit.setText(certificateResponse.detail.effective);
							addressView.setText(certificateResponse.detail.workUnit);
							phoneView.setText(certificateResponse.detail.jobType);
							emailView.setText(certificateResponse.detail.accredit);
							workUnitView.setText(certificateResponse.detail.effectiveDate);
							positionView.setText(certificateResponse.detail.notifiedBody);
							statusView.setText(certificateResponse.detail.comment);
							categoryView.setText(certificateResponse.detail.jysyTel);
							typeView.setText(certificateResponse.detail.complaintTel);
							levelView.setText(certificateResponse.detail.jysyAddress);
							startDateView.setText(DateUtils.formatDate(certificateResponse.detail.postTime, 1));	//date    这个字段是时间，需要转化一下格式
							updateDateView.setText(DateUtils.formatDate(certificateResponse.detail.editTime, 1));	//date    这个字段是时间，需要转化一下格式
							resultLayout.setVisibility(View.VISIBLE);
							// With no edit time the label reads "Search"; otherwise it reads
							// "Update" with the short edit date on a second line.
							if (TextUtils.isEmpty(certificateResponse.detail.editTime)) {
								queryView.setText("查询");
							} else {
								queryView.setText("更新\n" + DateUtils.formatShortDate(certificateResponse.detail.editTime, 1));
							}

							// When printing is not allowed, onlineUrl keeps whatever an earlier
							// reply set.
							if (certificateResponse.detail.printStatus == 1) {
								printButton.setVisibility(View.VISIBLE);
								onlineUrl = certificateResponse.detail.printUrl ;
							} else {
								printButton.setVisibility(View.GONE);
							}

							actionUrl = certificateResponse.detail.webUrl ;
							if (certificateResponse.detail.operateStatus == 1){
								actionButton.setVisibility(View.VISIBLE);
								// The label follows the audit status: 2 gives "Modify", 1 gives
								// "Details", and any other value gives "Handle".
								if (certificateResponse.detail.btnAuditStatus == 2){
									actionButton.setText("修改");
								}else  if (certificateResponse.detail.btnAuditStatus == 1){
									actionButton.setText("详情");
								}else {
									actionButton.setText("办理");
								}

							}else {
								actionButton.setVisibility(View.GONE);
							}
						} else {
							resultLayout.setVisibility(View.GONE);
							actionButton.setVisibility(View.GONE);
							printButton.setVisibility(View.GONE);
						}
					} else {
						resultLayout.setVisibility(View.GONE);
						printButton.setVisibility(View.GONE);
					}
				}
				break;
			// A non-empty reply means the refresh was accepted: the label reads "Searching" and
			// stops taking taps, so the request cannot be sent twice. It stays like this until a
			// later tag-0 reply rewrites the label.
			case 1:
				ApiResponse apiResponse = (ApiResponse) model;
				if (!isDataEmpty(apiResponse)){
					queryView.setText("查询中");
					queryView.setClickable(false);
					ToastUtils.show(this, "" + apiResponse.message);
				}else {
					ToastUtils.show(this, "查询失败");
				}
				break;
		}
		return false;
	}

}
