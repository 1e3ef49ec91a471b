/*
 * Shows two paged lists on one screen, the recruit list and the job list, switched by two tab
 * labels, with a type filter used by both list requests and an area filter used only by the
 * recruit request. Every request goes through ModelDispatcher.enqueue with a request code: 0 for a
 * recruit page, 1 for the type list, 2 for a job page and 3 for the region list. Each reply comes
 * back to onModel, which updates the matching list, loading view and refresh spinner. Each list
 * keeps its own current page, has-more flag and first-load flag. loadRecruits and loadJobs record
 * the page before enqueuing, so onModel can tell whether to replace the rows or append to them.
 * The two filter popups are built once in onCreate and filled the first time they are opened.
 */
package com.wellenia.lykj.tsfplatform.ui;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.wellenia.lykj.tsfplatform.MyApplication;
import com.wellenia.lykj.tsfplatform.R;
import com.wellenia.lykj.tsfplatform.adapter.NameListAdapter;
import com.wellenia.lykj.tsfplatform.adapter.SimpleTextAdapter;
import com.wellenia.lykj.tsfplatform.adapter.WorkExperienceAdapter;
import com.wellenia.lykj.tsfplatform.adapter.WorkRecordAdapter;
import com.wellenia.lykj.tsfplatform.api.GatewayApi;
import com.wellenia.lykj.tsfplatform.app.BaseActivity;
import com.wellenia.lykj.tsfplatform.app.ClickableRecyclerAdapter;
import com.wellenia.lykj.tsfplatform.app.LSCLinearLayoutManager;
import com.wellenia.lykj.tsfplatform.cache.ModelDispatcher;
import com.wellenia.lykj.tsfplatform.frame.view.ToastUtils;
import com.wellenia.lykj.tsfplatform.model.ApiResponse;
import com.wellenia.lykj.tsfplatform.model.ApplyListResponse;
import com.wellenia.lykj.tsfplatform.model.EduListResponse;
import com.wellenia.lykj.tsfplatform.model.JobListResponse;
import com.wellenia.lykj.tsfplatform.model2.BaseModel;
import com.wellenia.lykj.tsfplatform.view.DropDownPopup;
import com.wellenia.lykj.tsfplatform.view.XLoadingView;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class RecruitActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    private RecyclerView.LayoutManager jobLayoutManager;
    private RecyclerView.LayoutManager recruitLayoutManager;
    private RecyclerView recruitList;
    private RecyclerView jobList;
    private SwipeRefreshLayout recruitRefresh;
    private SwipeRefreshLayout jobRefresh;
    /**
     * Index of the last item on screen, updated on every scroll; the idle handler compares it with
     * the item count to decide when to fetch the next page.
     */
    private int recruitLastVisible = 0;
    private int jobLastVisible = 0;
    /**
     * Cleared when a later page comes back failed or empty, which stops scroll paging; set again
     * by a pull to refresh or a new filter choice.
     */
    private boolean recruitHasMore = true;
    private boolean jobHasMore = true;
    /**
     * Page most recently requested, set by loadRecruits before the request goes out; onModel reads
     * it to tell a fresh first page (clear, then fill) from an appended one.
     */
    private int recruitPage = 1;
    private int jobPage = 1;
    /**
     * While true, the next load shows the full loading view; each load clears the flag, and
     * picking a type sets both back to true.
     */
    private boolean recruitFirstLoad = true, jobFirstLoad = true;
    private TextView jobTab;
    private TextView recruitTab;
    private RelativeLayout recruitLayout;
    private RelativeLayout jobLayout;
    private XLoadingView recruitLoading;
    private XLoadingView jobLoading;
    TextView typeView;

    List<ApplyListResponse.ApplyItem> recruitItems;
    List<JobListResponse.JobItem> jobItems;
    WorkRecordAdapter recruitAdapter;
    WorkExperienceAdapter jobAdapter;

    /**
     * Selected type id, sent with both list requests; set from the tapped entry in the type popup.
     */
    private String typeId = "";
    private DropDownPopup typePopup;
    private RecyclerView typeList;
    private NameListAdapter typeAdapter;
    /**
     * Filled from the code 1 reply with a synthetic first entry ahead of the server items; it
     * stays empty until then, which is how onClick knows it must fetch.
     */
    private List<EduListResponse.EduItem> typeItems = new ArrayList<>();

    /**
     * Current tab: 1 shows the recruit list and 2 the job list; the add buttons open a different
     * post screen for each tab.
     */
    private int tab = 1;

    private TextView areaView;
    private DropDownPopup areaPopup;
    private SimpleTextAdapter areaAdapter;
    private RecyclerView areaList;
    private List<EduListResponse.EduItem> areaItems = new ArrayList<>();

    /**
     * Selected area id, sent only with recruit list requests.
     */
    private String areaId = "";


    @Override
    public void onClick(View v) {
        // Every view that onCreate registers with setOnClickListener(this) arrives here and is
        // told apart by its id.
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.cancel:
                finish();
                break;
            case R.id.title_label_right:
            // Both the title button and the add button open the post screen for the current tab; a
            // tab value other than 1 or 2 opens nothing.
            case R.id.add: {
                if (tab == 1) {
                    Intent intent = new Intent(this, PostRecruitActivity.class);
                    startActivity(intent);
                } else if (tab == 2) {
                    Intent intent = new Intent(this, PostJobActivity.class);
                    startActivity(intent);
                }
                break;
            }
            case R.id.label1:  //招聘
                switchTab(1);
                break;
            case R.id.label:  //求职
                switchTab(2);
                break;
            case R.id.type_vatorize:
                // The type list is fetched only on the first open; the popup is then shown from
                // onModel once the reply arrives. The arrow turns up when the popup is shown.
                if (typeItems.isEmpty()) {
                    ModelDispatcher.enqueue(1, GatewayApi.requestJobTypes(), this);
                } else {
                    showTypePopup();
                }
                break;
            // Same fetch-once pattern as the type filter, using request code 3; the reply fills
            // areaItems and opens the popup.
            case R.id.area_ground:
                if (areaItems.isEmpty()) {
                    ModelDispatcher.enqueue(3, GatewayApi.requestRegions(), this);
                } else {
                    showAreaPopup();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recruit);
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.cancel).setOnClickListener(this);
        findViewById(R.id.title_label_right).setOnClickListener(this);
        findViewById(R.id.add).setOnClickListener(this);
        recruitTab = (TextView) findViewById(R.id.label1);
        jobTab = (TextView) findViewById(R.id.label);
        jobTab.setOnClickListener(this);
        recruitTab.setOnClickListener(this);
        typeView = (TextView) findViewById(R.id.type_vatorize);
        typeView.setOnClickListener(this);
        areaView = (TextView) findViewById(R.id.area_ground);
        areaView.setOnClickListener(this);
        recruitLayout = (RelativeLayout) findViewById(R.id.recruit_layout);
        jobLayout = (RelativeLayout) findViewById(R.id.job_layout);

        // The adapters hold these same list objects, so onModel edits them in place and then
        // notifies; replacing the lists would detach them from the adapters.
        recruitItems = new ArrayList<>();
        jobItems = new ArrayList<>();

        recruitAdapter = new WorkRecordAdapter(recruitItems);
        jobAdapter = new WorkExperienceAdapter(jobItems);

        // The tapped position indexes recruitItems directly, so the list and the adapter must stay
        // in step; the item id goes to the detail screen under the extra key "id".
        recruitAdapter.setListener(new ClickableRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int i) {
                Intent intent = new Intent(RecruitActivity.this, RecruitInfoActivity.class);
                intent.putExtra("id", recruitItems.get(i).id);
                startActivity(intent);
            }
        });
        jobAdapter.setListener(new ClickableRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int i) {
                Intent intent = new Intent(RecruitActivity.this, JobInfoActivity.class);
                intent.putExtra("id", jobItems.get(i).id);
                startActivity(intent);
            }
        });

        recruitRefresh = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_recruit);
        jobRefresh = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_jobs);

        recruitRefresh.setOnRefreshListener(this);
        jobRefresh.setOnRefreshListener(this);

        // Both spinners start on before the first requests; onModel turns each one off when its
        // reply, or a failure, arrives.
        recruitRefresh.setRefreshing(true);
        jobRefresh.setRefreshing(true);

        recruitList = (RecyclerView) findViewById(R.id.noticeList);
        jobList = (RecyclerView) findViewById(R.id.jobList);

        // Each list needs its own layout manager; the fields keep them so the scroll listeners can
        // read the last visible position.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(RecruitActivity.this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);

        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(RecruitActivity.this);
        linearLayoutManager1.setOrientation(RecyclerView.VERTICAL);

        recruitLayoutManager = linearLayoutManager;
        jobLayoutManager = linearLayoutManager1;

        recruitList.setLayoutManager(linearLayoutManager);
        jobList.setLayoutManager(linearLayoutManager1);
        recruitList.setAdapter(recruitAdapter);
        jobList.setAdapter(jobAdapter);
        recruitAdapter.notifyDataSetChanged();
        jobAdapter.notifyDataSetChanged();

        // A pull on one list reloads only that list from page 1 and reopens paging for it.
        recruitRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                recruitHasMore = true;
                loadRecruits(1);
            }
        });

        jobRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                jobHasMore = true;
                loadJobs(1);
            }
        });

        // onScrolled only records the position; the fetch is decided once, when scrolling settles
        // to idle.
        recruitList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (recruitLayoutManager instanceof LinearLayoutManager) {
                    recruitLastVisible = ((LinearLayoutManager)recruitLayoutManager).findLastVisibleItemPosition();
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Uses the last visible position, so it fires once the last item is on screen,
                // e.g. 20 items and last visible index 19 gives 20 >= 20 and loads the next
                // page. With no items the count is 0 and the condition holds.
                if (recruitHasMore && newState == RecyclerView.SCROLL_STATE_IDLE
                        && recruitLastVisible + 1 >= recruitAdapter.getItemCount()) {
                    loadRecruits(recruitPage + 1);
                    ToastUtils.show(MyApplication.getContext(), R.string.loading);
                }
            }
        });

        // Same paging rule as the recruit list, applied to the job list with its own page, flag
        // and last position.
        jobList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (jobLayoutManager instanceof LinearLayoutManager) {
                    jobLastVisible = ((LinearLayoutManager)jobLayoutManager).findLastVisibleItemPosition();
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (jobHasMore && newState == RecyclerView.SCROLL_STATE_IDLE
                        && jobLastVisible + 1 >= jobAdapter.getItemCount()) {
                    // Requests page jobPage + 1; if that page comes back empty, onModel clears
                    // jobHasMore, so later idle events send no further requests.
                    loadJobs(jobPage + 1);
                    ToastUtils.show(MyApplication.getContext(), R.string.loading);
                }
            }
        });

        recruitList.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this).sizeResId(R.dimen.list_divider_size).colorResId(R.color.popup_divider_color).build());
        jobList.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this).sizeResId(R.dimen.list_divider_size).colorResId(R.color.popup_divider_color).build());

        // Retry restarts from page 1 and shows the loading view itself, because the first-load
        // flag is already cleared by the time a retry is possible.
        recruitLoading = (XLoadingView) findViewById(R.id.recruit_loading);
        recruitLoading.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadRecruits(1);
                recruitLoading.showLoading();
            }
        });

        jobLoading = (XLoadingView) findViewById(R.id.job_loading);
        jobLoading.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadJobs(1);
                jobLoading.showLoading();
            }
        });


        // Both lists load at start, so switching tabs only changes visibility and sends no
        // request.
        loadRecruits(1);
        loadJobs(1);

        switchTab(tab);

        // typeAdapter and areaAdapter are created here; onModel cases 1 and 3 use them, and those
        // requests are sent only from the filter clicks.
        initTypePopup();

        initAreaPopup();
    }

    @Override
    public boolean onModel(int i, BaseModel baseModel) {
        // super.onModel gets the first say; a reply it consumes, or a null model, goes to the
        // failure branch at the end, which stops the spinners.
        if (!super.onModel(i, baseModel) && baseModel != null) {
            switch (i) {
                // Recruit page reply. A failed or empty first page hides the list and shows the
                // empty view; on a later page it only clears recruitHasMore and keeps the rows
                // already shown. Example: page 3 returns no data, so recruitHasMore becomes false
                // and scrolling to the end requests nothing more until a refresh or a filter
                // choice.
                case 0: {  // 招聘信息
                    ApiResponse apiResponse = (ApiResponse) baseModel;
                    // A status other than 1 is handled the same way as a reply with no data.
                    if (apiResponse == null || isDataEmpty(apiResponse) || apiResponse.status != 1) {
                        if (recruitPage == 1) {
                            setRecruitListVisible(true);
                            recruitLoading.showEmpty();
                        } else {
                            recruitHasMore = false;
                            setRecruitListVisible(false);
                        }
                    } else {
                        // On page 1 the old rows are cleared before the new ones are added, so a
                        // refresh or a filter change replaces the list; later pages append.
                        ApplyListResponse applyListResponse = (ApplyListResponse)baseModel;
                        if (applyListResponse != null && !applyListResponse.data.isEmpty()) {
                            if (recruitPage == 1) {
                                recruitItems.clear();
                            }
                            recruitItems.addAll(applyListResponse.data);
                            recruitAdapter.notifyDataSetChanged();
                            setRecruitListVisible(false);
                            recruitLoading.showContent();
                        } else {
                            if (recruitPage == 1) {
                                setRecruitListVisible(true);
                                recruitLoading.showEmpty();
                            } else {
                                recruitHasMore = false;
                                setRecruitListVisible(false);
                            }
                        }
                    }
                    // Returns true whatever the outcome, after stopping the spinner and any
                    // progress dialog.
                    recruitRefresh.setRefreshing(false);
                    dismissProgress();
                    return true;
                }
                // Type list reply. An empty reply returns false and leaves typeItems empty, so the
                // next tap on the type label fetches again.
                case 1:
                    EduListResponse eduListResp = (EduListResponse) baseModel;
                    if (isDataEmpty(eduListResp)) {
                        return false;
                    }
                    if (eduListResp.edus == null || eduListResp.edus.isEmpty()) {
                        return false;
                    }
                    // The list is rebuilt from scratch: a synthetic entry first, then the server
                    // entries, so position 0 in the popup is always that synthetic entry.
                    typeItems.clear();
                    EduListResponse.EduItem allTypes = new EduListResponse.EduItem();
                    allTypes.iType = "全部";
                    allTypes.id = "";
                    typeItems.add(allTypes);
                    typeItems.addAll(eduListResp.edus);
                    typeAdapter.notifyDataSetChanged();
                    typeList.setAdapter(typeAdapter);
                    showTypePopup();
                    break;
                // Job page reply, handled like the recruit reply except that a failed first page
                // shows the error view rather than the empty view.
                case 2: {  // 求职信息
                    ApiResponse apiResponse = (ApiResponse)baseModel;
                    if (apiResponse == null || isDataEmpty(apiResponse) || apiResponse.status != 1) {
                        if (jobPage == 1) {
                            setJobListVisible(true);
                            jobLoading.showError();
                        } else {
                            jobHasMore = false;
                            setJobListVisible(false);
                        }
                    } else {
                        JobListResponse jobListResponse = (JobListResponse)baseModel;
                        if (jobListResponse != null && !jobListResponse.data.isEmpty()) {
                            if (jobPage == 1) {
                                jobItems.clear();
                            }
                            jobItems.addAll(jobListResponse.data);
                            jobAdapter.notifyDataSetChanged();
                            setJobListVisible(false);
                            jobLoading.showContent();
                        } else {
                            if (jobPage == 1) {
                                jobLoading.showEmpty();
                                setJobListVisible(true);
                            } else {
                                jobHasMore = false;
                                setJobListVisible(false);
                            }
                        }
                    }
                    jobRefresh.setRefreshing(false);
                    dismissProgress();
                    return true;
                }

                // Region list reply, handled like the type reply, but the label goes in regionName
                // and the area popup is the one opened.
                case 3:
                    EduListResponse eduListResp2 = (EduListResponse) baseModel;
                    if (isDataEmpty(eduListResp2)) {
                        return false;
                    }
                    if (eduListResp2.edus == null || eduListResp2.edus.isEmpty()) {
                        return false;
                    } else {
                        areaItems.clear();
                        EduListResponse.EduItem allAreas = new EduListResponse.EduItem();
                        allAreas.regionName = "全部";
                        allAreas.id = "";
                        areaItems.add(allAreas);
                        areaItems.addAll(eduListResp2.edus);
                        areaAdapter.notifyDataSetChanged();
                        areaList.setAdapter(areaAdapter);
                        showAreaPopup();
                    }
                    break;

                default:
                    break;
            }
        } else {
            dismissProgress();
            if (i == 0) {
                recruitRefresh.setRefreshing(false);
                recruitLoading.showNoNetwork();
            }
            if (i == 2) {
                jobRefresh.setRefreshing(false);
                jobLoading.showNoNetwork();
            }
            return true;
        }

        // Cases 1 and 3 end here, so a reply that fills a popup returns false.
        return false;
    }

    /**
     * Reloads both lists from page 1 and reopens paging for both.
     */
    @Override
    public void onRefresh() {
        recruitHasMore = true;
        jobHasMore = true;
        loadRecruits(1);
        loadJobs(1);
    }

    /**
     * Marks the label as open, with the up arrow and text_color3, before showing the popup.
     * setCompoundDrawables draws with the drawable's own bounds, so the bounds are set from its
     * minimum size first.
     */
    private void showTypePopup() {
        typeView.setTextColor(getResources().getColor(R.color.text_color3));
        Drawable drawable = getResources().getDrawable(R.mipmap.arrow_up_black);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        //第0个参数代表是drawableLeft ,1代表drawableTop,2代表drawableRight,3代表drawableBottom
        typeView.setCompoundDrawables(null, null, drawable, null);
        // The popup fills the parent, so it is shown at the centre of the window's decor view.
        typePopup.showAtLocation(this.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    /**
     * Same steps as showTypePopup, applied to the area label and the area popup.
     */
    private void showAreaPopup() {
        areaView.setTextColor(getResources().getColor(R.color.text_color3));
        Drawable arearawable = getResources().getDrawable(R.mipmap.arrow_up_black);
        arearawable.setBounds(0, 0, arearawable.getMinimumWidth(), arearawable.getMinimumHeight());
        //第0个参数代表是drawableLeft ,1代表drawableTop,2代表drawableRight,3代表drawableBottom
        areaView.setCompoundDrawables(null, null, arearawable, null);
        areaPopup.showAtLocation(this.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    /**
     * Records the page first so that the reply is read as replace or append, then requests the job
     * list with typeId and page; areaId is not sent. The full loading view shows only while
     * jobFirstLoad is set.
     */
    private void loadJobs(int page) {
        jobPage = page;
        // 第一次拉取，显示加载
        if (jobFirstLoad) {
            jobFirstLoad = false;
            jobLoading.showLoading();
        }
        ModelDispatcher.enqueue(2, GatewayApi.requestJobList(typeId, page), this);
    }

    /**
     * Only swaps visibility and tab styling and loads no data. The area label is hidden on tab 2,
     * matching that only the recruit request takes areaId.
     */
    private void switchTab(int tab) {
        this.tab = tab;
        if (tab == 1) {
            areaView.setVisibility(View.VISIBLE);
            recruitLayout.setVisibility(View.VISIBLE);
            jobLayout.setVisibility(View.GONE);
            recruitTab.setTextColor(getResources().getColor(R.color.text_color2));
            recruitTab.setBackgroundResource(R.mipmap.left_blue_tab);
            jobTab.setBackgroundResource(R.mipmap.rigth_border_tab);
            jobTab.setTextColor(getResources().getColor(R.color.white));
        } else {
            areaView.setVisibility(View.GONE);
            recruitLayout.setVisibility(View.GONE);
            jobLayout.setVisibility(View.VISIBLE);
            recruitTab.setTextColor(getResources().getColor(R.color.white));
            recruitTab.setBackgroundResource(R.mipmap.left_border_tab);
            jobTab.setBackgroundResource(R.mipmap.rigth_bule_tab);
            jobTab.setTextColor(getResources().getColor(R.color.text_color2));
        }
    }

    /**
     * Same as loadJobs, but the request carries both typeId and areaId.
     */
    private void loadRecruits(int page) {
        recruitPage = page;
        // 第一次拉取，显示加载
        if (recruitFirstLoad) {
            recruitFirstLoad = false;
            recruitLoading.showLoading();
        }
        ModelDispatcher.enqueue(0, GatewayApi.requestRecruitList(typeId, areaId, page), this);
    }

    /**
     * true hides the list's refresh layout, which onModel uses together with the empty view on a
     * first page; false shows it again.
     */
    private void setRecruitListVisible(boolean hide) {
        recruitRefresh.setVisibility(hide ? View.GONE : View.VISIBLE);
    }

    private void setJobListVisible(boolean hide) {
        jobRefresh.setVisibility(hide ? View.GONE : View.VISIBLE);
    }

    /**
     * Builds the type popup once from type_selector; typeList gets its adapter later, when the
     * type reply arrives in onModel.
     */
    private void initTypePopup() {
        View view = View.inflate(this, R.layout.type_selector, null);
        typePopup = new DropDownPopup(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        typePopup.setOutsideTouchable(true);
        typePopup.setBackgroundDrawable(new BitmapDrawable());
        typePopup.setFocusable(true);
        typePopup.setAnimationStyle(R.style.typePopup);
        // Whenever the popup closes, this listener restores the closed look: down arrow and
        // org_name_color text.
        typePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                Drawable drawable = getResources().getDrawable(R.mipmap.down_arrow);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                //第0个参数代表是drawableLeft ,1代表drawableTop,2代表drawableRight,3代表drawableBottom
                typeView.setCompoundDrawables(null, null, drawable, null);
                typeView.setTextColor(getResources().getColor(R.color.org_name_color));
                typePopup.dismiss();
            }
        });
        typeList = (RecyclerView) view.findViewById(R.id.type_list);
        LinearLayoutManager linearLayoutManager = new LSCLinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        typeList.setLayoutManager(linearLayoutManager);

        typeList.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this).sizeResId(R.dimen.popup_divider_height).colorResId(R.color.popup_divider_color).build());

        // The popup_top view closes the popup; the restore here repeats what the dismiss listener
        // does.
        view.findViewById(R.id.popup_top).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Drawable drawable = getResources().getDrawable(R.mipmap.down_arrow);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                //第0个参数代表是drawableLeft ,1代表drawableTop,2代表drawableRight,3代表drawableBottom
                typeView.setCompoundDrawables(null, null, drawable, null);
                typeView.setTextColor(getResources().getColor(R.color.org_name_color));
                typePopup.dismiss();
            }
        });
        typeAdapter = new NameListAdapter(typeItems);
        // Picking a type resets both lists: the first-load and has-more flags go back to true and
        // both lists reload page 1, so the full loading view shows again. Example: after the job
        // list has scrolled to page 4, choosing a type makes the next reply page 1, which clears
        // jobItems before adding.
        typeAdapter.setListener(new ClickableRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int i) {
                typeId = typeItems.get(i).id;
                jobFirstLoad = recruitFirstLoad = true;
                recruitHasMore = jobHasMore = true;
                loadRecruits(1);
                loadJobs(1);
                Drawable drawable = getResources().getDrawable(R.mipmap.down_arrow);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                //第0个参数代表是drawableLeft ,1代表drawableTop,2代表drawableRight,3代表drawableBottom
                typeView.setCompoundDrawables(null, null, drawable, null);
                typeView.setTextColor(getResources().getColor(R.color.org_name_color));
                // The label shows the chosen entry's iType; the area popup uses regionName
                // instead.
                typeView.setText(typeItems.get(i).iType);
                typePopup.dismiss();
            }
        });
    }

    /**
     * Builds the area popup the same way as the type popup, reusing the type_list id inside
     * area_selector; its closed look is the white down arrow with timer_color text.
     */
    private void initAreaPopup() {
        View view = View.inflate(this, R.layout.area_selector, null);
        areaPopup = new DropDownPopup(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        areaPopup.setOutsideTouchable(true);
        areaPopup.setBackgroundDrawable(new BitmapDrawable());
        areaPopup.setFocusable(true);
        areaPopup.setAnimationStyle(R.style.typePopup);
        areaPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                Drawable drawable = getResources().getDrawable(R.mipmap.down_arrow_withe);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                //第0个参数代表是drawableLeft ,1代表drawableTop,2代表drawableRight,3代表drawableBottom
                areaView.setCompoundDrawables(null, null, drawable, null);
                areaView.setTextColor(getResources().getColor(R.color.timer_color));
            }
        });
        TextView title = (TextView) view.findViewById(R.id.title);
        title.setText("请选择地区");
        areaList = (RecyclerView) view.findViewById(R.id.type_list);

        LinearLayoutManager linearLayoutManager = new LSCLinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        areaList.setLayoutManager(linearLayoutManager);

        areaList.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this).sizeResId(R.dimen.popup_divider_height).colorResId(R.color.popup_divider_color).build());

        view.findViewById(R.id.popup_top).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Drawable drawable = getResources().getDrawable(R.mipmap.down_arrow_withe);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                //第0个参数代表是drawableLeft ,1代表drawableTop,2代表drawableRight,3代表drawableBottom
                areaView.setCompoundDrawables(null, null, drawable, null);
                areaView.setTextColor(getResources().getColor(R.color.timer_color));
                areaPopup.dismiss();
            }
        });
        areaAdapter = new SimpleTextAdapter(areaItems);
        // Picking an area reloads only the recruit list from page 1; recruitFirstLoad is not
        // reset, so the current rows stay on screen until the reply replaces them.
        areaAdapter.setListener(new ClickableRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int i) {
                areaId  = areaItems.get(i).id;
                recruitHasMore = true;
                loadRecruits(1);
                Drawable drawable = getResources().getDrawable(R.mipmap.down_arrow_withe);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                //第0个参数代表是drawableLeft ,1代表drawableTop,2代表drawableRight,3代表drawableBottom
                areaView.setCompoundDrawables(null, null, drawable, null);
                areaView.setTextColor(getResources().getColor(R.color.timer_color));
                areaView.setText(areaItems.get(i).regionName);
                areaPopup.dismiss();
            }
        });
    }
}
