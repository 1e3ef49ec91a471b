/*
 * Shows the published class-opening list as a RecyclerView page driven by BaseRefreshListActivity.
 * createRequest asks GatewayApi for the project list of a given page, and parseList returns the
 * response's data unchanged. isLoadMoreEnabled and canRefresh are not overridden, so the base
 * class's defaults decide paging and refresh.
 */
package com.wellenia.lykj.tsfplatform.ui;

import android.view.View;
import android.widget.TextView;

import com.wellenia.lykj.tsfplatform.R;
import com.wellenia.lykj.tsfplatform.adapter.RecordAdapter;
import com.wellenia.lykj.tsfplatform.api.GatewayApi;
import com.wellenia.lykj.tsfplatform.app.BaseRefreshListActivity;
import com.wellenia.lykj.tsfplatform.app.ClickableRecyclerAdapter;
import com.wellenia.lykj.tsfplatform.model.RecordListResponse;
import com.wellenia.lykj.tsfplatform.model2.BaseModel;
import com.wellenia.lykj.tsfplatform.net.HttpRequest;

import java.util.List;

/**
 * 公布开班信息列表页
 */
public class LikeListActivity extends BaseRefreshListActivity<RecordListResponse.RecordItem> implements ClickableRecyclerAdapter.OnItemClickListener {

    @Override
    protected List<RecordListResponse.RecordItem> parseList(BaseModel model) {
        RecordListResponse commonData = (RecordListResponse) model;
        // The data list is returned as is, without filtering.
        return commonData.data;
    }

    @Override
    protected HttpRequest createRequest(int page) {
        // The first argument is an empty string, and the page number comes from the base class.
        return GatewayApi.requestProjectList("", page);
    }

    @Override
    protected ClickableRecyclerAdapter createAdapter() {
        RecordAdapter adapter = new RecordAdapter(getDataList(), this);
        // 设置点击事件
        adapter.setClickListener(this);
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
    protected int getLayoutId() {
        return R.layout.activity_list;
    }

    @Override
    protected int getSpanCount() {
        return 0;
    }

    @Override
    protected void beforeInit() {
        TextView titleText = (TextView) findViewById(R.id.info_title);
        titleText.setText("公布开班信息");
        // 设置事件
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.info_backTxt).setOnClickListener(this);
    }

    @Override
    protected int getDividerRes() {
        // Here the divider resource is a color, whereas InsuranceListActivity passes a dimension;
        // how it is applied is up to the base class.
        return R.color.text_hint;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
            // The back area and its label share one handler that closes the page.
            case R.id.info_backTxt:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(int position) {

    }
}
