/*
 * Shows a paged, pull-to-refresh list of certificates built on BaseRefreshListFragment. The base
 * class drives paging and display; this class supplies the request for each page, the adapter, how
 * to pull the row list out of a reply, the layout and the empty-list tip. Rows are single-column,
 * and item clicks are received but do nothing.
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
 * @Description : 就业证书
 * @Project : TsfPlatform
 */

public class JiuyeCertificateFragment extends BaseRefreshListFragment<CertificateListModel.DataEntity> implements BaseRefreshListAdapter.OnItemClickListener {

    private String resTypeId="";

    /**
     * Stores the id under the "news_type_id" argument key.
     */
    public static JiuyeCertificateFragment newInstance(String newsTypeId) {
        JiuyeCertificateFragment spf = new JiuyeCertificateFragment();
        Bundle bundle = new Bundle();
        bundle.putString("news_type_id", newsTypeId);
        spf.setArguments(bundle);
        return spf;
    }

    @Override
    protected void onSetContentViewAfter(View contentView) {
        super.onSetContentViewAfter(contentView);
    }

    @Override
    protected HttpRequest getApi(int pageNum) {
        // Each page request passes fixed values "2" and "" along with the page number that the
        // base class supplies.
        return   ApiRequests.searchCard("2","",pageNum);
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
    protected int setResid() {
        // Returns a dimension resource id, not a pixel value.
        return R.dimen.dp_1;
    }
    @Override
    protected String setTipText() {
        return "您还没有获得证书";
    }
    @Override
    protected BaseRefreshListAdapter getRefreshListAdapter() {
        // The adapter wraps the base class's own data list from getDataList, so rows the base adds
        // reach the adapter directly.
        CertificateAdapter mHistoryAdapter = new CertificateAdapter(getDataList());
        mHistoryAdapter.setOnItemClickListener(this);
        return mHistoryAdapter;
    }

    @Override
    protected List<CertificateListModel.DataEntity> getModelDataList(BaseModel model) {
        // The cast assumes every reply for this list is a CertificateListModel; its data field
        // becomes the rows for the page.
        CertificateListModel certificateListModel = (CertificateListModel) model;
        return certificateListModel.data;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_signup_list;
    }

    @Override
    public void onItemClick(int pos) {
    }
}
