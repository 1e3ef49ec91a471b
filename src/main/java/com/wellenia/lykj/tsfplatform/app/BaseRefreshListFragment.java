/*
 * A base fragment for paged lists that load on demand. It requests page 1 when the view is
 * created, on resume, on swipe-to-refresh and on retry, and requests the next page when scrolling
 * stops at the last row. Every request goes through loadData, which records the page and calls
 * DataManager with MODEL_PROCESS_0 and the subclass's HttpRequest. The reply arrives in onModel,
 * which replaces or appends to dataList and switches between the content, empty and no-network
 * states. The isLoading flag is set before each request and cleared in onModel, so overlapping
 * requests are suppressed.
 */
package com.wellenia.lykj.tsfplatform.app;

import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jallevo.lscframe.ctrl.DataManager;
import com.wellenia.lykj.tsfplatform.frame.view.ToastUtils;
import com.wellenia.lykj.tsfplatform.MyApplication;
import com.wellenia.lykj.tsfplatform.R;
import com.wellenia.lykj.tsfplatform.model.BaseModel;
import com.wellenia.lykj.tsfplatform.net.HttpRequest;
import com.wellenia.lykj.tsfplatform.view.XLoadingView;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.LinkedList;
import java.util.List;

public abstract class BaseRefreshListFragment<M> extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    private RecyclerView recyclerView;
    private RecyclerView.LayoutManager layoutManager;
    private BaseRefreshListAdapter adapter;
    private SwipeRefreshLayout refreshLayoutView;
    /**
     * The list the subclass's adapter shows, reached through getDataList. onModel mutates it in
     * place and then notifies the adapter.
     */
    private List<M> dataList = new LinkedList<>();


    protected List<M> getDataList() {
        return dataList;
    }


    /**
     * Updated only while the layout manager is a LinearLayoutManager; the scroll-stop check
     * compares it with the item count.
     */
    private int lastVisibleItem = 0;

    private XLoadingView xLoadingView;


    /**
     * Set to false once a page after the first comes back empty, which stops further load-more
     * requests. Both refresh paths set it back to true.
     */
    private boolean isLoadMore = true;
    /**
     * The page of the request most recently sent. onModel reads it to decide between replacing the
     * list (page 1) and appending to it.
     */
    private int currentPage = 1;

    protected boolean isVisible;

    /**
     * Makes the loading view appear only for the first request of this fragment.
     */
    private boolean isFirstLoad = true;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View contentView = inflater.inflate(getLayoutResId(), container, false);
        refreshLayoutView = contentView.findViewById(R.id.refresh);
        refreshLayoutView.setOnRefreshListener(this);
        // The spinner stays on until the first response reaches onModel.
        refreshLayoutView.setRefreshing(true);
        recyclerView = contentView.findViewById(R.id.list);
        // The subclass hook runs before the layout manager and adapter are installed.
        onSetContentViewAfter(contentView);
        resetLayoutManagerAndAdapter();
        // SwipeRefreshLayout keeps one listener, so this one replaces the registration above.
        // Swipes therefore go through this isLoading guard and do not call onRefresh().
        refreshLayoutView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (!isLoading) {
                    isLoadMore = true;
                    isLoading = true;
                    loadData(1);
                }
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (layoutManager instanceof LinearLayoutManager)
                    lastVisibleItem = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (!isLoading && canLoadMore()) {
                    //如果需要加载更多
                    if (isLoadMore && newState == RecyclerView.SCROLL_STATE_IDLE && (lastVisibleItem + 1) >= adapter.getItemCount()) {
                        isLoading = true;
                        loadData(currentPage + 1);
                        ToastUtils.show(MyApplication.getContext(), R.string.text_load_more);
                    }
                }

            }
        });

        // The divider height comes from the subclass's setResid() dimension.
        recyclerView.addItemDecoration(
                new HorizontalDividerItemDecoration.Builder(getContext())
                        .sizeResId(setResid())
                        .colorResId(R.color.basic_bg)
                        .build());
        xLoadingView = contentView.findViewById(R.id.xloading_retry);
        xLoadingView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A retry always starts again from page 1.
                loadData(1);
                xLoadingView.showLoading();
            }
        });
        return contentView;

    }


    private int girdViewNum = 2;

    protected abstract int isGridViewNum();

    protected abstract String setTipText();

    protected abstract Boolean isGridView();

    protected RecyclerView.LayoutManager getLayoutManager() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        return linearLayoutManager;
    }

    protected RecyclerView.LayoutManager getLayoutManger(int girdViewNum) {
        LSCGridLayoutManager lgv = new LSCGridLayoutManager(getContext(), girdViewNum);
        lgv.setOrientation(LSCGridLayoutManager.VERTICAL);
        return lgv;
    }

    protected void onSetContentViewAfter(View contentView) {
    }

    protected void resetLayoutManagerAndAdapter() {
        // isGridView() is unboxed here, so it must not return null.
        if (isGridView()) {
            this.layoutManager = getLayoutManger(isGridViewNum());
        } else this.layoutManager = getLayoutManager();

        recyclerView.setLayoutManager(layoutManager);
        adapter = getRefreshListAdapter();
        recyclerView.setAdapter(adapter);
        // The adapter is freshly set here, so it first binds against whatever dataList holds at
        // this point.
        adapter.notifyDataSetChanged();
    }


    protected boolean isLoadDataInFirst() {
        return true;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // preloadData runs before the first request, so subclasses can prepare state that getApi
        // relies on.
        preloadData(view, savedInstanceState);
        if (isLoadDataInFirst()) {
            // This sets isLoading, so a resume that follows before the reply arrives does not send
            // a second page-1 request.
            loadData(1);
        }
    }

    @Override
    public void onResume() {
        // Every resume requests page 1 again unless a request is still pending. The list is replaced
        // only when that response brings items.
        if (!isLoading) {
            loadData(1);
        }
        super.onResume();
    }

    protected void preloadData(View contentView, Bundle savedInstanceState) {
    }

    /**
     * The list is made visible again before the spinner shows. onRefresh() does not check
     * isLoading, so this can start a request while another is pending.
     */
    protected void refreshDataList() {
        showNoDataMsg(false);
        refreshLayoutView.setRefreshing(true);
        onRefresh();
    }

    @Override
    public void onRefresh() {
        isLoadMore = true;
        loadData(1);
    }

    /**
     * Set by loadData and cleared only in onModel. It gates resume, swipe and scroll loads.
     */
    private boolean isLoading = false;

    @Override
    public boolean onModel(int caseId, com.wellenia.lykj.tsfplatform.model2.BaseModel model) {
        if (super.onModel(caseId, model)) {
            // Network or server failure: show the no-network state and clear every loading
            // indicator, so the user can retry.
            xLoadingView.showNoNetwork();
            isLoading = false;
            refreshLayoutView.setRefreshing(false);
            dismissProgressDialog();
            return true;
        }

        switch (caseId) {
            case MODEL_PROCESS_0:
                if (isDataEmpty(((BaseModel) model))) {
                    // An empty first page hides the list and shows the empty state. An empty later
                    // page only stops paging and keeps the rows already shown.
                    if (currentPage == 1) {
                        showNoDataMsg(true);
                        xLoadingView.showEmpty();
                    } else {
                        isLoadMore = false;
                        showNoDataMsg(false);
                    }
                } else {
                    final List<M> modelDataList = getModelDataList(model);
                    if (modelDataList == null || modelDataList.isEmpty()) {
                        if (currentPage == 1) {
                            showNoDataMsg(true);
                            xLoadingView.showEmpty();
                        } else {
                            isLoadMore = false;
                            showNoDataMsg(false);
                        }

                    } else {
                        // Page 1 replaces the list. For example, with 20 rows shown, a page-3
                        // reply with 10 items makes 30 rows.
                        if (currentPage == 1) {
                            dataList.clear();
                        }
                        dataList.addAll(modelDataList);
                        adapter.notifyDataSetChanged();
                        showNoDataMsg(false);
                        xLoadingView.showContent();
                    }
                }
                // Reached on every MODEL_PROCESS_0 path, so the next request is allowed whatever
                // the reply held.
                isLoading = false;
                refreshLayoutView.setRefreshing(false);
                dismissProgressDialog();
                return true;

            default:
                // Other case ids return false, so a subclass override can handle its own requests.
                return false;
        }
    }

    protected abstract int setResid();


    private void loadData(int page) {
        // The page is recorded when the request is sent, not when it succeeds, so a failed request
        // still moves currentPage.
        this.currentPage = page;

        if (isFirstLoad) {
            isFirstLoad = false;
            xLoadingView.showLoading();
        }
        isLoading = true;
        // This fragment is the callback; the reply comes back through onModel with
        // MODEL_PROCESS_0.
        DataManager.getData(MODEL_PROCESS_0, getApi(this.currentPage), this);

    }

    private void showNoDataMsg(boolean show) {
        // Hiding the refresh layout also hides the list inside it, leaving the empty state
        // visible.
        refreshLayoutView.setVisibility(show ? View.GONE : View.VISIBLE);
    }

    protected abstract List<M> getModelDataList(com.wellenia.lykj.tsfplatform.model2.BaseModel model);


    protected abstract BaseRefreshListAdapter getRefreshListAdapter();

    protected abstract HttpRequest getApi(int currentPage);

    protected int getLayoutResId() {
        return R.layout.fragment_refresh_list;
    }

    /**
     * Subclasses return false to turn off scroll-triggered paging; refresh paths are not affected.
     */
    protected boolean canLoadMore() {
        return true;
    }


}
