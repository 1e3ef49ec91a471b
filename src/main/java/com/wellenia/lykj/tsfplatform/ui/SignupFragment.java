/*
 * Lists enrolment records page by page and opens the class detail screen for a tapped record.
 * getApi asks ApiRequests.getEnrollList for the given page, and each reply is cast to SignupModel
 * with its data list returned to the base fragment. SignupAdapter is built on that same data list,
 * and the fragment registers as its click listener, so a click index maps straight into the list.
 */
package com.wellenia.lykj.tsfplatform.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.wellenia.lykj.tsfplatform.model2.BaseModel;
import com.wellenia.lykj.tsfplatform.net.HttpRequest;
import com.wellenia.lykj.tsfplatform.R;
import com.wellenia.lykj.tsfplatform.adapter.SignupAdapter;
import com.wellenia.lykj.tsfplatform.app.BaseRefreshListAdapter;
import com.wellenia.lykj.tsfplatform.app.BaseRefreshListFragment;
import com.wellenia.lykj.tsfplatform.model.SignupModel;
import com.wellenia.lykj.tsfplatform.api.ApiRequests;

import java.util.List;

public class SignupFragment extends BaseRefreshListFragment<SignupModel.DataEntity> implements BaseRefreshListAdapter.OnItemClickListener {
    private String resTypeId = "";

    public static SignupFragment newInstance(String riteria) {
        SignupFragment fragment = new SignupFragment();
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
        return ApiRequests.getEnrollList(page);
    }


    @Override
    protected BaseRefreshListAdapter getRefreshListAdapter() {
        SignupAdapter adapter = new SignupAdapter(getDataList());
        adapter.setOnItemClickListener(this);
        return adapter;
    }

    @Override
    protected List<SignupModel.DataEntity> getModelDataList(BaseModel data) {
        // The cast assumes the reply to getEnrollList is a SignupModel, and its data list is
        // returned as is.
        SignupModel model = (SignupModel) data;
        return model.data;
    }

    @Override
    public void onItemClick(int position) {
        Intent intent = new Intent(getContext(), PeixunInfoActivity.class);
        // The record's class_id, not an id of its own, is passed as "id". This opens
        // PeixunInfoActivity on the enrolled class, the same screen the organisation class list
        // opens.
        intent.putExtra("id", getDataList().get(position).class_id);
        startActivity(intent);

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_signup_list;
    }

    @Override
    protected int setResid() {
        // This list uses the dp_10 resource where the organisation and policy lists use dp_1.
        return R.dimen.dp_10;
    }

    @Override
    protected String setTipText() {
        // Empty-state text shown when there are no enrolment records yet.
        return "暂无报名记录";
    }
}
