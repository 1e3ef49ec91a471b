/*
 * Base for screens that show a paged list with pull-to-refresh, load-more on scroll, and an
 * XLoadingView for the loading, empty and error states. onCreate inflates the layout, runs
 * beforeInit and initViews, wires the SwipeRefreshLayout and RecyclerView, then runs afterInit
 * and, by default, requests page 1. Each request goes through requestPage, which records pageIndex
 * and enqueues createRequest(pageIndex) with ModelDispatcher under code 0. The reply comes back to
 * onModel, which fills dataList and updates hasMore. The loading flag is set when a request starts
 * and cleared in onModel, and refresh and load-more ignore input while it is set.
 */
package com.wellenia.lykj.tsfplatform.app;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.wellenia.lykj.tsfplatform.MyApplication;
import com.wellenia.lykj.tsfplatform.R;
import com.wellenia.lykj.tsfplatform.frame.view.ToastUtils;
import com.wellenia.lykj.tsfplatform.model.ApiResponse;
import com.wellenia.lykj.tsfplatform.cache.ModelDispatcher;
import com.wellenia.lykj.tsfplatform.model2.BaseModel;
import com.wellenia.lykj.tsfplatform.net.HttpRequest;
import com.wellenia.lykj.tsfplatform.tools.Logger;
import com.wellenia.lykj.tsfplatform.view.XLoadingView;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.LinkedList;
import java.util.List;

/**
 * 已实现自动获取第一页数据.
 * 已设置 RecyclerView.ItemDecoration，如果你需要更多定制，请自行setItemDecoration().
 * @param <M> the type parameter
 */
public abstract class BaseRefreshListActivity<M> extends BaseActivity {
    private static final int DEFAULT_INDEX = 1;
    private SwipeRefreshLayout refreshLayout;    // 外边框
    private RecyclerView            recyclerView;    // 布局体
    private RecyclerView.LayoutManager      layoutManager;    // 布局管理者
    private ClickableRecyclerAdapter            adapter;    // 适配器
    private XLoadingView            loadingView;// 自定义加载更多的View
    /**
     * Subclasses reach this list through getDataList. onModel clears and appends in place and then
     * calls notifyDataSetChanged on the adapter.
     */
    private List<M>         dataList = new LinkedList<>();    // 存放数据的集合
    /**
     * Updated in onScrolled, and only while the layout manager is a LinearLayoutManager.
     */
    private int lastVisiblePosition = 0;    // 最后一个item在list中的位置
    private boolean hasMore = true;    // 是否还有更多数据
    /**
     * Holds the page last requested, not the last one received. onModel compares it with
     * DEFAULT_INDEX to choose between replacing and appending.
     */
    private int pageIndex = 1;    // 当前页码
    /**
     * Makes requestPage switch the loading view to its loading state only on the first request.
     */
    private boolean firstLoad = true;                 // 第一次加载
    /**
     * Stops pull-to-refresh and load-more from overlapping. It is cleared when onModel
     * handles a response, whether it succeeds or fails.
     */
    private boolean loading = false;           // 判断是否在加载中
    protected RecyclerView.LayoutManager createLinearLayoutManager() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        return layoutManager;
    }

    protected void setupRecyclerView() {
        // The grid gets getSpanCount columns. The manager is kept in the field so the scroll
        // listener can read it.
        if (useGridLayout() != true){
            layoutManager = createLinearLayoutManager();
        } else {
            layoutManager = createGridLayoutManager(getSpanCount());
        }

        recyclerView.setLayoutManager(layoutManager);
        adapter = createAdapter();
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must contain refresh_layout, recycler_view and v_baseRefreshList, because the
        // code below looks them up by these ids.
        setContentView(getLayoutId());

        // initViews runs before the adapter is created, so createAdapter can use fields it sets.
        beforeInit();
        // 抽象方法 输出数据初始化
        initViews();
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh_layout);
        Logger.debug("canRefreshing = "+canRefresh());

        // When refreshing is allowed, the spinner starts visible to cover the first load, and
        // onModel turns it off.
        refreshLayout.setRefreshing(canRefresh());
        refreshLayout.setEnabled(canRefresh());
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        // 初始化 布局体
        setupRecyclerView();
        //下拉刷新
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (loading) {
                    return;
                }
                // A refresh sets hasMore back to true, so load-more works again after the end of
                // the list was reached.
                hasMore = true;
                loading = true;
                requestPage(DEFAULT_INDEX);
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (BaseRefreshListActivity.this.layoutManager instanceof LinearLayoutManager) {
                    lastVisiblePosition = ((LinearLayoutManager) BaseRefreshListActivity.this.layoutManager).findLastVisibleItemPosition();
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Asks for the next page once scrolling stops with the last item visible. For
                // example, with 20 items and last visible position 19, 19 + 1 >= 20 requests
                // pageIndex + 1.
                if (!loading && isLoadMoreEnabled() && hasMore &&
                        newState == RecyclerView.SCROLL_STATE_IDLE && lastVisiblePosition + 1 >= adapter.getItemCount()) {
                    loading = true;
                    requestPage(pageIndex + 1);
                    ToastUtils.show(MyApplication.getContext(), R.string.loading);
                }
            }
        });
        HorizontalDividerItemDecoration.Builder dividerBuilder = new HorizontalDividerItemDecoration.Builder(this);
        // Divider thickness comes from the subclass's getDividerRes, and its colour from
        // getDividerColor.
        dividerBuilder.sizeResId(getDividerRes());
        dividerBuilder.colorResId(getDividerColor());
        recyclerView.addItemDecoration(dividerBuilder.build());

        loadingView = findViewById(R.id.v_baseRefreshList);
        loadingView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry requests page 1 again, whether or not the screen auto-loads, so the
                // loading view it switches to ends with the response.
                requestPage(DEFAULT_INDEX);
                loadingView.showLoading();
            }
        });
        afterInit();

        // Subclasses that return false must start the first load themselves, for example with
        // resumeData.
        if (autoLoadOnCreate()) {
            requestPage(DEFAULT_INDEX);
        }
    }

    /**
     * Handles the code 0 reply from requestPage. If status is not 1 or the parsed list is empty,
     * page 1 hides the refresh layout and shows the empty view, while later pages set hasMore
     * false so scrolling stops asking. A non-empty list replaces dataList on page 1 and is
     * appended on later pages. For example, 10 items on page 1, 10 on page 2 and none on page 3
     * leave 20 items with hasMore false.
     */
    @Override
    public boolean onModel(int code, BaseModel model) {
        // On failure the error view shows and false is returned. loading and the refresh spinner
        // are reset so refresh and load-more work again.
        if (super.onModel(code, model) || model == null) {
            loading = false;
            refreshLayout.setRefreshing(false);
            loadingView.showError();
            dismissProgress();
            return false;
        }
        if (code == 0) {
            // Code 0 replies are cast to ApiResponse for the status check before parseList reads
            // the model.
            ApiResponse ApiResponse = (ApiResponse) model;
            if (isDataEmpty(ApiResponse)) {
                if (pageIndex == DEFAULT_INDEX) {
                    setLoadingVisible(true);
                    loadingView.showEmpty();
                } else {
                    hasMore = false;
                    setLoadingVisible(false);
                }
            } else {
                List<M> dataList = parseList(model);
                if (dataList != null && dataList.isEmpty() == false) {
                    if (pageIndex == DEFAULT_INDEX) {
                        this.dataList.clear();
                    }
                    this.dataList.addAll(dataList);
                    adapter.notifyDataSetChanged();
                    setLoadingVisible(false);
                    loadingView.showContent();
                } else {
                    if (pageIndex == DEFAULT_INDEX) {
                        loadingView.showEmpty();
                        setLoadingVisible(true);
                    } else {
                        hasMore = false;
                        setLoadingVisible(false);
                    }
                }
            }
            // Both the empty and the filled outcomes reach this point, so refresh and load-more
            // are unlocked after every handled reply.
            loading = false;
            refreshLayout.setRefreshing(false);
            dismissProgress();
            return true;
        }
        // Replies with any other code are not handled here and leave the state unchanged.
        return false;
    }

    /**
     * Reloads from page 1 and re-enables load-more; it does not look at the loading flag first.
     */
    public void resumeData(){
        hasMore = true;
        requestPage(DEFAULT_INDEX);
    }



    /**
     * Sets loading itself, so every path into it blocks further refresh and load-more until
     * onModel runs.
     */
    private void requestPage(int requestPage) {
        pageIndex = requestPage;
        if (firstLoad) {
            hasMore = true;
            firstLoad = false;
            loadingView.showLoading();
        }
        loading = true;
        // 实现分页请求
        ModelDispatcher.enqueue(0, createRequest(pageIndex), this);
    }

    /**
     * Subclasses override this to turn off scroll-triggered paging.
     */
    protected boolean isLoadMoreEnabled() {
        return true;
    }

    protected boolean canRefresh(){
        return true;
    }

    protected abstract ClickableRecyclerAdapter createAdapter();

    protected int getLayoutId() {
        return R.layout.activity_base_refresh_list;
    }

    protected abstract HttpRequest createRequest(int pageIndex);

    protected RecyclerView.LayoutManager createGridLayoutManager(int spanCount) {
        LSCGridLayoutManager layoutManager = new LSCGridLayoutManager(this, spanCount);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        return layoutManager;
    }
    protected boolean autoLoadOnCreate() {
        return true;
    }

    protected abstract int getDividerRes();

    protected void beforeInit() {

    }

    protected void afterInit() {

    }

    protected abstract void initViews();

    protected abstract List<M> parseList(BaseModel model);

    protected abstract int getSpanCount();


    /**
     * RecyclerView的分割线
     * 可自定义
     */
    protected int getDividerColor()
    {
        return R.color.color_9600EC;
    }


    protected List<M> getDataList() {
        return dataList;
    }

    /**
     * true hides the refresh layout and the list inside it; false shows them again.
     */
    private void setLoadingVisible(boolean isVisible) {
        refreshLayout.setVisibility(isVisible ? View.GONE : View.VISIBLE);
    }

    protected abstract Boolean useGridLayout();

}
