/*
 * Lists the user's saved service items from GatewayApi.requestMarkList in a paged, non-grid list.
 * Page 1 is requested again in every onResume, so coming back from a detail screen reloads the
 * list. A public static field points to the current instance. The public showDialog and disDialog
 * methods show and hide the progress dialog. The adapter receives this activity both as its
 * context argument and as its item click listener.
 */
package com.wellenia.lykj.tsfplatform.ui;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.wellenia.lykj.tsfplatform.R;
import com.wellenia.lykj.tsfplatform.adapter.CollectionAdapter;
import com.wellenia.lykj.tsfplatform.api.GatewayApi;
import com.wellenia.lykj.tsfplatform.app.BaseRefreshListActivity;
import com.wellenia.lykj.tsfplatform.app.ClickableRecyclerAdapter;
import com.wellenia.lykj.tsfplatform.model.TableListResponse;
import com.wellenia.lykj.tsfplatform.cache.ModelDispatcher;
import com.wellenia.lykj.tsfplatform.model2.BaseModel;
import com.wellenia.lykj.tsfplatform.net.HttpRequest;

import java.util.List;

public class MyCollentActivity extends BaseRefreshListActivity<TableListResponse.TableItem> implements ClickableRecyclerAdapter.OnItemClickListener{
    /**
     * Holds the most recent instance, assigned in beforeInit and cleared when that instance is destroyed.
     */
    public static MyCollentActivity myCollentActivity;
    @Override
    protected List<TableListResponse.TableItem> parseList(BaseModel baseModel) {
        // Casts without checking, so the dispatched model must be a TableListResponse.
        return  ((TableListResponse)baseModel).data;}

    @Override
    protected HttpRequest createRequest(int i) {
        return GatewayApi.requestMarkList(i);}

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_collent;}

    public void disDialog(){
        dismissProgress();
    }

    @Override
    protected ClickableRecyclerAdapter createAdapter() {
        // The adapter receives this activity and reports row taps back to onItemClick.
        CollectionAdapter collectionAdapter = new CollectionAdapter(getDataList(),this);
        collectionAdapter.setClickListener(this);
       return collectionAdapter;
    }

    @Override
    protected Boolean useGridLayout() {
        return false;
    }




    @Override
    protected void beforeInit() {

        TextView title = (TextView)findViewById(R.id.title);
        title.setText("办事收藏");
        findViewById(R.id.back_main).setOnClickListener(this);
        findViewById(R.id.main_back).setOnClickListener(this);
        // The static reference is set here, before initViews, on each creation.
        myCollentActivity = this;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected int getDividerRes() {
        return R.dimen.divider_height;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_main:
            case R.id.main_back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected int getSpanCount() {
        return 0;
    }

    public void showDialog(){
        showProgress(R.string.loading_wait);
    }

    @Override
    public void onItemClick(int position) {
        Intent intent = new Intent(this,ServiceInfoActivity.class);
        // The item's distinguish, region and moduleType are passed as dis_type, cityId and
        // service_type.
        intent.putExtra("dis_type",getDataList().get(position).distinguish);
        intent.putExtra("cityId",getDataList().get(position).region);
        intent.putExtra("service_type",getDataList().get(position).moduleType);
        startActivity(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onDestroy() {
        // The static field is cleared only if it still points here, so an older instance being
        // destroyed cannot clear a newer one.
        if (myCollentActivity == this) {
            myCollentActivity = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        // Queues page 1 with callback code 0 before super.onResume, both on first display and on
        // every return.
        ModelDispatcher.enqueue(0, createRequest(1), this);
        super.onResume();
    }
}
