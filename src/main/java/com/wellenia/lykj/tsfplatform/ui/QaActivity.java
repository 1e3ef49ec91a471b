/*
 * Lists the common questions for one module in a refreshable list, with each page requested
 * through searchQuestions using the moduleId from the "mouduleid" extra. The ask button opens
 * QaSendActivity for the same module and closes this screen. The back controls finish the
 * activity.
 */
package com.wellenia.lykj.tsfplatform.ui;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.wellenia.lykj.tsfplatform.R;
import com.wellenia.lykj.tsfplatform.adapter.SelectAdapter;
import com.wellenia.lykj.tsfplatform.api.GatewayApi2;
import com.wellenia.lykj.tsfplatform.app.BaseRefreshListActivity;
import com.wellenia.lykj.tsfplatform.app.ClickableRecyclerAdapter;
import com.wellenia.lykj.tsfplatform.model.QuestionListResponse;
import com.wellenia.lykj.tsfplatform.model2.BaseModel;
import com.wellenia.lykj.tsfplatform.net.HttpRequest;

import java.util.List;

public class QaActivity extends BaseRefreshListActivity<QuestionListResponse.QuestionItem> {
	/**
	 * Set in beforeInit. It is used both for each search request and for the extra passed on to
	 * QaSendActivity.
	 */
	String moduleId;

	@Override
	protected List<QuestionListResponse.QuestionItem> parseList(BaseModel data) {
		return ((QuestionListResponse) data).data;
	}

	@Override
	protected HttpRequest createRequest(int objective) {
		return GatewayApi2.searchQuestions(moduleId, objective);
	}

	@Override
	protected ClickableRecyclerAdapter createAdapter() {
		return new SelectAdapter(getDataList());
	}

	@Override
	protected Boolean useGridLayout() {
		return false;
	}

	@Override
	protected int getSpanCount() {
		return 0;
	}

	@Override
	protected int getDividerRes() {
		return R.dimen.divider_height;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_qa;
	}

	@Override
	protected void initViews() {

	}

	@Override
	protected void beforeInit() {
		// The extra key is spelled "mouduleid". QaSendActivity reads the same spelling, so the two
		// must stay matched.
		moduleId = getIntent().getStringExtra("mouduleid");
		TextView title = (TextView) findViewById(R.id.title);
		String text = "常见问题";
		title.setText(text);


		findViewById(R.id.back_layout).setOnClickListener(this);

		findViewById(R.id.btn_back).setOnClickListener(this);

		findViewById(R.id.ask).setOnClickListener(this);


	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.back_layout:
			case R.id.btn_back:
				finish();
				break;
			case R.id.ask:
				Intent intent = new Intent(this, QaSendActivity.class);
						intent.putExtra("mouduleid", moduleId);
						startActivity(intent);
						// This list is finished after the ask screen opens, so leaving the ask
						// screen does not return to it.
						finish();

				break;
			default:
				break;
		}
		// Runs for every clicked id after the switch, including ids that have just called
		// finish().
		super.onClick(v);
	}

}
