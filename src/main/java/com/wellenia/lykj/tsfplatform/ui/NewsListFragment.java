/*
 * Shows one news category as a paged list on top of BaseListFragment. The type id comes from the
 * arguments. This class supplies the page request, the parsing of each NewsListResponse, a linear
 * ImageTextAdapter over the base class's data list, and a click handler that opens the chosen
 * article.
 */
package com.wellenia.lykj.tsfplatform.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.wellenia.lykj.tsfplatform.R;
import com.wellenia.lykj.tsfplatform.adapter.ImageTextAdapter;
import com.wellenia.lykj.tsfplatform.api.NewsPolicyApi;
import com.wellenia.lykj.tsfplatform.app.BaseListFragment;
import com.wellenia.lykj.tsfplatform.app.ClickableRecyclerAdapter;
import com.wellenia.lykj.tsfplatform.model2.BaseModel;
import com.wellenia.lykj.tsfplatform.net.HttpRequest;
import com.wellenia.lykj.tsfplatform.model.NewsListResponse;

import java.util.List;

public class NewsListFragment extends BaseListFragment<NewsListResponse.NewsItem> implements ClickableRecyclerAdapter.OnItemClickListener {
    private String newsTypeId;

    public static NewsListFragment newInstance(String newsTypeId) {
        NewsListFragment fragment = new NewsListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("news_type_id", newsTypeId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getItemSpacing() {
        return R.dimen.common_divider_width;
    }

    @Override
    protected int getSpanCount() {
        // Span count 0 together with isGridLayout false selects a plain linear list, so the span
        // count is not used as a column count.
        return 0;
    }

    @Override
    protected Boolean isGridLayout() {
        return false;
    }

    @Override
    protected List<NewsListResponse.NewsItem> parseList(BaseModel model) {
        // The cast assumes every model the base class passes here is a NewsListResponse. Its
        // newsList is returned as it is, without a copy.
        return ((NewsListResponse) model).newsList;
    }

    @Override
    protected void initViews(View view) {
        // The type id is read before super.initViews, so the field is set before any base setup
        // runs. createRequest uses it for every page.
        newsTypeId = getArguments().getString("news_type_id");
        super.initViews(view);
    }

    @Override
    protected HttpRequest createRequest(int page) {
        return NewsPolicyApi.newsListRequest(newsTypeId, page);
    }

    @Override
    protected ClickableRecyclerAdapter createAdapter() {
        // The adapter is built over getDataList(), and onItemClick indexes that same list, so a
        // clicked position maps to the item shown in that row.
        ImageTextAdapter adapter = new ImageTextAdapter(getDataList());
        adapter.setListener(this);
        return adapter;
    }

    @Override
    public void onItemClick(int position) {
        Intent intent = new Intent(getContext(), NewsInfoActivity.class);
        intent.putExtra("id", getDataList().get(position).id);
        startActivity(intent);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.common_list_fragment;
    }
}
