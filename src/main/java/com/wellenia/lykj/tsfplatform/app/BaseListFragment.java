/*
 * Base fragment for a paged, pull-to-refresh list. Subclasses supply the layout, the adapter, the
 * request for each page and a parser, and this class drives loading. Each load goes through
 * loadPage, which records the page and dispatches the request with case id 0. The reply comes back
 * to onModel, which clears the rows on page 1 and appends on later pages, then switches the
 * loading view between loading, empty, error and content. The loading flag keeps swipe and
 * scroll-to-end from starting overlapping loads, and hasMore stops paging once a later page comes
 * back failed or empty.
 */
package com.wellenia.lykj.tsfplatform.app;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.wellenia.lykj.tsfplatform.MyApplication;
import com.wellenia.lykj.tsfplatform.R;
import com.wellenia.lykj.tsfplatform.cache.ModelDispatcher;
import com.wellenia.lykj.tsfplatform.model2.BaseModel;
import com.wellenia.lykj.tsfplatform.net.HttpRequest;
import com.wellenia.lykj.tsfplatform.frame.view.ToastUtils;
import com.wellenia.lykj.tsfplatform.model.ApiResponse;
import com.wellenia.lykj.tsfplatform.view.XLoadingView;
import com.yqritc.recyclerviewflexibledivider.FlexibleDividerDecoration;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.LinkedList;
import java.util.List;

public abstract class BaseListFragment<M> extends ModelErrorHandler implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Backing rows shared with subclasses through getDataList(); page 1 replaces the contents and
     * later pages append, always in place, so the same list instance stays valid.
     */
    private List<M> dataList = new LinkedList<>();
    /**
     * Updated on each scroll from the layout manager and compared with the adapter's item count
     * when scrolling stops, to detect reaching the end.
     */
    private int lastVisiblePosition = 0;
    private boolean hasMore = true;// 数据来自网络，没有更多加载没有更多就不让拉了
    /**
     * Page of the most recent request, set before dispatch, so onModel reads the page that was
     * asked for; starts at 1.
     */
    private int page = 1;

    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private ClickableRecyclerAdapter adapter;
    private RecyclerView.LayoutManager layoutManager;
    /**
     * Lets only the first loadPage call switch the loading view to its loading state; later loads
     * leave that view as it is.
     */
    private boolean firstLoad = true;
    private XLoadingView loadingView;

    protected List<M> getDataList() {
        return dataList;
    }

    protected boolean shouldLoadOnCreate() {
        return true;
    }

    protected abstract int getLayoutResId();
    /**
     * Returned as a boxed Boolean and unboxed in initRecyclerView, so a null return throws there.
     */
    protected abstract Boolean isGridLayout();
    protected abstract int getSpanCount();
    protected abstract ClickableRecyclerAdapter createAdapter();
    /**
     * Used as a dimension resource id for the divider size, not as a pixel value.
     */
    protected abstract int getItemSpacing();
    protected abstract HttpRequest createRequest(int page);
    protected abstract List<M> parseList(BaseModel response);

    protected boolean isLoadMoreEnabled() {
        return true;
    }

    protected RecyclerView.LayoutManager createLinearLayoutManager() {

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        return layoutManager;
    }

    protected RecyclerView.LayoutManager createGridLayoutManager(int spanCount) {
        LinearLayoutManager layoutManager = new LSCGridLayoutManager(getContext(), spanCount);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        return layoutManager;
    }

    protected void initViews(View view){
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutResId(), container, false);
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe);
        refreshLayout.setOnRefreshListener(this);

        // Shows the spinner straight away so it covers the first load; onModel turns it off.
        refreshLayout.setRefreshing(true);

        recyclerView = (RecyclerView) view.findViewById(R.id.rv);
        // Subclass hook that runs before the layout manager and adapter are attached.
        initViews(view);
        initRecyclerView();

        // Replaces the listener set above, so a swipe goes through this guarded path and not
        // through onRefresh(); a swipe during a running load is ignored.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if(!loading) {
                    hasMore = true;
                    loading = true;
                    loadPage(1);
                }
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The grid manager also extends LinearLayoutManager, so this check covers both
                // layouts.
                if(layoutManager instanceof LinearLayoutManager) {
                    lastVisiblePosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Loads the next page only once scrolling has stopped at the end: with 20 items
                // and the last visible position at 19, 19 + 1 >= 20 starts page + 1.
                if(!loading
                        && isLoadMoreEnabled()
                        && hasMore
                        && newState == RecyclerView.SCROLL_STATE_IDLE
                        && lastVisiblePosition+1 >= adapter.getItemCount()){
                    loading = true;
                    loadPage(page+1);
                    ToastUtils.show(MyApplication.getContext(),R.string.loading_more);
                }
            }
        });
        // The divider size comes from getItemSpacing() and the colour from a fixed colour
        // resource.
        FlexibleDividerDecoration.Builder<HorizontalDividerItemDecoration.Builder> dividerBuilder = new HorizontalDividerItemDecoration.Builder(getContext());
        dividerBuilder.sizeResId(getItemSpacing());
        dividerBuilder.colorResId(R.color.colorF6F6F6);
        recyclerView.addItemDecoration(((HorizontalDividerItemDecoration.Builder) dividerBuilder).build());

        loadingView = (XLoadingView) view.findViewById(R.id.loadingView);
        loadingView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry reloads from page 1; loadPage shows the loading state only on its first
                // call, so it is shown here explicitly.
                loadPage(1);
                loadingView.showLoading();
            }
        });
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        afterViewCreated(view, savedInstanceState);
        // When a subclass returns false, nothing loads here, and the first load waits for onResume
        // or a refresh.
        if (shouldLoadOnCreate()) {
            loadPage(1);
        }
    }

    protected void afterViewCreated(View view, Bundle savedInstanceState) {

    }

    /**
     * Hides or shows the whole swipe layout that holds the list, so the empty view can take its
     * place.
     */
    private void setListHidden(boolean hidden){

        refreshLayout.setVisibility(hidden ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onResume() {
        // Reloads page 1 on each resume, without checking the loading flag.
        loadPage(1);
        super.onResume();
    }

    /**
     * Set by loadPage and cleared when onModel handles a case-0 reply or a null model; it stops
     * swipe and load-more from starting a second request.
     */
    private boolean loading = false;
    private void loadPage(int page){

        this.page = page;
        if(firstLoad){
            firstLoad = false;
            loadingView.showLoading();
        }
        loading = true;
        // Case id 0 is the one onModel's switch handles, and the reply is delivered back to this
        // fragment.
        ModelDispatcher.enqueue(0, createRequest(this.page),this);
    }

    @Override
    public boolean onModel(int caseId, BaseModel model) {

        // A null model shows the error view, resets loading and the spinner, and returns.
        if (super.onModel(caseId, model) || model==null)
        {
            loading = false;
            refreshLayout.setRefreshing(false);
            loadingView.showError();
            dismissProgress();
            return true;
        }

        switch (caseId)
        {
            case 0: {

                ApiResponse response = (ApiResponse) model;
                // A failed first page shows the empty view; a failed later page only ends paging
                // and keeps the rows already shown.
                if(isFailed(response)) {
                    if(page == 1) {
                        setListHidden(true);
                        loadingView.showEmpty();
                    }
                    else {
                        hasMore = false;
                        setListHidden(false);
                    }

                } else {

                    List<M> list = parseList(model);

                    // A null or empty list is handled like a failure: the empty view on page 1,
                    // the end of paging on later pages.
                    if(list==null|| list.isEmpty()) {

                        if(page == 1) {
                            setListHidden(true);
                            loadingView.showEmpty();
                        }
                        else {
                            hasMore = false;
                            setListHidden(false);
                        }
                    } else {

                        // Page 1 replaces the rows so that a refresh does not duplicate them.
                        if (page == 1) {
                            dataList.clear();
                        }
                        dataList.addAll(list);
                        adapter.notifyDataSetChanged();

                        setListHidden(false);

                        loadingView.showContent();
                    }


                }

            }break;
            // Other case ids return false without touching the loading flag or the spinner.
            default:return false;
        }

        // Runs for every handled case-0 reply, whether it failed, was empty or had rows.
        loading = false;
        refreshLayout.setRefreshing(false);
        dismissProgress();
        return true;
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onRefresh() {
        // Not the listener the swipe layout calls, since onCreateView replaces it; a direct call
        // reloads page 1 without checking the loading flag.
        hasMore = true;
        loadPage(1);
    }


    /**
     * Chooses the grid or linear manager and attaches the subclass adapter; the scroll listener
     * later reads the layoutManager field set here.
     */
    protected void initRecyclerView() {
        if(isGridLayout()) {
           layoutManager = createGridLayoutManager(getSpanCount());
        } else {
            layoutManager = createLinearLayoutManager();
        }
        recyclerView.setLayoutManager(layoutManager);

        adapter = createAdapter();
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }
}
