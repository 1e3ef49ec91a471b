/*
 * Lists HistoryItem records in a linear layout, one page per request from
 * ApiRequests.getClassNeedList. parseList takes the data list out of the HistoryListResponse, and
 * ReservationAdapter renders the list returned by getDataList(). The fragment registers itself as
 * the click listener, but a tap does nothing.
 */
package com.wellenia.lykj.tsfplatform.ui;

import android.view.View;

import com.wellenia.lykj.tsfplatform.R;
import com.wellenia.lykj.tsfplatform.adapter.ReservationAdapter;
import com.wellenia.lykj.tsfplatform.app.BaseListFragment;
import com.wellenia.lykj.tsfplatform.app.ClickableRecyclerAdapter;
import com.wellenia.lykj.tsfplatform.model2.BaseModel;
import com.wellenia.lykj.tsfplatform.api.ApiRequests;
import com.wellenia.lykj.tsfplatform.model.HistoryListResponse;
import com.wellenia.lykj.tsfplatform.net.HttpRequest;

import java.util.List;

public class CourseListFragment extends BaseListFragment<HistoryListResponse.HistoryItem> 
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
	protected List<HistoryListResponse.HistoryItem> parseList(BaseModel m) {
		// Unchecked cast: the model must be a HistoryListResponse.
		HistoryListResponse item = (HistoryListResponse) m;
		return item.data;
	}

	@Override
	protected void initViews(View view) {
		super.initViews(view);
	}

	@Override
	protected HttpRequest createRequest(int page) {
		// Unlike BusinessServiceFragment, the page number is passed on, so each page is requested
		// separately.
		return ApiRequests.getClassNeedList(page);
	}

	@Override
	protected ClickableRecyclerAdapter createAdapter() {
		ReservationAdapter adapter = new ReservationAdapter(getDataList(), getContext());
		adapter.setListener(this);
		return adapter;
	}

	@Override
	public void onItemClick(int position) {
	}
}
