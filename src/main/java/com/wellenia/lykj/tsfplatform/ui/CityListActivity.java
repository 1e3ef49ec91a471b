/*
 * Lists the regions for a service type and category in one request, with refresh, paging and grid
 * layout turned off. It opens ServiceInfoActivity for the region the user taps. beforeInit reads
 * the intent extras that createRequest and onItemClick later rely on. The chosen region's id and
 * name are added to the passed-through extras before this screen closes.
 */
package com.wellenia.lykj.tsfplatform.ui;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.wellenia.lykj.tsfplatform.R;
import com.wellenia.lykj.tsfplatform.adapter.SimpleTextAdapter;
import com.wellenia.lykj.tsfplatform.api.GatewayApi;
import com.wellenia.lykj.tsfplatform.app.BaseRefreshListActivity;
import com.wellenia.lykj.tsfplatform.app.ClickableRecyclerAdapter;
import com.wellenia.lykj.tsfplatform.model.EduListResponse;
import com.wellenia.lykj.tsfplatform.model2.BaseModel;
import com.wellenia.lykj.tsfplatform.net.HttpRequest;

import java.util.List;

/**
 * 描述：服务点列表<br>
 **/
public class CityListActivity extends BaseRefreshListActivity<EduListResponse.EduItem>
implements ClickableRecyclerAdapter.OnItemClickListener{
    /**
     * Intent extras captured in beforeInit; serviceType and category feed the request, and all of
     * them are forwarded when an item is clicked.
     */
    private String category;
    private String serviceType;
    private String cityName;
    /**
     * categoryType is only passed on to the next screen, while disType is both a request argument
     * and forwarded.
     */
    private int categoryType=0;
    private int disType=0;
    @Override
    protected List<EduListResponse.EduItem> parseList(BaseModel baseModel) {
        // Casts the reply to EduListResponse; its edus list becomes the rows the adapter shows.
        return ((EduListResponse)baseModel).edus;
    }

    @Override
    protected HttpRequest createRequest(int page) {
        // The page number is ignored, which matches load-more being disabled; disType is sent as
        // its decimal string, so the default 0 becomes "0".
        return GatewayApi.requestRegionList(serviceType, category,disType+"");
    }

    @Override
    protected ClickableRecyclerAdapter createAdapter() {
        // The adapter shares the base class's data list and reports taps back to onItemClick.
        SimpleTextAdapter adapter=new SimpleTextAdapter(getDataList());
        adapter.setListener(this);
        return adapter;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_simple_list;
    }

    @Override
    protected int getDividerRes() {
        return R.dimen.default_divider_height;
    }

    @Override
    protected int getSpanCount() {
        return 0;
    }

    @Override
    protected void initViews() {

    }



    @Override
    protected Boolean useGridLayout() {
        return false;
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
    protected void beforeInit() {
        // Sets the title from the name extra and reads every other extra; createRequest depends on
        // these values.
        TextView titleText= (TextView) findViewById(R.id.tv_title);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_back).setOnClickListener(this);
        category=getIntent().getStringExtra("category");
        cityName=getIntent().getStringExtra("name");
        titleText.setText(cityName);
        serviceType=getIntent().getStringExtra("service_type");
        // Missing integer extras default to 0.
        categoryType=getIntent().getIntExtra("category_type",0);
        disType=getIntent().getIntExtra("dis_type",0);

    }

    @Override
    public void onClick(View v) {
        // Only the back controls are handled; base click handling is not invoked here.
        switch (v.getId()){
            case R.id.iv_back:
            case R.id.tv_back:
                finish();
                break;
        }
    }

    @Override
    public void onItemClick(int position) {
        Intent intent=new Intent(CityListActivity.this,ServiceInfoActivity.class);
        intent.putExtra("category",category);
        intent.putExtra("service_type",serviceType);
        // position indexes the same list the adapter shows, so the tapped region's id and
        // regionName are sent as cityId and cityname.
        intent.putExtra("cityId",((EduListResponse.EduItem) getDataList().get(position)).id);
        intent.putExtra("cityname",((EduListResponse.EduItem) getDataList().get(position)).regionName);
        intent.putExtra("category_type",categoryType);
        intent.putExtra("dis_type",disType);
        startActivity(intent);
        // Finishing here drops the list from the back stack, so backing out of ServiceInfoActivity
        // skips it.
        finish();
    }
}
