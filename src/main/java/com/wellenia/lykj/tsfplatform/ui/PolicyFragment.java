/*
 * Shows a paged, single-column list of policies for one type id and opens a policy's detail screen
 * when one is tapped. The id travels in the arguments under "news_type_id" and is copied into
 * resTypeId before the base setup runs. getApi sends it with the page number to
 * NewsPolicyApi.policyListRequest. Replies are cast to PolicyListModel, and their data list feeds
 * the base fragment's list, which PolicyListAdapter and onItemClick share.
 */
package com.wellenia.lykj.tsfplatform.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.wellenia.lykj.tsfplatform.model2.BaseModel;
import com.wellenia.lykj.tsfplatform.net.HttpRequest;
import com.wellenia.lykj.tsfplatform.R;
import com.wellenia.lykj.tsfplatform.adapter.PolicyListAdapter;
import com.wellenia.lykj.tsfplatform.app.BaseRefreshListAdapter;
import com.wellenia.lykj.tsfplatform.app.BaseRefreshListFragment;
import com.wellenia.lykj.tsfplatform.model.PolicyListModel;
import com.wellenia.lykj.tsfplatform.api.NewsPolicyApi;

import java.util.List;

public class PolicyFragment extends BaseRefreshListFragment<PolicyListModel.ListEntity> implements BaseRefreshListAdapter.OnItemClickListener {

    /**
     * This field has no default and is set only from the "news_type_id" argument in
     * onSetContentViewAfter.
     */
    private String resTypeId;

    public static PolicyFragment newInstance(String riteria) {
        PolicyFragment fragment = new PolicyFragment();
        Bundle bundle = new Bundle();
        bundle.putString("news_type_id", riteria);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected Boolean isGridView() {
        return false;
    }

    @Override
    protected int isGridViewNum() {
        return 0;
    }

    @Override
    protected void onSetContentViewAfter(View contentView) {
        // The id is read before the super call so that it is in place if the base setup issues the
        // first request, and a missing arguments bundle throws here.
        resTypeId = getArguments().getString("news_type_id");
        super.onSetContentViewAfter(contentView);
    }

    @Override
    protected HttpRequest getApi(int page) {
        return NewsPolicyApi.policyListRequest(resTypeId,page);

    }

    @Override
    protected BaseRefreshListAdapter getRefreshListAdapter() {
        PolicyListAdapter adapter = new PolicyListAdapter(getDataList());
        adapter.setOnItemClickListener(this);
        return adapter;
    }


    @Override
    protected List<PolicyListModel.ListEntity> getModelDataList(BaseModel data) {
        PolicyListModel model = (PolicyListModel) data;
        return model.data;
    }

    @Override
    public void onItemClick(int position) {
        Intent intent = new Intent(getContext(), PolicyInfoActivity.class);
        // The policy's id is sent to PolicyInfoActivity as "id", taken from the list at the tapped
        // position.
        intent.putExtra("id", getDataList().get(position).id);
        startActivity(intent);

    }

    @Override
    protected int getLayoutResId() {
        // This list uses fragment_refresh_list rather than the fragment_signup_list layout shared
        // by the organisation and signup lists.
        return R.layout.fragment_refresh_list;
    }

    @Override
    protected int setResid() {
        return R.dimen.dp_1;
    }

    @Override
    protected String setTipText() {
        return "没有找到相关政策";
    }
}
