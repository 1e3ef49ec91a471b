/*
 * Shows service categories from GatewayApi2.getThingsList(1) in a three-column grid without
 * paging, and appends two fixed query entries after the server items. A tap on either fixed entry
 * opens its own query screen. Any other item opens ServiceTypeActivity for that category with
 * dis_type 1.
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

import java.util.List;

/**
 * 服务事项列表
 */

public class IndividualServiceFragment extends BaseRefreshListFragment<EnterpriseModel.ListEntity> implements BaseRefreshListAdapter.OnItemClickListener {


    @Override
    protected boolean canLoadMore() {
        return false;
    }

    @Override
    protected HttpRequest getApi(int pageDataNum) {
        // pageDataNum is ignored because canLoadMore returns false, so the same single page is
        // always requested.
        return GatewayApi2.getThingsList(1);
    }

    @Override
    protected BaseRefreshListAdapter getRefreshListAdapter() {
        CompanyServiceAdapter baseRefreshListAdapter = new CompanyServiceAdapter(getDataList());
        baseRefreshListAdapter.setOnItemClickListener(this);
        return baseRefreshListAdapter;
    }

    @Override
    protected List<EnterpriseModel.ListEntity> getModelDataList(BaseModel model) {
        // The fixed entry search1 is added only when isDataEmpty reports data and the list is
        // non-null, while search is added whenever the list is non-null. Example: 5 server items
        // give 7 entries ending search1, search. A non-null list on a model that isDataEmpty
        // reports empty gives only search, and a null list is returned as null.
        EnterpriseModel individualModel = (EnterpriseModel) model;
        EnterpriseModel.ListEntity listEntity = new EnterpriseModel.ListEntity();
        listEntity.id = "search1";
        listEntity.genre = "就业失业登记证查询";
        listEntity.img = "";
        if (!isDataEmpty(individualModel)) {
            if (individualModel.data != null) {
                individualModel.data.add(listEntity);
            }
        }
        EnterpriseModel.ListEntity listEntity1 = new EnterpriseModel.ListEntity();
        listEntity1.id = "search";
        listEntity1.genre = "失业人员档案查询";
        listEntity1.img = "";
        if (individualModel.data != null) {
            individualModel.data.add(listEntity1);
        }
        return individualModel.data;
    }

    @Override
    public void onItemClick(int position) {

        // Ids search and search1 come from the fixed entries added in getModelDataList; every
        // other id is a server category passed on with category_type 2.
        if (getDataList().get(position).id.equals("search")) {
            Intent intent = new Intent(getActivity(), KeepFileActivity.class);
            startActivity(intent);
        } else if (getDataList().get(position).id.equals("search1")) {
            Intent intent1 = new Intent(getActivity(), CardSearchActivity.class);
            startActivity(intent1);
        } else {
            Intent intent = new Intent(getActivity(), ServiceTypeActivity.class);
            intent.putExtra("category", getDataList().get(position).id);
            intent.putExtra("category_type", 2);
            intent.putExtra("dis_type", 1);//个人
            startActivity(intent);
        }

    }

    @Override
    protected int isGridViewNum() {
        return 3;
    }

    @Override
    protected Boolean isGridView() {
        return true;
    }

    @Override
    protected String setTipText() {
        return "数据加载失败！";
    }

    @Override
    protected int setResid() {
        return R.dimen.dp_1;
    }

}
