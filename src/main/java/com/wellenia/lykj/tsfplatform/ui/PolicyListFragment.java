/*
 * Lists policy news items of one news type, page by page, and opens PolicyInfoActivity for a
 * tapped item. newInstance stores the type id in the arguments. initViews copies it into
 * newsTypeId before delegating to super.initViews, and createRequest sends it with the page
 * number. parseList reads the news list from ImageNewsListResponse. ItemListAdapter and
 * onItemClick share the list from getDataList().
 */
package com.wellenia.lykj.tsfplatform.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.wellenia.lykj.tsfplatform.R;
import com.wellenia.lykj.tsfplatform.adapter.ItemListAdapter;
import com.wellenia.lykj.tsfplatform.app.BaseListFragment;
import com.wellenia.lykj.tsfplatform.app.ClickableRecyclerAdapter;
import com.wellenia.lykj.tsfplatform.model2.BaseModel;
import com.wellenia.lykj.tsfplatform.api.NewsPolicyApi;
import com.wellenia.lykj.tsfplatform.model.ImageNewsListResponse;
import com.wellenia.lykj.tsfplatform.net.HttpRequest;

import java.util.List;

public class PolicyListFragment extends BaseListFragment<ImageNewsListResponse.ImageNews> 
		implements ClickableRecyclerAdapter.OnItemClickListener {

	/**
	 * Build the fragment through this factory: initViews reads "news_type_id" from getArguments(),
	 * which returns null when no arguments were set, so the lookup would throw.
	 */
	public static PolicyListFragment newInstance(String id) {
		PolicyListFragment fragment = new PolicyListFragment();
		Bundle bundle = new Bundle();
		bundle.putString("news_type_id", id);
		fragment.setArguments(bundle);
		return fragment;
	}

	private String newsTypeId;

	@Override
	protected void initViews(View view) {
		// Assigned before super.initViews(view) is called; createRequest depends on this value.
		newsTypeId = getArguments().getString("news_type_id");
		super.initViews(view);
	}

	@Override
	protected Boolean isGridLayout() {
		return false;
	}

	@Override
	protected int getItemSpacing() {
		return R.dimen.space;
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.fragment_policy_list;
	}

	// Linear list: no span count
	@Override
	protected int getSpanCount() {
		return 0;
	}

	@Override
	protected List<ImageNewsListResponse.ImageNews> parseList(BaseModel m) {
		// Unchecked cast: the model must be an ImageNewsListResponse; the items are in its news
		// field.
		ImageNewsListResponse item = (ImageNewsListResponse) m;
		return item.news;
	}

	@Override
	protected HttpRequest createRequest(int page) {
		return NewsPolicyApi.policyListRequest(newsTypeId, page);
	}

	@Override
	protected ClickableRecyclerAdapter createAdapter() {
		ItemListAdapter adapter = new ItemListAdapter(getDataList());
		adapter.setListener(this);
		return adapter;
	}

	@Override
	public void onItemClick(int position) {
		Intent intent = new Intent(getContext(), PolicyInfoActivity.class);
		// Only the item's id is passed on, under the "id" key.
		intent.putExtra("id", getDataList().get(position).id);
		startActivity(intent);
	}
}
