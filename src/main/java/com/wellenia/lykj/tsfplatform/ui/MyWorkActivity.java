/*
 * Drives a two-tab paged work-order list by hand, without a base list class. onCreate wires the
 * tabs, swipe refresh, scroll listener and retry button. Each of these ends in loadPage, which
 * records the page and enqueues the request for the current tab. onModel drops a reply that
 * belongs to the other tab; otherwise it replaces or extends items, or marks the end of the list.
 * The fields pageIndex, hasMore, loading and firstLoad carry paging state between these calls, so
 * a tab switch resets them before it loads page 1.
 */
package com.wellenia.lykj.tsfplatform.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.wellenia.lykj.tsfplatform.MyApplication;
import com.wellenia.lykj.tsfplatform.R;
import com.wellenia.lykj.tsfplatform.adapter.CancelOrderAdapter;
import com.wellenia.lykj.tsfplatform.api.GatewayApi;
import com.wellenia.lykj.tsfplatform.app.AppConfig;
import com.wellenia.lykj.tsfplatform.app.BaseActivity;
import com.wellenia.lykj.tsfplatform.app.ClickableRecyclerAdapter;
import com.wellenia.lykj.tsfplatform.app.LongClickRecyclerAdapter;
import com.wellenia.lykj.tsfplatform.cache.ModelDispatcher;
import com.wellenia.lykj.tsfplatform.model2.BaseModel;
import com.wellenia.lykj.tsfplatform.frame.view.ToastUtils;
import com.wellenia.lykj.tsfplatform.model.FlowListResponse;
import com.wellenia.lykj.tsfplatform.view.XLoadingView;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * Work order list with two tabs. typeA (1) loads requestScheduleList and typeB (2) loads
 * requestCompletedList. typeA uses request id 0 and typeB request id 1; both fill items, which the
 * adapter shares.
 */
public class MyWorkActivity extends BaseActivity implements ClickableRecyclerAdapter.OnItemClickListener, LongClickRecyclerAdapter.OnItemTapListener {


    private XLoadingView loadingView;
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    /**
     * Updated on each scroll from the layout manager and read when scrolling stops, to decide
     * whether the end of the list has been reached.
     */
    private int lastVisiblePosition = 0;
    private RecyclerView.LayoutManager layoutManager;
    private CancelOrderAdapter adapter = null;
    /**
     * Cleared when a later page comes back empty, which stops further scroll loading; a tab switch
     * or a pull to refresh sets it again.
     */
    private boolean hasMore = true;
    /**
     * The page of the most recent request; onModel treats 1 as a signal to replace the list rather
     * than extend it.
     */
    private int pageIndex = 1;
    /**
     * Only the first load after creation or after a tab switch shows the full loading view; later
     * loads, such as a pull to refresh, rely on the refresh spinner.
     */
    private boolean firstLoad = true;
    /**
     * Set while a request is pending, so scrolling to the bottom cannot start a second page
     * request.
     */
    private boolean loading = false;
    /**
     * Holds typeA or typeB and decides both which request loadPage sends and which request id
     * onModel accepts.
     */
    private int currentType = 1;
    private ArrayList<FlowListResponse.FlowItem> items = new ArrayList<>();
    private int typeA = 1;
    private int typeB = 2;
    private RadioGroup tabGroup;
    private RadioButton firstTab;
    private RadioButton secondTab;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.button_back_2:
            case R.id.button_back:
                this.finish();
                break;
            case R.id.rb_similar_course:
                // Selecting a tab resets paging and lets the loading view show again before page 1
                // of that tab's list is requested.
                this.pageIndex = 1;
                this.firstLoad = true;
                this.hasMore = true;
                this.currentType = this.typeA;
                this.loadPage(1);
                break;
            case R.id.rb_my_opinion:
                this.pageIndex = 1;
                this.firstLoad = true;
                this.hasMore = true;
                this.currentType = this.typeB;
                this.loadPage(1);
                break;
        }
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_work);
        AppConfig.setPushNum(0);
        TextView textView = findViewById(R.id.toolbar_title);
        textView.setText("办事工单");

        findViewById(R.id.button_back).setOnClickListener(this);
        findViewById(R.id.button_back_2).setOnClickListener(this);
        tabGroup = findViewById(R.id.tab_group);
        firstTab = findViewById(R.id.rb_similar_course);
        secondTab = findViewById(R.id.rb_my_opinion);
        firstTab.setOnClickListener(this);
        secondTab.setOnClickListener(this);


        refreshLayout = findViewById(R.id.swipe_layout);
        recyclerView = findViewById(R.id.recycler_view);
        // The first tab is checked to match the starting value of currentType.
        tabGroup.check(R.id.rb_similar_course);

        // initList must run before the listeners below are used, because the scroll listener reads
        // layoutManager and adapter.
        this.initList();
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // hasMore is restored so that a list which had reached its end can page again
                // after a refresh; firstLoad is left as it is, so only the spinner shows.
                hasMore = true;
                loadPage(1);

            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (layoutManager instanceof LinearLayoutManager) {
                    lastVisiblePosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
                }

            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (hasMore && !loading && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Loads the next page once the last visible row is the last row: with 20 items
                    // and lastVisiblePosition 19, 19 + 1 >= 20 and page pageIndex + 1 is
                    // requested.
                    if (lastVisiblePosition + 1 >= adapter.getItemCount()) {
                        loadPage(pageIndex + 1);
                        ToastUtils.showRes(MyApplication.getContext(), R.string.loading_more_data);
                    }
                }
            }
        });
        HorizontalDividerItemDecoration.Builder dividerBuilder = new HorizontalDividerItemDecoration.Builder(this);
        dividerBuilder.sizeResId(R.dimen.list_divider_size);
        dividerBuilder.colorResId(R.color.color_deviderline);
        recyclerView.addItemDecoration(dividerBuilder.build());

        loadingView = findViewById(R.id.loading_view);
        loadingView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry always starts again from page 1 of the current tab.
                loadPage(1);
                loadingView.showLoading();
            }
        });

        // The first load is page 1 of tab typeA.
        loadPage(1);

    }

    @Override
    public void onItemClick(int position) {
        // Orders in state 4, 5 or 6 do nothing when tapped; any other order opens OnlineActivity
        // with its webUrl and fromType 1.
        if (items.get(position).state != 4 && items.get(position).state != 5 && items.get(position).state != 6) {
            Intent intent = new Intent(this, OnlineActivity.class);

            intent.putExtra("fromType", 1);
            intent.putExtra("URL", items.get(position).webUrl);
            this.startActivity(intent);
        }
    }

    @Override
    public boolean onModel(int requestId, BaseModel model) {
        // On a reply the base class takes, or a null reply, the pending flag and refresh spinner
        // are reset and the error view is shown, whatever page was asked for.
        if (super.onModel(requestId, model) || model == null) {
            loading = false;
            refreshLayout.setRefreshing(false);
            dismissProgress();
            loadingView.showError();
            return false;

        }
        switch (requestId) {
            case 0:
            case 1: {
                // A reply for the tab no longer shown leaves the switch without touching state;
                // after switching to typeB, a late reply to request 0 is dropped here.
                if (requestId != (currentType == typeA ? 0 : 1)) {
                    break;
                }
                loading = false;
                FlowListResponse listResponse = (FlowListResponse) model;
                if (!isDataEmpty(listResponse)) {
                    List<FlowListResponse.FlowItem> list = listResponse.data;
                    if (list != null && !list.isEmpty()) {
                        //如果是第一页，删除原有数据
                        if (pageIndex == 1) {
                            items.clear();
                        }
                        items.addAll(list);

                        adapter.notifyDataSetChanged();
                        setListVisible(false);
                        loadingView.showContent();
                    } else {
                        // An empty first page shows the empty view and hides the list, while an
                        // empty later page only marks the end of the list.
                        if (pageIndex == 1) {
                            loadingView.showEmpty();
                            setListVisible(true);
                        } else {
                            hasMore = false;
                            setListVisible(false);
                        }
                    }
                } else {
                    // An empty reply is handled the same way as an empty list.
                    if (pageIndex == 1) {
                        loadingView.showEmpty();
                        setListVisible(true);
                    } else {
                        hasMore = false;
                        setListVisible(false);
                    }
                }
                refreshLayout.setRefreshing(false);
            }
            dismissProgress();
            break;
        }
        return false;
    }

    /**
     * Stores the page before sending, so that onModel, which reads this.pageIndex, knows whether
     * to clear items; the parameter shadows the field.
     */
    private void loadPage(int pageIndex) {
        // call ModelDispatcher
        this.pageIndex = pageIndex;
        loading = true;
        if (firstLoad) {
            firstLoad = false;
            loadingView.showLoading();
        }
        if (currentType == typeA) {
            // Each tab has its own request id, so onModel can ignore the other tab's replies.
            ModelDispatcher.enqueue(0, GatewayApi.requestScheduleList(this.pageIndex), this);
        } else {
            ModelDispatcher.enqueue(1, GatewayApi.requestCompletedList(this.pageIndex), this);
        }
    }

    protected void initList() {
        this.layoutManager = createLayoutManager();
        recyclerView.setLayoutManager(layoutManager);
        // Because the adapter is given items itself, later clear and addAll calls need only
        // notifyDataSetChanged to update the rows.
        adapter = new CancelOrderAdapter(items, this);
        adapter.setListener(this);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    private RecyclerView.LayoutManager createLayoutManager() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        return linearLayoutManager;
    }

    /**
     * A true argument hides the swipe layout together with the list inside it; false shows it.
     */
    private void setListVisible(boolean isEmpty) {
        refreshLayout.setVisibility(isEmpty ? View.GONE : View.VISIBLE);

    }
}
