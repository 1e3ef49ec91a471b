/*
 * Shows enterprise service categories in a three-column grid loaded by one request, with paging
 * turned off through canLoadMore. getApi ignores the page number. getModelDataList turns the
 * returned EnterpriseModel into the list the adapter shows. onItemClick sends a tapped entry, by
 * its id, to one of three activities.
 */
package com.wellenia.lykj.tsfplatform.ui;

import android.content.Intent;

import com.wellenia.lykj.tsfplatform.model2.BaseModel;
import com.wellenia.lykj.tsfplatform.net.HttpRequest;
import com.wellenia.lykj.tsfplatform.R;
import com.wellenia.lykj.tsfplatform.adapter.CompanyServiceAdapter;
import com.wellenia.lykj.tsfplatform.app.BaseRefreshListAdapter;
import com.wellenia.lykj.tsfplatform.app.BaseRefreshListFragment;
import com.wellenia.lykj.tsfplatform.model.EnterpriseModel;
import com.wellenia.lykj.tsfplatform.api.GatewayApi2;

import java.util.ArrayList;
import java.util.List;

/**
 * 中小微企业fragment
 *
 */
public class CompanyServiceFragment extends BaseRefreshListFragment<EnterpriseModel.ListEntity> implements BaseRefreshListAdapter.OnItemClickListener {
    @Override
    protected Boolean isGridView() {
        return true;
    }

    @Override
    protected boolean canLoadMore() {
        return false;
    }

    @Override
    protected int isGridViewNum() {
        return 3;
    }

    @Override
    protected HttpRequest getApi(int page) {
        // The page argument is ignored and the constant 2 selects which list is fetched, so every
        // call builds the same request.
        return GatewayApi2.getThingsList(2);
    }

    @Override
    protected int setResid() {
        return R.dimen.dp_1;
    }

    @Override
    protected String setTipText() {
        return "数据加载失败！";
    }

    @Override
    protected BaseRefreshListAdapter getRefreshListAdapter() {
        CompanyServiceAdapter adapter = new CompanyServiceAdapter(getDataList());
        adapter.setOnItemClickListener(this);
        return adapter;
    }

    @Override
    protected List<EnterpriseModel.ListEntity> getModelDataList(BaseModel data) {
        EnterpriseModel model = (EnterpriseModel) data;
        // When the model counts as empty and carries no list, an empty list is put in its place,
        // so the base fragment gets a list rather than null in that case.
        if (isDataEmpty(model) && model.data == null)
            model.data = new ArrayList<>();
        return model.data;
    }

    @Override
    public void onItemClick(int position) {
        // The ids search and search1 open the archive and card search screens, and every other id
        // is treated as a category; an entry whose id is null throws NullPointerException before
        // any branch runs.
        if (getDataList().get(position).id.equals("search")) {
            Intent intent = new Intent(getActivity(), KeepFileActivity.class);
            startActivity(intent);
        } else if (getDataList().get(position).id.equals("search1")) {
            Intent intent = new Intent(getActivity(), CardSearchActivity.class);
            startActivity(intent);
        } else {
            // Category entries pass their id along with category_type 2 and dis_type 2 as extras
            // to ServiceTypeActivity.
            Intent intent = new Intent(getActivity(), ServiceTypeActivity.class);
            intent.putExtra("category", getDataList().get(position).id);
            intent.putExtra("category_type", 2);
            intent.putExtra("dis_type", 2);
            startActivity(intent);
        }
    }
}
