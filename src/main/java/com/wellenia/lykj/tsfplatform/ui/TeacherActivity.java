/*
 * Shows a paged list of teachers that can be narrowed by four filters (region, training type, work
 * type and level), each chosen from a full-window popup list. beforeInit wires the header and
 * filter labels and builds the popups once. Tapping a label either opens its popup directly or
 * first sends a request through ModelDispatcher; the reply comes back to onModel under the same
 * request id, fills the popup's list and shows it. Choosing an entry stores its id in regionId,
 * typeId, workId or levelId and calls resumeData, and createRequest reads those four fields for
 * each page. Work types need a type and levels need a work type, so changing an upper filter
 * clears the ones below it, and tapping a teacher opens TeacherInfoActivity with that teacher's
 * id.
 */
package com.wellenia.lykj.tsfplatform.ui;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.wellenia.lykj.tsfplatform.R;
import com.wellenia.lykj.tsfplatform.adapter.AvatarAdapter;
import com.wellenia.lykj.tsfplatform.adapter.ItemTextAdapter;
import com.wellenia.lykj.tsfplatform.adapter.LabelAdapter;
import com.wellenia.lykj.tsfplatform.adapter.SelectOptionAdapter;
import com.wellenia.lykj.tsfplatform.adapter.SelectTabAdapter;
import com.wellenia.lykj.tsfplatform.adapter.SimpleTextAdapter;
import com.wellenia.lykj.tsfplatform.adapter.StringListAdapter;
import com.wellenia.lykj.tsfplatform.api.ApiRequests;
import com.wellenia.lykj.tsfplatform.api.GatewayApi;
import com.wellenia.lykj.tsfplatform.app.BaseRefreshListActivity;
import com.wellenia.lykj.tsfplatform.app.ClickableRecyclerAdapter;
import com.wellenia.lykj.tsfplatform.app.LSCLinearLayoutManager;
import com.wellenia.lykj.tsfplatform.frame.view.ToastUtils;
import com.wellenia.lykj.tsfplatform.model.EduListResponse;
import com.wellenia.lykj.tsfplatform.model.LevelListResponse;
import com.wellenia.lykj.tsfplatform.model.WorkNameListResponse;
import com.wellenia.lykj.tsfplatform.model.WorkTypeListResponse;
import com.wellenia.lykj.tsfplatform.model.WorkerListResponse;
import com.wellenia.lykj.tsfplatform.cache.ModelDispatcher;
import com.wellenia.lykj.tsfplatform.net.HttpRequest;
import com.wellenia.lykj.tsfplatform.model2.BaseModel;
import com.wellenia.lykj.tsfplatform.view.DropDownPopup;

import java.util.ArrayList;
import java.util.List;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

/**
 * The filter state lives in the four id fields below, while the list itself is supplied to
 * BaseRefreshListActivity through getLayoutId, createAdapter, createRequest and parseList; the
 * activity is also the item click listener handed to AvatarAdapter.
 */
public class TeacherActivity extends BaseRefreshListActivity<WorkerListResponse.WorkerItem>
        implements ClickableRecyclerAdapter.OnItemClickListener {
    // 地区
    private TextView tvRegion;
    // 类型
    private TextView tvType;
    // 工种
    private TextView tvWorkType;
    // 级别
    private TextView tvLevel;

    /**
     * regionPopup, typePopup and levelPopup are created once by the setup methods called from
     * beforeInit and reused on every open; the lists they show are refilled in place before each
     * show.
     */
    private DropDownPopup regionPopup;
    private DropDownPopup typePopup;
    private DropDownPopup categoryPopup;
    private DropDownPopup levelPopup;

    /**
     * Each recycler sits in its popup's inflated content view under the id tv_mainTable and gets
     * its adapter attached only after its list has been filled, just before the popup is shown.
     */
    private RecyclerView regionRecycler;
    private RecyclerView typeRecycler;
    private RecyclerView categoryRecycler;
    private RecyclerView levelRecycler;
    private SimpleTextAdapter regionAdapter;
    private StringListAdapter typeAdapter;
    private LabelAdapter categoryAdapter;
    private ItemTextAdapter levelAdapter;

    // 弹窗
    private DropDownPopup workPopup;
    /**
     * The left column (tv_mainTable) lists work categories and the right column (tv_subTable)
     * lists the works of the selected category.
     */
    private RecyclerView workCategoryRecycler;
    private RecyclerView workRecycler;
    private SelectTabAdapter workCategoryAdapter;
    private SelectOptionAdapter workAdapter;

    // 上一次筛选的类型ID
    private String lastTypeId = "";
    /**
     * Index of the work category last tapped in the work popup; it is reset to 0 whenever typeId
     * changes and is used by onModel case 6 to reopen the popup on that category.
     */
    private int lastTypeIndex = 0;

    /**
     * Current filter values passed by createRequest. An empty string means no filter: it is the
     * starting value, the id carried by each '全部' row, and what a type change resets workId and
     * levelId to.
     */
    private String regionId = "";
    private String workId = "";
    private String typeId = "";
    private String levelId = "";

    // 地区列表
    private List<EduListResponse.EduItem> regionList = new ArrayList<>();

    // 类型列表
    private List<String> typeList = new ArrayList<>();

    // 工种分类
    private List<WorkNameListResponse.WorkName> categoryList = new ArrayList<>();

    // 级别列表
    private List<LevelListResponse.LevelItem> levelList = new ArrayList<>();

    /**
     * Filled from the request id 6 reply; workList holds the trainTypeWorks of one category and is
     * replaced whenever a category is tapped or that reply arrives.
     */
    private List<WorkTypeListResponse.WorkType> workCategoryList = new ArrayList<>();
    private List<WorkTypeListResponse.WorkType.WorkTypeItem> workList = new ArrayList<>();

    @Override
    protected void initViews() {

    }

    @Override
    protected void beforeInit() {
        // The header back icon and back text both route to onClick, which finishes the activity.
        TextView title = (TextView) findViewById(R.id.main_title_tv);
        title.setText("师资库");
        findViewById(R.id.main_left_iv).setOnClickListener(this);
        findViewById(R.id.main_back_tv).setOnClickListener(this);

        tvRegion = (TextView) findViewById(R.id.tv_region);
        tvRegion.setOnClickListener(this);
        tvType = (TextView) findViewById(R.id.tv_type);
        tvType.setOnClickListener(this);
        tvWorkType = (TextView) findViewById(R.id.tv_work_type);
        tvWorkType.setOnClickListener(this);
        tvLevel = (TextView) findViewById(R.id.tv_level);
        tvLevel.setOnClickListener(this);

        // The popups and their adapters are built here, before any tap can reach onClick or
        // onModel, which use them directly.
        setupRegionPopup();
        setupTypePopup();
        setupWorkPopup();
        setupLevelPopup();
    }

    /**
     * Builds the level popup; its list is filled by onModel case 4 after the getTypeLevel request,
     * so it can only open once workId is set.
     */
    private void setupLevelPopup() {
        // 级别
        View contentView = View.inflate(this, R.layout.view_popup_filter, null);
        levelPopup = new DropDownPopup(contentView, WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT);
        levelPopup.setOutsideTouchable(true);
        // A non-null background together with outside touch and focus lets a tap outside or the
        // back key close the popup, which then runs the dismiss listener.
        levelPopup.setBackgroundDrawable(new BitmapDrawable());
        levelPopup.setFocusable(true);
        levelPopup.setAnimationStyle(R.style.pop_anim_style);
        // 监听popup关闭
        levelPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                // setCompoundDrawables draws a drawable at its current bounds, so setBounds to the
                // minimum size is needed or the down arrow would not appear. The same
                // arrow-and-colour reset is repeated wherever a popup closes.
                Drawable drawable = getResources().getDrawable(R.mipmap.select_down);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tvLevel.setCompoundDrawables(null, null, drawable, null);
                tvLevel.setTextColor(getResources().getColor(R.color.c73_text));
                levelPopup.dismiss();
            }
        });

        TextView title = (TextView) contentView.findViewById(R.id.title);
        title.setText("请选择级别");

        // The shared view_popup_filter layout's tv_mainTable serves as this popup's single list.
        levelRecycler = (RecyclerView) contentView.findViewById(R.id.tv_mainTable);
        LSCLinearLayoutManager layoutManager = new LSCLinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        levelRecycler.setLayoutManager(layoutManager);
        levelRecycler.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .sizeResId(R.dimen.six_dp).colorResId(R.color.c231_bg).build());

        contentView.findViewById(R.id.tv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Drawable drawable = getResources().getDrawable(R.mipmap.select_down);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tvLevel.setCompoundDrawables(null, null, drawable, null);
                tvLevel.setTextColor(getResources().getColor(R.color.c73_text));
                levelPopup.dismiss();
            }
        });

        // levelList is filled only in onModel case 4, where row 0 is a synthetic '全部' entry with
        // id ''.
        levelAdapter = new ItemTextAdapter(levelList);
        levelAdapter.setListener(new ClickableRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int index) {
                // Picking row 0 ('全部') sets levelId to '' and so drops the level filter, while the
                // label shows '全部'.
                levelId = levelList.get(index).id;
                resumeData();
                Drawable drawable = getResources().getDrawable(R.mipmap.select_down);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tvLevel.setCompoundDrawables(null, null, drawable, null);
                tvLevel.setTextColor(getResources().getColor(R.color.c73_text));
                tvLevel.setText(levelList.get(index).levelName);
                levelPopup.dismiss();
            }
        });
    }

    /**
     * Builds the training type popup; its three rows are written by onClick each time the type
     * label is tapped, so no request is needed.
     */
    private void setupTypePopup() {
        // 类型
        View contentView = View.inflate(this, R.layout.view_popup_filter, null);
        typePopup = new DropDownPopup(contentView, WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT);
        typePopup.setOutsideTouchable(true);
        typePopup.setBackgroundDrawable(new BitmapDrawable());
        typePopup.setFocusable(true);
        typePopup.setAnimationStyle(R.style.pop_anim_style);
        // 监听popup关闭
        typePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                Drawable drawable = getResources().getDrawable(R.mipmap.select_down);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tvType.setCompoundDrawables(null, null, drawable, null);
                tvType.setTextColor(getResources().getColor(R.color.c73_text));
                typePopup.dismiss();
            }
        });

        TextView title = (TextView) contentView.findViewById(R.id.title);
        title.setText("请选择类型");

        typeRecycler = (RecyclerView) contentView.findViewById(R.id.tv_mainTable);
        LSCLinearLayoutManager layoutManager = new LSCLinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        typeRecycler.setLayoutManager(layoutManager);
        typeRecycler.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .sizeResId(R.dimen.six_dp).colorResId(R.color.c231_bg).build());

        contentView.findViewById(R.id.tv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Drawable drawable = getResources().getDrawable(R.mipmap.select_down);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tvType.setCompoundDrawables(null, null, drawable, null);
                tvType.setTextColor(getResources().getColor(R.color.c73_text));
                typePopup.dismiss();
            }
        });

        typeAdapter = new StringListAdapter(typeList);
        typeAdapter.setClickListener(new ClickableRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int index) {
                // Rows map to ids by position, not by text: row 0 '全部' gives '', row 1 '就业培训'
                // gives '2', row 2 '创业培训' gives '1'. For example, tapping row 2 sets typeId to
                // '1'.
                if (index == 0) {
                    typeId = "";
                } else if (index == 1) {
                    typeId = "2";
                } else if (index == 2) {
                    typeId = "1";
                }
                // A new type makes the remembered work category meaningless, so lastTypeIndex goes
                // back to 0 and the next work popup opens on the first category; tapping the same
                // type again keeps it.
                if (!lastTypeId.equals(typeId)) {
                    lastTypeId = typeId;
                    lastTypeIndex = 0;
                }
                Drawable drawable = getResources().getDrawable(R.mipmap.select_down);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tvType.setCompoundDrawables(null, null, drawable, null);
                tvType.setTextColor(getResources().getColor(R.color.c73_text));
                tvType.setText(typeList.get(index));
                typePopup.dismiss();
                // Work types and levels belong to a type, so both ids and both labels are cleared
                // before the list is reloaded; regionId is kept.
                workId = "";
                levelId = "";
                tvLevel.setText("级别");
                tvWorkType.setText("工种");
                resumeData();
            }
        });
    }

    /**
     * Builds the two-column work popup; its lists come from the id 6 reply handled in onModel, and
     * onClick only sends that request once typeId is set.
     */
    private void setupWorkPopup() {
        // 工种
        View contentView = View.inflate(this, R.layout.view_popup_work, null);
        workPopup = new DropDownPopup(contentView, WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT);
        workPopup.setOutsideTouchable(true);
        workPopup.setBackgroundDrawable(new BitmapDrawable());
        workPopup.setFocusable(true);
        workPopup.setTouchable(true);
        workPopup.setAnimationStyle(R.style.pop_anim_style);
        // 监听popup关闭
        workPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                Drawable drawable = getResources().getDrawable(R.mipmap.select_down);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tvWorkType.setCompoundDrawables(null, null, drawable, null);
                tvWorkType.setTextColor(getResources().getColor(R.color.c73_text));
            }
        });

        TextView title = (TextView) contentView.findViewById(R.id.title);
        title.setText("请选择工种");

        workCategoryRecycler = (RecyclerView) contentView.findViewById(R.id.tv_mainTable);
        workRecycler = (RecyclerView) contentView.findViewById(R.id.tv_subTable);
        LSCLinearLayoutManager layoutManager = new LSCLinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        workCategoryRecycler.setLayoutManager(layoutManager);
        LSCLinearLayoutManager layoutManager1 = new LSCLinearLayoutManager(this);
        layoutManager1.setOrientation(RecyclerView.VERTICAL);
        workRecycler.setLayoutManager(layoutManager1);
        // Only the works column gets dividers; the category column has none.
        workRecycler.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .sizeResId(R.dimen.six_dp).colorResId(R.color.c231_bg).build());

        contentView.findViewById(R.id.tv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Drawable drawable = getResources().getDrawable(R.mipmap.select_down);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tvWorkType.setCompoundDrawables(null, null, drawable, null);
                tvWorkType.setTextColor(getResources().getColor(R.color.c73_text));
                workPopup.dismiss();
            }
        });

        workCategoryAdapter = new SelectTabAdapter(workCategoryList);
        workAdapter = new SelectOptionAdapter(workList);

        workCategoryAdapter.setListener(new ClickableRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int index) {
                // Highlights the tapped category and stores it in lastTypeIndex, so the next open
                // with the same type shows this category's works. A null trainTypeWorks leaves the
                // right column empty.
                workCategoryAdapter.setSelectedIndex(index);
                lastTypeIndex = index;
                workList.clear();
                if (workCategoryList.get(index).trainTypeWorks != null) {
                    workList.addAll(workCategoryList.get(index).trainTypeWorks);
                }
                workAdapter.notifyDataSetChanged();
                // setAdapter is repeated on each tap, so the right column gets its adapter even if
                // onModel case 6 did not attach one.
                workRecycler.setAdapter(workAdapter);
            }
        });

        workAdapter.setListener(new ClickableRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int index) {
                // Picking the work already in effect only closes the popup and skips the reload. A
                // new work sets workId and clears levelId and the level label, because onClick
                // requests levels by work id.
                if (!TextUtils.equals(workId, workList.get(index).id)) {
                    workId = workList.get(index).id;
                    // 级别依赖工种，切换工种时一并清空
                    levelId = "";
                    Drawable drawable = getResources().getDrawable(R.mipmap.select_down);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    tvWorkType.setCompoundDrawables(null, null, drawable, null);
                    tvWorkType.setTextColor(getResources().getColor(R.color.c73_text));
                    tvWorkType.setText(workList.get(index).typeWorkName);
                    tvLevel.setText("级别");
                    workPopup.dismiss();

                    resumeData();
                } else {
                    Drawable drawable = getResources().getDrawable(R.mipmap.select_down);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    tvWorkType.setCompoundDrawables(null, null, drawable, null);
                    tvWorkType.setTextColor(getResources().getColor(R.color.c73_text));

                    workPopup.dismiss();
                }
            }
        });
    }

    /**
     * Builds the region popup; onClick requests regions (id 1) only while regionList is empty, so
     * once filled the list is reused.
     */
    private void setupRegionPopup() {
        // 地区
        View contentView = View.inflate(this, R.layout.view_popup_filter, null);
        regionPopup = new DropDownPopup(contentView, WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT);
        regionPopup.setOutsideTouchable(true);
        regionPopup.setBackgroundDrawable(new BitmapDrawable());
        regionPopup.setFocusable(true);
        regionPopup.setAnimationStyle(R.style.pop_anim_style);
        // 监听popup关闭
        regionPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                Drawable drawable = getResources().getDrawable(R.mipmap.select_down);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tvRegion.setCompoundDrawables(null, null, drawable, null);
                tvRegion.setTextColor(getResources().getColor(R.color.c73_text));
            }
        });

        TextView title = (TextView) contentView.findViewById(R.id.title);
        title.setText("请选择地区");

        regionRecycler = (RecyclerView) contentView.findViewById(R.id.tv_mainTable);
        LSCLinearLayoutManager layoutManager = new LSCLinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        regionRecycler.setLayoutManager(layoutManager);
        regionRecycler.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .sizeResId(R.dimen.six_dp).colorResId(R.color.c231_bg).build());

        contentView.findViewById(R.id.tv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Drawable drawable = getResources().getDrawable(R.mipmap.select_down);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tvRegion.setCompoundDrawables(null, null, drawable, null);
                tvRegion.setTextColor(getResources().getColor(R.color.c73_text));
                regionPopup.dismiss();
            }
        });

        regionAdapter = new SimpleTextAdapter(regionList);
        regionAdapter.setListener(new ClickableRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int index) {
                // Row 0 is the '全部' entry added in onModel case 1 with id '', so choosing it
                // clears the region filter; region changes leave the other filters alone.
                regionId = regionList.get(index).id;
                resumeData();
                Drawable drawable = getResources().getDrawable(R.mipmap.select_down);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tvRegion.setCompoundDrawables(null, null, drawable, null);
                tvRegion.setTextColor(getResources().getColor(R.color.c73_text));
                tvRegion.setText(regionList.get(index).regionName);
                regionPopup.dismiss();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        // The shared list layout must contain the header ids and the four filter label ids looked
        // up in beforeInit.
        return R.layout.ac_base_list;
    }

    @Override
    protected ClickableRecyclerAdapter createAdapter() {
        // AvatarAdapter renders getDataList(), and taps come back to onItemClick below through
        // this listener.
        AvatarAdapter adapter = new AvatarAdapter(getDataList(), this);
        adapter.setClickListener(this);
        return adapter;
    }

    @Override
    protected int getDividerRes() {
        return R.dimen.eight_dp;
    }

    @Override
    protected int getSpanCount() {
        return 0;
    }

    @Override
    protected Boolean useGridLayout() {
        return false;
    }

    @Override
    public void onClick(View v) {
        // Regions are requested until a non-empty reply is cached, type rows are local, and work
        // types and levels are requested on every open because they depend on typeId and workId.
        // For requested lists the popup is shown in onModel when the reply arrives, while the
        // label's arrow and colour switch to the open state at once.
        switch (v.getId()) {
            case R.id.main_left_iv:
            case R.id.main_back_tv:
                finish();
                break;
            case R.id.tv_region:
                // The first tap sends request id 1 and onModel case 1 fills regionList and shows
                // the popup; later taps show the cached list directly.
                if (regionList.isEmpty()) {
                    ModelDispatcher.enqueue(1, GatewayApi.requestRegions(), this);
                } else {
                    regionPopup.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                }
                tvRegion.setTextColor(getResources().getColor(R.color.c72_text));
                Drawable drawable = getResources().getDrawable(R.mipmap.select_up);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tvRegion.setCompoundDrawables(null, null, drawable, null);
                break;
            case R.id.tv_type:
                // The three fixed rows are rebuilt on every tap; their order must match the
                // index-to-typeId mapping in the type popup listener.
                typeList.clear();
                typeList.add("全部");
                typeList.add("就业培训");
                typeList.add("创业培训");
                typeAdapter.notifyDataSetChanged();
                typeRecycler.setAdapter(typeAdapter);
                typePopup.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                tvType.setTextColor(getResources().getColor(R.color.c72_text));
                Drawable drawable2 = getResources().getDrawable(R.mipmap.select_up);
                drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
                tvType.setCompoundDrawables(null, null, drawable2, null);
                break;
            case R.id.tv_work_type:
                // Work types are queried by type, so without typeId only a toast is shown and the
                // label stays in its closed state. The id 6 passed to enqueue matches case 6 in
                // onModel.
                if (TextUtils.isEmpty(typeId)) {
                    ToastUtils.show(this, "请先选择类型！");
                } else {
                    ModelDispatcher.enqueue(6, ApiRequests.getTrainType(typeId), this);
                    tvWorkType.setTextColor(getResources().getColor(R.color.c72_text));
                    Drawable drawable3 = getResources().getDrawable(R.mipmap.select_up);
                    drawable3.setBounds(0, 0, drawable3.getMinimumWidth(), drawable3.getMinimumHeight());
                    tvWorkType.setCompoundDrawables(null, null, drawable3, null);
                }
                break;
            case R.id.tv_level:
                // Levels are queried by work id; the id 4 passed to enqueue matches case 4 in
                // onModel.
                if (TextUtils.isEmpty(workId)) {
                    ToastUtils.show(this, "请先选择工种！");
                } else {
                    ModelDispatcher.enqueue(4, ApiRequests.getTypeLevel(workId), this);
                    tvLevel.setTextColor(getResources().getColor(R.color.c72_text));
                    Drawable drawable4 = getResources().getDrawable(R.mipmap.select_up);
                    drawable4.setBounds(0, 0, drawable4.getMinimumWidth(), drawable4.getMinimumHeight());
                    tvLevel.setCompoundDrawables(null, null, drawable4, null);
                }
                break;
        }
    }

    @Override
    protected HttpRequest createRequest(int page) {
        // All four filters are passed for every page, empty strings included.
        return ApiRequests.getFilteredTeacherList(regionId, typeId, workId, levelId, page);
    }

    @Override
    protected List<WorkerListResponse.WorkerItem> parseList(BaseModel data) {
        // The reply to createRequest is cast to WorkerListResponse and its workers list becomes
        // that page's rows.
        return ((WorkerListResponse) data).workers;
    }

    @Override
    public void onItemClick(int position) {
        Intent intent = new Intent(this, TeacherInfoActivity.class);
        // position indexes getDataList(), the list AvatarAdapter was built with; the teacher's id
        // goes to TeacherInfoActivity under the key 'id'.
        intent.putExtra("id", getDataList().get(position).id);
        startActivity(intent);
    }

    @Override
    public boolean onModel(int dataId, BaseModel data) {
        // When super.onModel returns true or there is no data, the progress indicator is closed
        // and true is returned. Only other replies reach the switch, keyed by the ids passed to
        // ModelDispatcher.enqueue in onClick; false is returned after it.
        if (super.onModel(dataId, data) || data == null) {
            dismissProgress();
            return true;
        }
        switch (dataId) {
            // 地区
            case 1:
                EduListResponse response = (EduListResponse) data;
                // An empty or missing region list leaves regionList untouched and the popup
                // closed, so the next tap requests again. Otherwise a '全部' item with id '' goes
                // ahead of the server rows; for example, 5 regions give a 6-row list.
                if (!isDataEmpty(response)) {
                    if (response.edus != null && !response.edus.isEmpty()) {
                        regionList.clear();
                        EduListResponse.EduItem eduItem = new EduListResponse.EduItem();
                        eduItem.regionName = "全部";
                        eduItem.id = "";
                        regionList.add(eduItem);
                        regionList.addAll(response.edus);
                        regionAdapter.notifyDataSetChanged();
                        regionRecycler.setAdapter(regionAdapter);
                        regionPopup.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                    }
                }
                break;
            // 类型工种
            case 3:
                // 没有使用
                WorkNameListResponse workResponse = (WorkNameListResponse) data;
                if (!isDataEmpty(workResponse)) {
                    if (workResponse.types != null && !workResponse.types.isEmpty()) {
                        categoryList.clear();
                        WorkNameListResponse.WorkName category = new WorkNameListResponse.WorkName();
                        category.typeWorkName = "全部";
                        category.id = "";
                        categoryList.add(category);
                        categoryList.addAll(workResponse.types);
                        categoryAdapter.notifyDataSetChanged();
                        categoryRecycler.setAdapter(categoryAdapter);
                        categoryPopup.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                    }
                }
                break;
            // 级别
            case 4:
                LevelListResponse response1 = (LevelListResponse) data;
                if (!isDataEmpty(response1)) {
                    // Same shape as regions, with '全部' and id '' first and the server levels
                    // after. Levels are requested again on every tap, so this replaces the
                    // previous work's levels.
                    if (response1.levels != null && !response1.levels.isEmpty()) {
                        levelList.clear();
                        LevelListResponse.LevelItem levelItem = new LevelListResponse.LevelItem();
                        levelItem.levelName = "全部";
                        levelItem.id = "";
                        levelList.add(levelItem);
                        levelList.addAll(response1.levels);
                        levelAdapter.notifyDataSetChanged();
                        levelRecycler.setAdapter(levelAdapter);
                        levelPopup.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                    }
                }
                break;
            case 5:
                WorkNameListResponse nameResponse = (WorkNameListResponse) data;
                if (!isDataEmpty(nameResponse)) {
                    if (nameResponse.types != null) {
                        nameResponse.types.isEmpty();
                    }
                }
                break;
            // 工种
            case 6:
                WorkTypeListResponse response2 = (WorkTypeListResponse) data;
                if (!isDataEmpty(response2)) {
                    // Categories are replaced in full; an empty or missing list leaves the popup
                    // closed.
                    if (response2.types != null && !response2.types.isEmpty()) {
                        workCategoryList.clear();
                        workCategoryList.addAll(response2.types);
                        workCategoryAdapter.notifyDataSetChanged();
                        workCategoryRecycler.setAdapter(workCategoryAdapter);

                        if (!response2.types.isEmpty()) {
                            // Works are reloaded only when the first category has a non-null
                            // trainTypeWorks; otherwise workList keeps its earlier contents. The
                            // type listener keeps lastTypeId equal to typeId, so the works shown
                            // are those of category lastTypeIndex: 0 right after a type change,
                            // otherwise the category tapped last.
                            if (response2.types.size() > 0 && response2.types.get(0).trainTypeWorks != null) {
                                workList.clear();
                                if (lastTypeId.equals(typeId)) {
                                    if (response2.types.get(lastTypeIndex).trainTypeWorks != null) {
                                        workList.addAll(response2.types.get(lastTypeIndex).trainTypeWorks);
                                    }
                                } else {
                                    workList.addAll(response2.types.get(0).trainTypeWorks);
                                }
                                workAdapter.notifyDataSetChanged();
                                workRecycler.setAdapter(workAdapter);
                            }
                        }
                        // The popup opens whenever categories exist, even if no works were loaded
                        // into the right column.
                        workPopup.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                    }
                }
                break;

        }
        return false;
    }

}
