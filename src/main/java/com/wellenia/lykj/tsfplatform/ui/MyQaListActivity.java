/*
 * Lists the user's own questions page by page through the base refresh-list activity.
 * createRequest asks for a given page, parseList takes the item list from the reply, and the
 * adapter is built on the base class's data list. Apart from the title and the two back buttons,
 * which close the screen, the class only supplies these settings to the base class.
 */
package com.wellenia.lykj.tsfplatform.ui;

import android.view.View;
import android.widget.TextView;

import com.wellenia.lykj.tsfplatform.R;
import com.wellenia.lykj.tsfplatform.adapter.SelectAdapter;
import com.wellenia.lykj.tsfplatform.api.GatewayApi2;
import com.wellenia.lykj.tsfplatform.app.BaseRefreshListActivity;
import com.wellenia.lykj.tsfplatform.app.ClickableRecyclerAdapter;
import com.wellenia.lykj.tsfplatform.model2.BaseModel;
import com.wellenia.lykj.tsfplatform.net.HttpRequest;
import com.wellenia.lykj.tsfplatform.model.QuestionListResponse;

import java.util.List;

public class MyQaListActivity extends BaseRefreshListActivity<QuestionListResponse.QuestionItem> {



	@Override
	protected List<QuestionListResponse.QuestionItem> parseList(BaseModel model) {
		QuestionListResponse response = (QuestionListResponse) model;
		return response.data;
	}

	@Override
	protected HttpRequest createRequest(int page) {
		return GatewayApi2.getMyQuestions(page);
	}


	@Override
	protected ClickableRecyclerAdapter createAdapter() {
		return new SelectAdapter(this.getDataList());
	}

	@Override
	protected Boolean useGridLayout() {
		return false;
	}


	@Override
	protected void beforeInit() {
		TextView textView = findViewById(R.id.toolbar_title);
		textView.setText("我的提问");

		findViewById(R.id.button_back).setOnClickListener(this);
		findViewById(R.id.button_back_2).setOnClickListener(this);
	}

	@Override
	protected void initViews() {
		//empty
	}

	@Override
	protected int getSpanCount() {
		return 0;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_my_qa;
	}

	@Override
	public void onClick(View view) {
		// Both back buttons finish the activity, and the click is forwarded to super.onClick in
		// every case.
		switch (view.getId()) {
			case R.id.button_back_2:
			case R.id.button_back:
				this.finish();
				break;
		}
		super.onClick(view);
	}


	@Override
	protected int getDividerRes() {
		// Size resource used for the divider between rows.
		return R.dimen.divider_height;
	}
}
