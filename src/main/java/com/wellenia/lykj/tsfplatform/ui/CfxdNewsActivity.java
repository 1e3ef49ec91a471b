/*
 * Fills in the hooks of BaseRefreshListActivity to show a paged news list. createRequest builds
 * the request for each page, parseList pulls the items out of the reply, and createAdapter shows
 * them as image-and-text rows. Tapping a row opens NewsInfoActivity for that item's id.
 */
package com.wellenia.lykj.tsfplatform.ui;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.wellenia.lykj.tsfplatform.R;
import com.wellenia.lykj.tsfplatform.adapter.ImageTextAdapter;
import com.wellenia.lykj.tsfplatform.api.NewsPolicyApi;
import com.wellenia.lykj.tsfplatform.app.BaseRefreshListActivity;
import com.wellenia.lykj.tsfplatform.app.ClickableRecyclerAdapter;
import com.wellenia.lykj.tsfplatform.model.NewsListResponse;
import com.wellenia.lykj.tsfplatform.model2.BaseModel;
import com.wellenia.lykj.tsfplatform.net.HttpRequest;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class CfxdNewsActivity extends BaseRefreshListActivity<NewsListResponse.NewsItem> implements ClickableRecyclerAdapter.OnItemClickListener {

	@Override
	protected List<NewsListResponse.NewsItem> parseList(BaseModel response) {
		return ((NewsListResponse) response).newsList;
	}

	@Override
	protected HttpRequest createRequest(int page) {
		// Category "4" is fixed, so this screen shows only that category; page is passed through
		// from the base class.
		return NewsPolicyApi.newsListRequest("4", page);
	}

	@Override
	protected ClickableRecyclerAdapter createAdapter() {
		// The adapter shares the base class's data list, so a position from a click indexes the
		// same items.
		ImageTextAdapter adapter = new ImageTextAdapter(getDataList());
		adapter.setListener(this);
		return adapter;
	}

	@Override
	protected Boolean useGridLayout() {
		return false;
	}

	@Override
	protected int getSpanCount() {
		// The list is not a grid, so the span count is unused.
		return 0;
	}

	@Override
	protected void initViews() {
	}

	@Override
	protected void beforeInit() {
		((TextView) findViewById(R.id.tv_center)).setText("新闻资讯");
		findViewById(R.id.iv_back).setOnClickListener(this);
		findViewById(R.id.tv_right).setOnClickListener(this);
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
	protected int getDividerRes() {
		return R.dimen.list_divider_size;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_list;
	}

	@Override
	public void onItemClick(int position) {
		MobclickAgent.onEvent(this, "xwdt");
		Intent intent = new Intent(this, NewsInfoActivity.class);
		// Only the item's id is passed; NewsInfoActivity reads it from the "id" extra.
		intent.putExtra("id", getDataList().get(position).id);
		startActivity(intent);
	}

}
