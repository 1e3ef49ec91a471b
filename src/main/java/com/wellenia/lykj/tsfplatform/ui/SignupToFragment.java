/*
 * Lists the entries returned by ApiRequests.getClassNeedList page by page, in the same layout and
 * with the same empty text as SignupFragment. Each reply is cast to SignupToModel and its data
 * list goes back to the base fragment. SignupToAdapter is built on that same list with the
 * fragment's context, and the fragment registers itself as the adapter's click listener.
 */
package com.wellenia.lykj.tsfplatform.ui;

import android.os.Bundle;
import android.view.View;

import com.wellenia.lykj.tsfplatform.model2.BaseModel;
import com.wellenia.lykj.tsfplatform.net.HttpRequest;
import com.wellenia.lykj.tsfplatform.R;
import com.wellenia.lykj.tsfplatform.adapter.SignupToAdapter;
import com.wellenia.lykj.tsfplatform.app.BaseRefreshListAdapter;
import com.wellenia.lykj.tsfplatform.app.BaseRefreshListFragment;
import com.wellenia.lykj.tsfplatform.model.SignupToModel;
import com.wellenia.lykj.tsfplatform.api.ApiRequests;

import java.util.List;

public class SignupToFragment extends BaseRefreshListFragment<SignupToModel.DataEntity> implements BaseRefreshListAdapter.OnItemClickListener {


    private String resTypeId = "";

    public static SignupToFragment newInstance(String riteria) {
        SignupToFragment fragment = new SignupToFragment();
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

        super.onSetContentViewAfter(contentView);
    }

    @Override
    protected HttpRequest getApi(int page) {
        // Only the page number goes into the request.
        return ApiRequests.getClassNeedList( page);
    }

    @Override
    protected BaseRefreshListAdapter getRefreshListAdapter() {
        // Unlike SignupAdapter, this adapter also receives the context.
        SignupToAdapter adapter = new SignupToAdapter(getDataList(),getContext());
        adapter.setOnItemClickListener(this);
        return adapter;
    }

    @Override
    protected List<SignupToModel.DataEntity> getModelDataList(BaseModel data) {
        // The cast assumes the reply to getClassNeedList is a SignupToModel, and a null data field
        // is returned unchanged.
        SignupToModel model = (SignupToModel) data;
        return model.data;
    }

    @Override
    public void onItemClick(int position) {
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_signup_list;
    }


    @Override
    protected int setResid() {
        // This list uses dp_10, the same resource as SignupFragment.
        return R.dimen.dp_10;
    }

    @Override
    protected String setTipText() {
        return "暂无报名记录";
    }
}
