/*
 * Shows the user's certificates as a single-column, paged list. The base refresh-list fragment
 * asks getApi for the request that loads a given page. getModelDataList pulls the entries out of
 * the response. CertificateAdapter renders getDataList(), with this fragment registered as its
 * click listener.
 */
package com.wellenia.lykj.tsfplatform.ui;

import android.os.Bundle;
import android.view.View;

import com.wellenia.lykj.tsfplatform.model2.BaseModel;
import com.wellenia.lykj.tsfplatform.net.HttpRequest;
import com.wellenia.lykj.tsfplatform.R;
import com.wellenia.lykj.tsfplatform.adapter.CertificateAdapter;
import com.wellenia.lykj.tsfplatform.app.BaseRefreshListAdapter;
import com.wellenia.lykj.tsfplatform.app.BaseRefreshListFragment;
import com.wellenia.lykj.tsfplatform.model.CertificateListModel;
import com.wellenia.lykj.tsfplatform.api.ApiRequests;

import java.util.List;

/**
 * 创业证书
 *
 */
public class ChuangyeCertificateFragment extends BaseRefreshListFragment<CertificateListModel.DataEntity> implements BaseRefreshListAdapter.OnItemClickListener {
    private String resTypeId = "";

    @Override
    protected Boolean isGridView() {
        return false;
    }

    /**
     * Stores the id in the arguments bundle under the key news_type_id so that it survives
     * fragment recreation.
     */
    public static ChuangyeCertificateFragment newInstance(String resTypeId) {
        ChuangyeCertificateFragment fragment = new ChuangyeCertificateFragment();
        Bundle args = new Bundle();
        args.putString("news_type_id", resTypeId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int setResid() {
        return R.dimen.dp_1;
    }

    @Override
    protected void onSetContentViewAfter(View view) {
        super.onSetContentViewAfter(view);
    }

    @Override
    protected HttpRequest getApi(int page) {
        // The first two search arguments are fixed, so only the page number changes from one
        // request to the next.
        return ApiRequests.searchCard("1", "", page);
    }

    @Override
    protected String setTipText() {
        // Tip text that the base fragment gets through this hook.
        return "您还没有获得证书";
    }

    @Override
    protected BaseRefreshListAdapter getRefreshListAdapter() {
        CertificateAdapter certificateAdapter = new CertificateAdapter(getDataList());
        certificateAdapter.setOnItemClickListener(this);
        return certificateAdapter;
    }

    @Override
    protected int isGridViewNum() {
        return 0;
    }

    @Override
    protected List<CertificateListModel.DataEntity> getModelDataList(BaseModel data) {
        // The cast assumes that the request built in getApi answers with a CertificateListModel;
        // any other model type throws ClassCastException here.
        CertificateListModel model = (CertificateListModel) data;
        return model.data;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_signup_list;
    }

    @Override
    public void onItemClick(int position) {
    }
}
