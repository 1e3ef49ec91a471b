/*
 * Shows department services in a three-column grid loaded by one request, with paging off, and
 * adds two fixed search shortcuts to the fetched list. getModelDataList casts the response to
 * GsystemModel and appends the shortcut entries after the server's items. onItemClick then uses
 * each entry's id to open the matching search screen. Any other id opens ServiceTypeActivity with
 * category_type 1.
 */
package com.wellenia.lykj.tsfplatform.ui;

import android.content.Intent;

import com.wellenia.lykj.tsfplatform.model2.BaseModel;
import com.wellenia.lykj.tsfplatform.net.HttpRequest;
import com.wellenia.lykj.tsfplatform.R;
import com.wellenia.lykj.tsfplatform.adapter.DepServiceAdapter;
import com.wellenia.lykj.tsfplatform.app.BaseRefreshListAdapter;
import com.wellenia.lykj.tsfplatform.app.BaseRefreshListFragment;
import com.wellenia.lykj.tsfplatform.model.GsystemModel;
import com.wellenia.lykj.tsfplatform.api.GatewayApi2;

import java.util.List;

/**
 * 部门服务
 *
 */
public class DepServiceFragment extends BaseRefreshListFragment<GsystemModel.ListEntity> implements BaseRefreshListAdapter.OnItemClickListener {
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
        // Takes no page argument, so each refresh reloads the whole list.
        return GatewayApi2.getGsystemList();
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
        DepServiceAdapter adapter = new DepServiceAdapter(getDataList());
        adapter.setOnItemClickListener(this);
        return adapter;
    }

    @Override
    protected List<GsystemModel.ListEntity> getModelDataList(BaseModel data) {
        GsystemModel model = (GsystemModel) data;
        // The shortcuts are built anew for each response and are added only when the model is
        // non-empty and has a list, so an empty response gets no shortcuts. For example, three
        // fetched items become five, with search1 at index 3 and search at index 4.
        GsystemModel.ListEntity entity = new GsystemModel.ListEntity();
        entity.id = "search1";
        entity.name = "就业失业登记证查询";
        if (!isDataEmpty(model) && model.data != null)
            model.data.add(entity);
        GsystemModel.ListEntity entity1 = new GsystemModel.ListEntity();
        entity1.id = "search";
        entity1.name = "失业人员档案查询";
        // Uses the same guard as the first shortcut, so both shortcuts appear together or not at
        // all.
        if (!isDataEmpty(model) && model.data != null)
            model.data.add(entity1);
        // Returns null when the model's data is null.
        return model.data;
    }

    @Override
    public void onItemClick(int position) {
        // The ids search and search1 match the shortcut entries added in getModelDataList, so
        // renaming them means changing both places.
        if (getDataList().get(position).id.equals("search")) {
            Intent intent = new Intent(getActivity(), KeepFileActivity.class);
            startActivity(intent);
        } else if (getDataList().get(position).id.equals("search1")) {
            Intent intent = new Intent(getActivity(), CardSearchActivity.class);
            startActivity(intent);
        } else {
            // Unlike CompanyServiceFragment, no dis_type extra is sent here and category_type is
            // 1.
            Intent intent = new Intent(getActivity(), ServiceTypeActivity.class);
            intent.putExtra("category", getDataList().get(position).id);
            intent.putExtra("category_type", 1);
            startActivity(intent);
        }
    }
}
