/*
 * Same paged-list flow as BaseRefreshListActivity, but with a LongClickRecyclerAdapter and a fixed
 * divider size from R.dimen.list_divider_size. canRefresh only decides whether the spinner shows
 * at start, not whether pull-to-refresh is enabled. onCreate builds the views, wires the refresh
 * and scroll listeners and the retry button, and by default requests page 1. requestPage enqueues
 * createRequest(pageIndex) with ModelDispatcher under code 0, and onModel fills dataList and
 * updates hasMore and the loading view. Here, loading is set by the refresh and load-more
 * listeners, not by requestPage.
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
import com.wellenia.lykj.tsfplatform.view.XLoadingView;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.LinkedList;
import java.util.List;

/**
 * 已实现自动获取第一页数据.
 * 已设置 RecyclerView.ItemDecoration，如果你需要更多定制，请自行setItemDecoration().
 * @param <M> the type parameter
 */
public abstract class BaseRefreshLongListActivity<M> extends BaseActivity
{
    private static final int DEFAULT_INDEX = 1;
    private SwipeRefreshLayout refreshLayout;	//外边框
    private RecyclerView            recyclerView;	//布局体
    private RecyclerView.LayoutManager      layoutManager;//布局管理者
    private LongClickRecyclerAdapter adapter;//适配器
    private XLoadingView            loadingView;//自定义加载更多的View
    /**
     * Subclasses read this list through getDataList; onModel changes it in place and notifies the
     * adapter.
     */
    private List<M>         dataList = new LinkedList<>();//存放数据的集合
    private int lastVisiblePosition = 0;//最后一个item在list中的位置
    private boolean hasMore = true;//是否还有更多数据
    /**
     * Holds the page last requested. onModel replaces dataList when it is DEFAULT_INDEX and
     * appends otherwise.
     */
    private int pageIndex = DEFAULT_INDEX;//当前页码
    /**
     * Makes requestPage show the loading state only for the first request.
     */
    private boolean firstLoad = true;//第一次加载
    private boolean loading = false;//判断是否在加载中


    protected int getLayoutId() {
        return R.layout.activity_base_refresh_list;
    }


    protected RecyclerView.LayoutManager createLinearLayoutManager() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        return layoutManager;
    }


    protected void setupRecyclerView() {
        // A grid gets getSpanCount columns. The manager is kept so onScrolled can check its type.
        if (useGridLayout() != true){
            layoutManager = createLinearLayoutManager();
        }else {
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
        // The layout must provide refresh_layout, recycler_view and v_baseRefreshList, which are
        // looked up by id below.
        setContentView(getLayoutId());

        beforeInit();
        initViews();

        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh_layout);
        // Shows the spinner for the first load when canRefresh is true; refresh stays enabled
        // either way.
        refreshLayout.setRefreshing(canRefresh());
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);

        setupRecyclerView();
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener()
        {

            @Override
            public void onRefresh()
            {
                if (loading)
                {
                    return;
                }

                // A refresh here leaves hasMore unchanged. It turns true again only through
                // resumeData or a page-1 reply with no items.
                loading = true;
                requestPage(DEFAULT_INDEX);
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener()
        {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy)
            {
                super.onScrolled(recyclerView, dx, dy);
                if (layoutManager instanceof LinearLayoutManager)
                {
                    lastVisiblePosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState)
            {
                super.onScrollStateChanged(recyclerView, newState);
                // Requests the next page when scrolling stops with the last item showing. For
                // example, 15 items with last visible position 14 give 14 + 1 >= 15.
                if (loading == false && isLoadMoreEnabled() &&
                    hasMore == true &&
                    newState == RecyclerView.SCROLL_STATE_IDLE &&
                    lastVisiblePosition + 1 >= adapter.getItemCount())
                {
                    loading = true;
                    requestPage(pageIndex + 1);
                    ToastUtils.show(MyApplication.getContext(), R.string.loading);
                }
            }
        });

        HorizontalDividerItemDecoration.Builder dividerBuilder = new HorizontalDividerItemDecoration.Builder(this);
        // Divider size is fixed for this base; only the colour can be changed, through
        // getDividerColor.
        dividerBuilder.sizeResId(R.dimen.list_divider_size);
        dividerBuilder.colorResId(getDividerColor());
        recyclerView.addItemDecoration(dividerBuilder.build());
        loadingView = findViewById(R.id.v_baseRefreshList);
        loadingView.setOnRetryClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Retry requests page 1 again, whether or not the screen auto-loads, so the
                // loading view it switches to ends with the response.
                requestPage(DEFAULT_INDEX);
                loadingView.showLoading();
            }
        });
        afterInit();

        // When this returns false, the screen stays in its initial state until resumeData, refresh
        // or retry runs.
        if (autoLoadOnCreate())
        {
            requestPage(DEFAULT_INDEX);
        }
    }


    /**
     * Handles the code 0 reply. Status other than 1, or no parsed items, shows the empty view on
     * page 1 and ends paging on later pages; items replace the list on page 1 and are appended
     * otherwise. For example, page 2 with 8 items after page 1 with 10 gives 18.
     */
    @Override
    public boolean onModel(int code, BaseModel model)
    {
        // On failure the error view shows and false is returned. loading and the spinner are reset.
        if (super.onModel(code, model) || model == null)
        {
            loading = false;
            refreshLayout.setRefreshing(false);
            loadingView.showError();
            dismissProgress();
            return false;
        }
        if (code == 0)
        {
            ApiResponse ApiResponse = (ApiResponse) model;
            if (isDataEmpty(ApiResponse))
            {
                if (pageIndex == DEFAULT_INDEX)
                {
                    setLoadingVisible(true);
                    loadingView.showEmpty();
                }
                else
                {
                    hasMore = false;
                    setLoadingVisible(false);
                }
            }
            else
            {
                List<M> dataList = parseList(model);
                if (dataList != null && dataList.isEmpty() == false)
                {
                    if (pageIndex == DEFAULT_INDEX)
                    {
                        this.dataList.clear();
                    }
                    this.dataList.addAll(dataList);
                    adapter.notifyDataSetChanged();
                    setLoadingVisible(false);
                    loadingView.showContent();
                }
                else
                {
                    if (pageIndex == DEFAULT_INDEX)
                    {
                        // An empty first page sets hasMore back to true, so a later scroll can ask
                        // again after data appears.
                        hasMore = true;
                        loadingView.showEmpty();
                        setLoadingVisible(true);
                    }
                    else
                    {
                        hasMore = false;
                        setLoadingVisible(false);
                    }
                }
            }
            // This branch and the failure branch above reset loading.
            loading = false;
            refreshLayout.setRefreshing(false);
            dismissProgress();
            return true;
        }
        // Replies with other codes pass through untouched.
        return false;
    }

    /**
     * Resets hasMore and reloads page 1 without checking the loading flag.
     */
    public void resumeData(){
        hasMore = true;
        requestPage(DEFAULT_INDEX);
    }

    /**
     * loading is set by the refresh and load-more listeners before they call here, not by this
     * method.
     */
    private void requestPage(int requestPage) {
        pageIndex = requestPage;
        if (firstLoad == true) {
            firstLoad = false;
            loadingView.showLoading();
        }
        ModelDispatcher.enqueue(0, createRequest(pageIndex), this);
    }

    protected boolean isLoadMoreEnabled() {
        return true;
    }

    protected boolean canRefresh() {
        return true;
    }

    protected abstract LongClickRecyclerAdapter createAdapter();

    protected abstract HttpRequest createRequest(int pageIndex);

    protected RecyclerView.LayoutManager createGridLayoutManager(int spanCount) {
        LSCGridLayoutManager layoutManager = new LSCGridLayoutManager(this, spanCount);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        return layoutManager;
    }

    protected boolean autoLoadOnCreate() {
        return true;
    }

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


    protected List<M> getDataList()
    {
        return dataList;
    }

    /**
     * true hides the refresh layout with its list; false shows it.
     */
    private void setLoadingVisible(boolean isVisible) {
        refreshLayout.setVisibility(isVisible ? View.GONE : View.VISIBLE);
    }

    protected abstract Boolean useGridLayout();

}
