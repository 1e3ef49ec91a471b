/*
 * Shows employment and entrepreneurship policies as one swipeable tab per policy type, inside the
 * tab-pager base class. createRequest supplies the request for the list of types, and parseList
 * pulls the TypeItem list out of that response. createFragments and createTitles then turn the
 * same list into one PolicyListFragment per type id and one tab label per type name, matched by
 * index. beforeInit sets up the header, and onClick closes the screen from either back control.
 */
package com.wellenia.lykj.tsfplatform.ui;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.wellenia.lykj.tsfplatform.R;
import com.wellenia.lykj.tsfplatform.api.NewsPolicyApi;
import com.wellenia.lykj.tsfplatform.app.BaseTabPagerActivity;
import com.wellenia.lykj.tsfplatform.model.TypeListResponse2;
import com.wellenia.lykj.tsfplatform.model2.BaseModel;
import com.wellenia.lykj.tsfplatform.net.HttpRequest;
import com.wellenia.lykj.tsfplatform.tools.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class PolicyListActivity extends BaseTabPagerActivity<TypeListResponse2.TypeItem> {

	@Override
	protected List<Fragment> createFragments(List<TypeListResponse2.TypeItem> data) {
		List<Fragment> fragments = new ArrayList<>();
		// The loop bound comes from getDataList() while items are read from data, so both lists
		// must hold the same number of entries or get(i) goes out of range.
		for (int i = 0, size = getDataList().size(); i < size; i++) {
			fragments.add(PolicyListFragment.newInstance(data.get(i).id));
		}
		return fragments;
	}

	@Override
	protected List<String> createTitles(List<TypeListResponse2.TypeItem> data) {
		List<String> titles = new ArrayList<>();
		for (int i = 0, size = getDataList().size(); i < size; i++) {
			// nonNullString keeps a type with a null typeName from producing a null tab title.
			titles.add(CommonUtils.nonNullString(data.get(i).typeName));
		}
		return titles;
	}

	@Override
	protected HttpRequest createRequest(int objective) {
		// The objective is ignored, because the list of types is one fixed request.
		return NewsPolicyApi.policyTypeRequest();
	}

	@Override
	protected void beforeInit() {
		findViewById(R.id.btn_back).setOnClickListener(this);
		findViewById(R.id.back_layout).setOnClickListener(this);

		findViewById(R.id.share).setOnClickListener(this);

		TextView title = (TextView) findViewById(R.id.title);
		String text = "就业创业政策";
		title.setText(text);

	}

	@Override
	public void onClick(View v) {
		// Any other clicked id falls through with no action.
		switch (v.getId()) {
		case R.id.btn_back:
		case R.id.back_layout:
			finish();
			break;
		}
	}

	@Override
	protected List<TypeListResponse2.TypeItem> parseList(BaseModel model) {
		// Assumes the response for the type request is a TypeListResponse2. Any other model type
		// throws ClassCastException here.
		return ((TypeListResponse2) model).data;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_policy_list;
	}
}
