/*
 * Lists workers for one id, page by page, in a linear layout, and opens TeacherInfoActivity for a
 * tapped worker. newInstance puts the id in the arguments under "id". initViews copies it into
 * teacherId before calling super.initViews, and createRequest sends it with the page number to
 * getOrganInfoTeacher. parseList reads the workers list from WorkerListResponse. AvatarAdapter and
 * onItemClick share getDataList().
 */
package com.wellenia.lykj.tsfplatform.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.wellenia.lykj.tsfplatform.R;
import com.wellenia.lykj.tsfplatform.adapter.AvatarAdapter;
import com.wellenia.lykj.tsfplatform.app.BaseListFragment;
import com.wellenia.lykj.tsfplatform.app.ClickableRecyclerAdapter;
import com.wellenia.lykj.tsfplatform.model2.BaseModel;
import com.wellenia.lykj.tsfplatform.model.WorkerListResponse;
import com.wellenia.lykj.tsfplatform.api.ApiRequests;
import com.wellenia.lykj.tsfplatform.net.HttpRequest;

import java.util.List;

public class TeacherListFragment extends BaseListFragment<WorkerListResponse.WorkerItem>
		implements ClickableRecyclerAdapter.OnItemClickListener {

	/**
	 * Use this factory: initViews reads the "id" argument, and without arguments getArguments() is
	 * null.
	 */
	public static TeacherListFragment newInstance(String id) {
		TeacherListFragment organFragment = new TeacherListFragment();
		Bundle bundle = new Bundle();
		bundle.putString("id", id);
		organFragment.setArguments(bundle);
		return organFragment;
	}

	/**
	 * The empty default is always replaced in initViews, by null if the bundle has no "id" entry.
	 */
	private String teacherId = "";

	@Override
	protected void initViews(View view) {
		// Set before super.initViews(view) is called, because createRequest reads it.
		teacherId = getArguments().getString("id");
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
		return R.layout.fragment_recycler_list;
	}

	@Override
	protected int getSpanCount() {
		return 0;
	}

	@Override
	protected List<WorkerListResponse.WorkerItem> parseList(BaseModel m) {
		WorkerListResponse item = (WorkerListResponse) m;
		return item.workers;
	}

	@Override
	protected HttpRequest createRequest(int page) {
		return ApiRequests.getOrganInfoTeacher(teacherId, page);
	}

	@Override
	protected ClickableRecyclerAdapter createAdapter() {
		AvatarAdapter adapter = new AvatarAdapter(getDataList(), getContext());
		// AvatarAdapter takes its listener through setClickListener rather than setListener.
		adapter.setClickListener(this);
		return adapter;
	}

	@Override
	public void onItemClick(int position) {
		Intent intent = new Intent(getContext(), TeacherInfoActivity.class);
		// The worker's id is forwarded under "id".
		intent.putExtra("id", getDataList().get(position).id);
		startActivity(intent);
	}
}
