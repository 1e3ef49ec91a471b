/*
 * Shows a paged, refreshable news list for one news type, with loading and paging done by
 * BaseRefreshListFragment. The base class calls getApi with a page number and unpacks each reply
 * through getModelDataList into getDataList(). The adapter from getRefreshListAdapter displays
 * that list. The type id travels in the arguments Bundle written by newInstance and is read in
 * onSetContentViewAfter before the base class's version runs.
 */
package com.wellenia.lykj.tsfplatform.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.wellenia.lykj.tsfplatform.model2.BaseModel;
import com.wellenia.lykj.tsfplatform.net.HttpRequest;
import com.wellenia.lykj.tsfplatform.R;
import com.wellenia.lykj.tsfplatform.adapter.NewsListAdapter;
import com.wellenia.lykj.tsfplatform.app.BaseRefreshListAdapter;
import com.wellenia.lykj.tsfplatform.app.BaseRefreshListFragment;
import com.wellenia.lykj.tsfplatform.model.NewListModel;
import com.wellenia.lykj.tsfplatform.api.NewsPolicyApi;

import java.util.List;

public class NewsFragment extends BaseRefreshListFragment<NewListModel.ListEntity> implements BaseRefreshListAdapter.OnItemClickListener {

    private String resTypeId;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_refresh_list;
    }


    @Override
    protected Boolean isGridView() {
        return false;
    }

    /**
     * The fragment must be created through this method, because onSetContentViewAfter reads
     * "news_type_id" from getArguments().
     */
    public static NewsFragment newInstance(String resTypeId) {
        NewsFragment fragment = new NewsFragment();
        Bundle bundle = new Bundle();
        bundle.putString("news_type_id", resTypeId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void onSetContentViewAfter(View contentView) {
        // Read before the super call, so resTypeId is already set by the time the base setup
        // continues.
        resTypeId = getArguments().getString("news_type_id");
        super.onSetContentViewAfter(contentView);
    }
    @Override
    protected int isGridViewNum() {
        return 0;
    }

    @Override
    protected int setResid() {
        return R.dimen.dp_1;
    }

    @Override
    protected String setTipText() {
        return "没有找到相关新闻";
    }

    @Override
    protected HttpRequest getApi(int PageNo) {
        // Every page request, including refreshes, uses the stored type id together with the page
        // number supplied by the base class.
        return NewsPolicyApi.newsListRequest(resTypeId, PageNo);
    }

    @Override
    protected BaseRefreshListAdapter getRefreshListAdapter() {
        // The adapter wraps getDataList(), so it shows exactly what the base class loads, and taps
        // go back to this fragment's onItemClick.
        NewsListAdapter newsListAdapter = new NewsListAdapter(getDataList());
        newsListAdapter.setOnItemClickListener(this);
        return newsListAdapter;
    }

    @Override
    protected List<NewListModel.ListEntity> getModelDataList(BaseModel model) {
        return ((NewListModel) model).data;
    }

    @Override
    public void onItemClick(int position) {
        Intent intent = new Intent(getContext(), NewsInfoActivity.class);
        // The position indexes getDataList(), the same list the adapter draws, to find the id
        // passed to NewsInfoActivity.
        intent.putExtra("id", getDataList().get(position).id);
        startActivity(intent);
    }
}
