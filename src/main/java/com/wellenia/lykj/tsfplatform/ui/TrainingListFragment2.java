/*
 * Lists TrainItem records page by page from ApiRequests.getEnrollList in a linear layout, rendered
 * by EnrollmentAdapter over the list from getDataList(). parseList takes the data list out of
 * TrainListResponse. A tap opens PeixunInfoActivity for that item.
 */
package com.wellenia.lykj.tsfplatform.ui;

import android.content.Intent;
import android.view.View;

import com.wellenia.lykj.tsfplatform.R;
import com.wellenia.lykj.tsfplatform.adapter.EnrollmentAdapter;
import com.wellenia.lykj.tsfplatform.app.BaseListFragment;
import com.wellenia.lykj.tsfplatform.app.ClickableRecyclerAdapter;
import com.wellenia.lykj.tsfplatform.model2.BaseModel;
import com.wellenia.lykj.tsfplatform.api.ApiRequests;
import com.wellenia.lykj.tsfplatform.model.TrainListResponse;
import com.wellenia.lykj.tsfplatform.net.HttpRequest;

import java.util.List;

public class TrainingListFragment2 extends BaseListFragment<TrainListResponse.TrainItem>
		implements ClickableRecyclerAdapter.OnItemClickListener {

	@Override
	protected Boolean isGridLayout() {
		return false;
	}

	@Override
	protected int getItemSpacing() {
		return R.dimen.space_min1;
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.fragment_recycler_list;
	}

	@Override
	protected int getSpanCount() {
		return 0;
	}

	@Override
	protected List<TrainListResponse.TrainItem> parseList(BaseModel m) {
		// Unchecked cast: the model must be a TrainListResponse.
		TrainListResponse item = (TrainListResponse) m;
		return item.data;
	}

	@Override
	protected void initViews(View view) {
		super.initViews(view);
	}

	@Override
	protected HttpRequest createRequest(int page) {
		// Only the page number is sent; no filter fields are involved.
		return ApiRequests.getEnrollList(page);
	}

	@Override
	protected ClickableRecyclerAdapter createAdapter() {
		EnrollmentAdapter adapter = new EnrollmentAdapter(getDataList());
		adapter.setListener(this);
		return adapter;
	}

	@Override
	public void onItemClick(int position) {
		Intent intent = new Intent(getContext(), PeixunInfoActivity.class);
		// The item's classId, not an id field, is what goes into the "id" extra.
		intent.putExtra("id", getDataList().get(position).classId);
		startActivity(intent);
	}
}
