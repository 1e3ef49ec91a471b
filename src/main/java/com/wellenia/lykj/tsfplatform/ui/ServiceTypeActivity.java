/*
 * Lists the business options of one category as a single page that cannot be refreshed, and
 * forwards the chosen option to CityListActivity. The base refresh-list activity calls
 * createRequest to fetch options for the "category" and "dis_type" extras, parseList to pull out
 * the items, and createAdapter to display them. Tapping an item passes it on and closes this
 * screen.
 */
package com.wellenia.lykj.tsfplatform.ui;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.wellenia.lykj.tsfplatform.R;
import com.wellenia.lykj.tsfplatform.adapter.CategoryAdapter;
import com.wellenia.lykj.tsfplatform.api.GatewayApi2;
import com.wellenia.lykj.tsfplatform.app.BaseRefreshListActivity;
import com.wellenia.lykj.tsfplatform.app.ClickableRecyclerAdapter;
import com.wellenia.lykj.tsfplatform.model2.BaseModel;
import com.wellenia.lykj.tsfplatform.net.HttpRequest;
import com.wellenia.lykj.tsfplatform.model.OptionListResponse;
import com.wellenia.lykj.tsfplatform.tools.Logger;

import java.util.List;

/**
 * 选择业务类型
 */

public class ServiceTypeActivity extends BaseRefreshListActivity<OptionListResponse.OptionItem> implements ClickableRecyclerAdapter.OnItemClickListener{

    private String category;
    /**
     * Not used for the request; it is only carried over to CityListActivity along with the
     * category.
     */
    private int categoryType = 0;
    private int disType = 0;


    @Override
    protected void beforeInit() {
        ((TextView) findViewById(R.id.tv_title)).setText("选择办事业务");
        findViewById(R.id.img_nav_back).setOnClickListener(this);
        findViewById(R.id.tv_nav_back).setOnClickListener(this);
        category = getIntent().getStringExtra("category");
        categoryType = getIntent().getIntExtra("category_type",0);
        disType = getIntent().getIntExtra("dis_type", 0);
        Logger.log("ServiceTypeActivity catgoryTypye = "+disType);
    }

    @Override
    protected HttpRequest createRequest(int page) {
        // The page number is ignored, so every page builds the same request; refresh and load-more
        // are switched off below.
        return GatewayApi2.getModuleTypeList(category, disType + "");
    }

    @Override
    protected List<OptionListResponse.OptionItem> parseList(BaseModel model) {
        // The model must be an OptionListResponse; its data list becomes the displayed list.
        OptionListResponse response = (OptionListResponse) model;

        return response.data;
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected ClickableRecyclerAdapter createAdapter() {
        CategoryAdapter adapter = new CategoryAdapter(getDataList());
        adapter.setListener(this);
        return adapter;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.img_nav_back:
            case R.id.tv_nav_back:
                finish();
                break;
        }

    }

    @Override
    public void onItemClick(int position) {
        Intent intent = new Intent(this, CityListActivity.class);
        // Passes the chosen option's id as service_type, its name and the incoming category
        // values, then finishes so that Back from the city list skips this screen.
        intent.putExtra("service_type", getDataList().get(position).id);
        intent.putExtra("name", getDataList().get(position).name);
        intent.putExtra("category", category);
        intent.putExtra("category_type",categoryType);
        intent.putExtra("dis_type", disType);
        startActivity(intent);
        finish();
    }

    @Override
    protected boolean canRefresh() {
        return false;
    }

    @Override
    protected boolean isLoadMoreEnabled() {
        return false;
    }

    @Override
    protected int getDividerRes() {
        return R.dimen.default_divider_height;
    }

    @Override
    protected Boolean useGridLayout() {
        return false;
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.activity_service_type;
    }

    @Override
    protected int getSpanCount() {
        return 0;
    }
}
