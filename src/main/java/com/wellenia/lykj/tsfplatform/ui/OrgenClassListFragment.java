/*
 * Shows a paged, single-column list of classes for one organisation id and opens a class's detail
 * screen when one is tapped. newInstance stores the id under "id", and onSetContentViewAfter
 * copies it into resTypeId. getApi then sends resTypeId and the page number to
 * ApiRequests.getOrganInfoClass. Each response is cast to PeixunListModel and its data list goes
 * back to the base fragment, whose data list also backs PeixunListAdapter and onItemClick.
 */
package com.wellenia.lykj.tsfplatform.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.wellenia.lykj.tsfplatform.model2.BaseModel;
import com.wellenia.lykj.tsfplatform.net.HttpRequest;
import com.wellenia.lykj.tsfplatform.R;
import com.wellenia.lykj.tsfplatform.adapter.PeixunListAdapter;
import com.wellenia.lykj.tsfplatform.app.BaseRefreshListAdapter;
import com.wellenia.lykj.tsfplatform.app.BaseRefreshListFragment;
import com.wellenia.lykj.tsfplatform.model.PeixunListModel;
import com.wellenia.lykj.tsfplatform.api.ApiRequests;

import java.util.List;

public class OrgenClassListFragment extends BaseRefreshListFragment<PeixunListModel.ListEntity> implements BaseRefreshListAdapter.OnItemClickListener {
    private String resTypeId = "";

    /**
     * Create the fragment through this factory, because onSetContentViewAfter reads the "id"
     * argument and getArguments() would be null without this bundle.
     */
    public static OrgenClassListFragment newInstance(String riteria) {
        OrgenClassListFragment fragment = new OrgenClassListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", riteria);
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
        // The id is read before the super call so that resTypeId is already set if the base setup
        // issues the first request.
        this.resTypeId = getArguments().getString("id");
        super.onSetContentViewAfter(contentView);
    }

    @Override
    protected HttpRequest getApi(int page) {
    return ApiRequests.getOrganInfoClass(resTypeId,page);
    }

    @Override
    protected BaseRefreshListAdapter getRefreshListAdapter() {
        PeixunListAdapter adapter = new PeixunListAdapter(getDataList(),getContext());
        adapter.setOnItemClickListener(this);
        return adapter;
    }

    @Override
    protected List<PeixunListModel.ListEntity> getModelDataList(BaseModel data) {
        // The cast assumes the reply to getOrganInfoClass is a PeixunListModel, and a null data
        // field is returned unchanged.
        PeixunListModel model = (PeixunListModel) data;
        return model.data;
    }

    @Override
    public void onItemClick(int position) {
        Intent intent = new Intent(getContext(), PeixunInfoActivity.class);
        // position indexes the same list the adapter was built on, and the entity's id is passed
        // on as the "id" extra.
        intent.putExtra("id", getDataList().get(position).id);
        startActivity(intent);

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_signup_list;
    }

    @Override
    protected int setResid() {
        return R.dimen.dp_1;
    }

    @Override
    protected String setTipText() {
        // Empty-state text shown when no class openings are found.
        return "没有找到开班信息";
    }
}
