/*
 * Lists the service types a user can choose from, fetched once from GatewayApi2 with fixed
 * category and display-type parameters, and forwards the chosen item to CityListActivity.
 * BaseRefreshListActivity drives the flow: beforeInit sets the parameters, createRequest builds
 * the request, parseList filters the response, and createAdapter binds the rows with this activity
 * as click listener. Paging and pull-to-refresh are turned off, so the list comes from a single
 * request.
 */
package com.wellenia.lykj.tsfplatform.ui;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.wellenia.lykj.tsfplatform.R;
import com.wellenia.lykj.tsfplatform.adapter.InsuranceAdapter;
import com.wellenia.lykj.tsfplatform.api.GatewayApi2;
import com.wellenia.lykj.tsfplatform.app.BaseRefreshListActivity;
import com.wellenia.lykj.tsfplatform.app.ClickableRecyclerAdapter;
import com.wellenia.lykj.tsfplatform.model.OptionListResponse;
import com.wellenia.lykj.tsfplatform.model2.BaseModel;
import com.wellenia.lykj.tsfplatform.net.HttpRequest;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * 选择办事业务列表页
 */
public class InsuranceListActivity extends BaseRefreshListActivity<OptionListResponse.OptionItem>
        implements ClickableRecyclerAdapter.OnItemClickListener{
    /**
     * Set in beforeInit to category "3", categoryType 2 and disType 1, then read by createRequest
     * and passed on to CityListActivity.
     */
    private String category;
    private int categoryType = 0;
    private int disType = 0;

    @Override
    protected List<OptionListResponse.OptionItem> parseList(BaseModel model) {
        OptionListResponse commonData = (OptionListResponse) model;
        // 不显示贷款申请入口
        for (int i=0; i<commonData.data.size(); i++) {
            // Items whose id is "4" are removed from the response list before it is returned.
            if (commonData.data.get(i).id.equals("4")) {
                commonData.data.remove(i);
            }
        }
        return commonData.data;
    }

    @Override
    protected HttpRequest createRequest(int page) {
        // The page number is not used because load-more is off; disType 1 is sent as the string
        // "1".
        return GatewayApi2.getModuleTypeList(category, "" + disType);
    }

    @Override
    protected ClickableRecyclerAdapter createAdapter() {
        InsuranceAdapter adapter = new InsuranceAdapter(getDataList());
        adapter.setListener(this);
        return adapter;
    }

    @Override
    protected Boolean useGridLayout() {
        return false;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected boolean isLoadMoreEnabled() {
        return false;
    }

    @Override
    protected boolean canRefresh() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.live_service_list;
    }

    @Override
    protected int getSpanCount() {
        // Span count matters only for grid layouts, which useGridLayout turns off.
        return 0;
    }

    @Override
    protected void beforeInit() {
        // 标题栏文本
        TextView titleText = (TextView) findViewById(R.id.info_title);
        titleText.setText("选择办事业务");

        // 返回按钮
        findViewById(R.id.back).setOnClickListener(this);

        findViewById(R.id.info_backTxt).setOnClickListener(this);

        // 业务参数
        category = "3";
        categoryType = 2;
        disType = 1;
    }

    @Override
    protected int getDividerRes() {
        // Divider thickness comes from a dimension resource.
        return R.dimen.default_divider_height;
    }

    /**
     * 返回按钮的触发事件
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
            case R.id.info_backTxt:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(int position) {
        if (getDataList().get(position).id.equals("1")) {
            // Each id from "1" to "4" logs its own MobclickAgent event; any other id logs nothing
            // but still navigates.
            MobclickAgent.onEvent(this, "sybxjdzclxsbl");
        } else if (getDataList().get(position).id.equals("2")) {
            MobclickAgent.onEvent(this, "slsybxjxsbl");
        } else if (getDataList().get(position).id.equals("3")) {
            MobclickAgent.onEvent(this, "qycbzgslzyjnbt");
        } else if (getDataList().get(position).id.equals("4")) {
            MobclickAgent.onEvent(this, "daikuan");
        }
        Intent intent = new Intent(this, CityListActivity.class);
        // The item's id becomes service_type for the next page, sent along with its display name
        // and the three fixed parameters.
        intent.putExtra("service_type", getDataList().get(position).id);
        intent.putExtra("name",  getDataList().get(position).name);

        intent.putExtra("category", category);
        intent.putExtra("category_type", categoryType);
        intent.putExtra("dis_type", disType);
        startActivity(intent);
        // finish() drops this page, so backing out of CityListActivity does not return here.
        finish();
    }
}
