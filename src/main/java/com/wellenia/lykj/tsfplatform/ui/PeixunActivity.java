/*
 * Shows a paged list of training classes and lets the user narrow it by area, work type, level and
 * time through four full-screen drop-down popups. Each popup is built once in beforeInit. Its
 * options are fetched on demand through ModelDispatcher with a numeric request code, and onModel
 * uses that code to fill the matching list and show the popup; the time options are fixed and
 * built on each tap instead. Choosing an option writes one filter field, and createRequest sends
 * all of them with the page number when the list reloads after resumeData. The level options
 * depend on the chosen work type, so choosing a work type clears the level, and the level filter
 * will not open until a work type is set. Tapping a class opens its detail screen, and the sign-up
 * button fetches a URL and opens it in an external viewer.
 */
package com.wellenia.lykj.tsfplatform.ui;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.wellenia.lykj.tsfplatform.R;
import com.wellenia.lykj.tsfplatform.adapter.ItemTextAdapter;
import com.wellenia.lykj.tsfplatform.adapter.LabelAdapter;
import com.wellenia.lykj.tsfplatform.adapter.SelectOptionAdapter;
import com.wellenia.lykj.tsfplatform.adapter.SelectTabAdapter;
import com.wellenia.lykj.tsfplatform.adapter.SimpleTextAdapter;
import com.wellenia.lykj.tsfplatform.adapter.StringListAdapter;
import com.wellenia.lykj.tsfplatform.adapter.TagAdapter;
import com.wellenia.lykj.tsfplatform.api.ApiRequests;
import com.wellenia.lykj.tsfplatform.api.GatewayApi;
import com.wellenia.lykj.tsfplatform.app.BaseRefreshListActivity;
import com.wellenia.lykj.tsfplatform.app.ClickableRecyclerAdapter;
import com.wellenia.lykj.tsfplatform.app.LSCLinearLayoutManager;
import com.wellenia.lykj.tsfplatform.frame.view.ToastUtils;
import com.wellenia.lykj.tsfplatform.model.ClassListResponse;
import com.wellenia.lykj.tsfplatform.model.EduListResponse;
import com.wellenia.lykj.tsfplatform.model.LevelListResponse;
import com.wellenia.lykj.tsfplatform.model.WebUrlResponse;
import com.wellenia.lykj.tsfplatform.model.WorkNameListResponse;
import com.wellenia.lykj.tsfplatform.model.WorkTypeListResponse;
import com.wellenia.lykj.tsfplatform.cache.ModelDispatcher;
import com.wellenia.lykj.tsfplatform.model2.BaseModel;
import com.wellenia.lykj.tsfplatform.net.HttpRequest;
import com.wellenia.lykj.tsfplatform.view.DropDownPopup;

import java.util.ArrayList;
import java.util.List;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

/**
 * Rows are ClassItem objects. The activity is also the row click listener that createAdapter gives
 * to TagAdapter, so onItemClick below receives list positions.
 */
public class PeixunActivity extends BaseRefreshListActivity<ClassListResponse.ClassItem> implements ClickableRecyclerAdapter.OnItemClickListener {
    /**
     * Each filter has a popup, the RecyclerView inside it and an adapter. The adapter is created
     * in the popup's init method but attached to the RecyclerView only once data is ready, in
     * onModel or in the time branch of onClick.
     */
    private DropDownPopup areaPopup;
    private RecyclerView areaRecycler;
    private SimpleTextAdapter areaAdapter;

    private DropDownPopup levelPopup;
    private RecyclerView levelRecycler;
    private ItemTextAdapter levelAdapter;

    private DropDownPopup timePopup;
    private RecyclerView timeRecycler;
    private StringListAdapter timeAdapter;

    /**
     * The work-type popup has two columns. primaryRecycler lists the top-level types and
     * secondaryRecycler lists the work types under the selected one.
     */
    private DropDownPopup typePopup;
    private RecyclerView primaryRecycler;
    private LabelAdapter gradeAdapter;
    private RecyclerView secondaryRecycler;
    private SelectTabAdapter primaryAdapter;
    private SelectOptionAdapter secondaryAdapter;

    /**
     * Filter values sent by createRequest. All but courseType start as an empty string, and
     * choosing a "全部" entry sets a field back to an empty string. courseType comes from the
     * launching intent and does not change afterwards.
     */
    private String courseType = "";
    private String areaCode = "";
    private String timeRange = "";
    private String workTypeId = "";
    private String levelId = "";
    /**
     * Option lists behind the popup adapters. They are refilled in place with clear and addAll,
     * and the click handlers read them by the position the adapter reports. A position therefore
     * only matches an item while the list is unchanged since the last notifyDataSetChanged.
     */
    private List<EduListResponse.EduItem> areaList = new ArrayList<>();
    private List<WorkNameListResponse.WorkName> gradeList = new ArrayList<>();
    private List<WorkTypeListResponse.WorkType> primaryList = new ArrayList<>();
    private List<WorkTypeListResponse.WorkType.WorkTypeItem> secondaryList = new ArrayList<>();
    private List<LevelListResponse.LevelItem> levelList = new ArrayList<>();
    private List<String> timeList = new ArrayList<>();

    /**
     * Filter labels in the header. While a filter's popup is open, its label turns to the selected
     * color with an up arrow; closing the popup restores the normal color and the down arrow.
     */
    TextView levelFilterView;
    TextView areaFilterView;
    TextView timeFilterView;
    TextView typeFilterView;

    /**
     * Returns 0; useGridLayout below returns false for this screen.
     */
    @Override
    protected int getSpanCount() {
        return 0;
    }

    @Override
    protected void beforeInit() {
        // ADJUST_PAN makes the window pan instead of resizing when the soft keyboard appears.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // getStringExtra returns null when the launching intent has no "type" extra. That value is
        // then passed to both getTrainType and getClassListByFilter.
        courseType = getIntent().getStringExtra("type");
        ((TextView) findViewById(R.id.title_view)).setText("公布开班信息");

        // The back, study and sign-up buttons all route to onClick below, which tells them apart
        // by view id.
        findViewById(R.id.left_view1).setOnClickListener(this);
        findViewById(R.id.left_view2).setOnClickListener(this);
        findViewById(R.id.right_view1).setOnClickListener(this);
        findViewById(R.id.btn_sign).setOnClickListener(this);

        areaFilterView = (TextView) findViewById(R.id.area_filter_view);
        areaFilterView.setOnClickListener(this);

        typeFilterView = (TextView) findViewById(R.id.type_filter_view);
        typeFilterView.setOnClickListener(this);

        timeFilterView = (TextView) findViewById(R.id.time_filter_view);
        timeFilterView.setOnClickListener(this);

        levelFilterView = (TextView) findViewById(R.id.level_filter_view);
        levelFilterView.setOnClickListener(this);


        // All four popups are built once here and reused for every later opening.
        initAreaPopup();
        initTypePopup();
        initLevelPopup();
        initTimePopup();
    }

    /**
     * Builds the area popup. Its contents stay empty until the regions response (request code 1)
     * fills areaList. Choosing an entry sets areaCode, shows the entry's name on the label and
     * reloads the list.
     */
    private void initAreaPopup() {
        View view = View.inflate(this, R.layout.peixun_popup_list, null);

        areaPopup = new DropDownPopup(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        //点击空白处时，隐藏掉pop窗口
        areaPopup.setOutsideTouchable(true);
        // A background drawable is set so that, together with focusable, outside touches and the
        // back key can close the popup.
        areaPopup.setBackgroundDrawable(new BitmapDrawable());
        areaPopup.setFocusable(true);
        areaPopup.setAnimationStyle(R.style.popup_choice_anim);
        areaPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                Drawable drawable = getResources().getDrawable(R.drawable.training_arrow_down);
                // setCompoundDrawables draws nothing unless the drawable has bounds. The bounds
                // are therefore set to the drawable's minimum size before the arrow is swapped
                // back to pointing down.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                areaFilterView.setCompoundDrawables(null, null, drawable, null);
                areaFilterView.setTextColor(getResources().getColor(R.color.training_filter_normal));
                areaPopup.dismiss();
            }
        });


        TextView title = (TextView) view.findViewById(R.id.title);
        title.setText("请选择地区");

        areaRecycler = (RecyclerView) view.findViewById(R.id.gradelistview);
        LSCLinearLayoutManager layoutManager = new LSCLinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        areaRecycler.setLayoutManager(layoutManager);
        // Thin divider between options, with size and color taken from resources.
        areaRecycler.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .sizeResId(R.dimen.popup_divider_height)
                .colorResId(R.color.popup_divider_color)
                .build());

        View cancel = view.findViewById(R.id.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Drawable drawable = getResources().getDrawable(R.drawable.training_arrow_down);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                areaFilterView.setCompoundDrawables(null, null, drawable, null);
                areaFilterView.setTextColor(getResources().getColor(R.color.training_filter_normal));
                areaPopup.dismiss();
            }
        });

        areaAdapter = new SimpleTextAdapter(areaList);
        areaAdapter.setListener(new ClickableRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Position 0 is the "全部" item added in onModel, whose id is an empty string.
                // Choosing it returns areaCode to its initial value. resumeData is called next,
                // and createRequest reads areaCode for that reload.
                areaCode = areaList.get(position).id;
                resumeData();

                Drawable drawable = getResources().getDrawable(R.drawable.training_arrow_down);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                areaFilterView.setCompoundDrawables(null, null, drawable, null);
                areaFilterView.setTextColor(getResources().getColor(R.color.training_filter_normal));
                areaFilterView.setText(areaList.get(position).name);
                areaPopup.dismiss();
            }
        });
    }

    /**
     * Builds the two-column work-type popup. The left column holds the types from request code 4
     * and the right column holds the trainTypeWorks of the selected type. Only a right-column
     * choice sets workTypeId and reloads the list.
     */
    private void initTypePopup() {
        View view = View.inflate(this, R.layout.peixun_popup_two_list, null);

        typePopup = new DropDownPopup(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        //点击空白处时，隐藏掉pop窗口
        typePopup.setOutsideTouchable(true);
        typePopup.setTouchable(true);
        typePopup.setFocusable(true);
        typePopup.setBackgroundDrawable(new BitmapDrawable());
        typePopup.setFocusable(true);
        typePopup.setAnimationStyle(R.style.popup_choice_anim);
        typePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                Drawable drawable = getResources().getDrawable(R.drawable.training_arrow_down);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                typeFilterView.setCompoundDrawables(null, null, drawable, null);
                typeFilterView.setTextColor(getResources().getColor(R.color.training_filter_normal));
                typePopup.dismiss();
            }
        });


        TextView title = (TextView) view.findViewById(R.id.title);
        title.setText("请选择工种");

        // Both columns live in one layout (peixun_popup_two_list). Each gets its own layout
        // manager, since a layout manager can serve only one RecyclerView.
        primaryRecycler = (RecyclerView) view.findViewById(R.id.gradelistview);
        secondaryRecycler = (RecyclerView) view.findViewById(R.id.typelistview);
        LSCLinearLayoutManager layoutManager = new LSCLinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        primaryRecycler.setLayoutManager(layoutManager);

        LSCLinearLayoutManager layoutManager2 = new LSCLinearLayoutManager(this);
        layoutManager2.setOrientation(RecyclerView.VERTICAL);
        secondaryRecycler.setLayoutManager(layoutManager2);


        // Whenever the popup closes, whether by outside touch, back key, cancel or a selection,
        // the type label goes back to its normal color and down arrow.
        typePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                Drawable drawable = getResources().getDrawable(R.drawable.training_arrow_down);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                typeFilterView.setCompoundDrawables(null, null, drawable, null);
                typeFilterView.setTextColor(getResources().getColor(R.color.training_filter_normal));
                setDropdownExpanded(false);
            }
        });

        View cancel = view.findViewById(R.id.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Drawable drawable = getResources().getDrawable(R.drawable.training_arrow_down);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                typeFilterView.setCompoundDrawables(null, null, drawable, null);
                typeFilterView.setTextColor(getResources().getColor(R.color.training_filter_normal));
                typePopup.dismiss();
            }
        });

        primaryAdapter = new SelectTabAdapter(primaryList);
        secondaryAdapter = new SelectOptionAdapter(secondaryList);

        primaryAdapter.setListener(new ClickableRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Selecting a type marks it in the left column and swaps the right column to that
                // type's trainTypeWorks. A null trainTypeWorks leaves the right column empty. For
                // example, tapping the second type shows only the work types nested under
                // primaryList.get(1).
                primaryAdapter.setSelectedIndex(position);
                secondaryList.clear();
                if (primaryList.get(position).trainTypeWorks != null) {
                    secondaryList.addAll(primaryList.get(position).trainTypeWorks);
                }
                secondaryAdapter.notifyDataSetChanged();
                // setAdapter is called again after the notify. The first time a type is tapped,
                // secondaryRecycler may not have the adapter yet if the response had no works for
                // the first type.
                secondaryRecycler.setAdapter(secondaryAdapter);
            }
        });

        secondaryAdapter.setListener(new ClickableRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (workTypeId != secondaryList.get(position).id) {
                    // A new work type makes the chosen level meaningless, because levels are
                    // fetched per workTypeId. The level label is reset to its placeholder and
                    // levelId is cleared before the reload, so the request does not pair a new
                    // work type with an old level.
                    workTypeId = secondaryList.get(position).id;

                    Drawable drawable = getResources().getDrawable(R.drawable.training_arrow_down);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    typeFilterView.setCompoundDrawables(null, null, drawable, null);
                    typeFilterView.setTextColor(getResources().getColor(R.color.training_filter_normal));
                    typeFilterView.setText(secondaryList.get(position).typeWorkName);

                    levelFilterView.setText("级别");
                    levelId = "";
                    resumeData();
                    typePopup.dismiss();
                } else {

                    Drawable drawable = getResources().getDrawable(R.drawable.training_arrow_down);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    typeFilterView.setCompoundDrawables(null, null, drawable, null);
                    typeFilterView.setTextColor(getResources().getColor(R.color.training_filter_normal));
                    typePopup.dismiss();
                }


            }
        });
    }

    /**
     * Builds the level popup. levelList is refetched each time the level filter is tapped, using
     * the current workTypeId, so the options always match the chosen work type.
     */
    private void initLevelPopup() {
        View view = View.inflate(this, R.layout.peixun_popup_list, null);

        levelPopup = new DropDownPopup(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        //点击空白处时，隐藏掉pop窗口
        levelPopup.setOutsideTouchable(true);
        levelPopup.setBackgroundDrawable(new BitmapDrawable());
        levelPopup.setFocusable(true);
        levelPopup.setAnimationStyle(R.style.popup_choice_anim);
        levelPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                Drawable drawable = getResources().getDrawable(R.drawable.training_arrow_down);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                levelFilterView.setCompoundDrawables(null, null, drawable, null);
                levelFilterView.setTextColor(getResources().getColor(R.color.training_filter_normal));
                levelPopup.dismiss();
            }
        });


        TextView title = (TextView) view.findViewById(R.id.title);
        title.setText("请选择级别");

        levelRecycler = (RecyclerView) view.findViewById(R.id.gradelistview);
        LSCLinearLayoutManager layoutManager = new LSCLinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        levelRecycler.setLayoutManager(layoutManager);
        levelRecycler.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .sizeResId(R.dimen.popup_divider_height)
                .colorResId(R.color.popup_divider_color)
                .build());

        View cancel = view.findViewById(R.id.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Drawable drawable = getResources().getDrawable(R.drawable.training_arrow_down);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                levelFilterView.setCompoundDrawables(null, null, drawable, null);
                levelFilterView.setTextColor(getResources().getColor(R.color.training_filter_normal));
                levelPopup.dismiss();
            }
        });

        levelAdapter = new ItemTextAdapter(levelList);
        levelAdapter.setListener(new ClickableRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Position 0 is the synthetic "全部" level with an empty id. Choosing it removes the
                // level constraint from the next request.
                levelId = levelList.get(position).id;
                resumeData();

                Drawable drawable = getResources().getDrawable(R.drawable.training_arrow_down);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                levelFilterView.setCompoundDrawables(null, null, drawable, null);
                levelFilterView.setTextColor(getResources().getColor(R.color.training_filter_normal));
                levelFilterView.setText(levelList.get(position).levelName);
                levelPopup.dismiss();
            }
        });
    }

    /**
     * Builds the time popup. Its four fixed entries are written into timeList on each tap in
     * onClick rather than here.
     */
    private void initTimePopup() {
        View view = View.inflate(this, R.layout.peixun_popup_list, null);

        timePopup = new DropDownPopup(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        //点击空白处时，隐藏掉pop窗口
        timePopup.setOutsideTouchable(true);
        timePopup.setBackgroundDrawable(new BitmapDrawable());
        timePopup.setFocusable(true);
        timePopup.setAnimationStyle(R.style.popup_choice_anim);
        timePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                Drawable drawable = getResources().getDrawable(R.drawable.training_arrow_down);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                timeFilterView.setCompoundDrawables(null, null, drawable, null);
                timeFilterView.setTextColor(getResources().getColor(R.color.training_filter_normal));
                timePopup.dismiss();
            }
        });


        TextView title = (TextView) view.findViewById(R.id.title);
        title.setText("请选择时间");

        timeRecycler = (RecyclerView) view.findViewById(R.id.gradelistview);
        LSCLinearLayoutManager layoutManager = new LSCLinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        timeRecycler.setLayoutManager(layoutManager);
        timeRecycler.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .sizeResId(R.dimen.popup_divider_height)
                .colorResId(R.color.popup_divider_color)
                .build());

        View cancel = view.findViewById(R.id.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Drawable drawable = getResources().getDrawable(R.drawable.training_arrow_down);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                timeFilterView.setCompoundDrawables(null, null, drawable, null);
                timeFilterView.setTextColor(getResources().getColor(R.color.training_filter_normal));
                timePopup.dismiss();
            }
        });

        timeAdapter = new StringListAdapter(timeList);
        timeAdapter.setClickListener(new ClickableRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The time filter is sent as the 1-based position of the chosen entry, not as its
                // text. For example, tapping the third entry, "一个月", at index 2 sets timeRange to
                // "3". "全部" becomes "1", so unlike the other filters an "all" choice does not
                // produce an empty value.
                timeRange = "" + (position + 1);
                resumeData();

                Drawable drawable = getResources().getDrawable(R.drawable.training_arrow_down);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                timeFilterView.setCompoundDrawables(null, null, drawable, null);
                timeFilterView.setTextColor(getResources().getColor(R.color.training_filter_normal));
                timeFilterView.setText(timeList.get(position));
                timePopup.dismiss();
            }
        });
    }

    /**
     * Opens the detail screen for the tapped class, passing its id under the extra key "id".
     */
    @Override
    public void onItemClick(int position) {
        Intent intent = new Intent(this, PeixunInfoActivity.class);
        intent.putExtra("id", getDataList().get(position).id);
        startActivity(intent);
    }

    @Override
    public void onClick(View view) {
        // Request codes passed to ModelDispatcher must match the cases in onModel: 1 regions, 3
        // levels, 4 work types, 6 sign-up URL.
        switch (view.getId()) {
            case R.id.right_view1:
                startActivity(new Intent(this, StudyActivity.class));
                break;
            case R.id.left_view1:
            case R.id.left_view2:
                finish();
                break;
            case R.id.area_filter_view:
                // Regions are loaded only once. While areaList is empty, the request is sent and
                // onModel shows the popup when data arrives. After that the cached list is shown
                // directly. The label is highlighted in both cases, even before the popup is
                // visible.
                if (areaList.isEmpty()) {
                    ModelDispatcher.enqueue(1, GatewayApi.requestRegions(), this);
                } else {
                    areaPopup.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                }
                areaFilterView.setTextColor(getResources().getColor(R.color.training_filter_selected));
                Drawable drawable = getResources().getDrawable(R.drawable.training_arrow_up);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                areaFilterView.setCompoundDrawables(null, null, drawable, null);
                break;
            case R.id.type_filter_view:
                // Work types are loaded only once, like regions. The first tap sends request code
                // 4, and later taps reopen the popup with the lists as they were left.
                if (primaryList.isEmpty()) {
                    ModelDispatcher.enqueue(4, ApiRequests.getTrainType(courseType), this);
                } else {
                    typePopup.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                    setDropdownExpanded(true);
                }
                typeFilterView.setTextColor(getResources().getColor(R.color.training_filter_selected));
                drawable = getResources().getDrawable(R.drawable.training_arrow_up);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                typeFilterView.setCompoundDrawables(null, null, drawable, null);
                break;
            case R.id.level_filter_view:
                // Level options exist only per work type. Without a workTypeId, a toast asks the
                // user to choose a work type first, and the return leaves the label unhighlighted.
                if (TextUtils.isEmpty(workTypeId)) {
                    ToastUtils.show(this, "请先选择工种！");
                    return;
                }
                // No cache for levels. Every tap refetches them for the current workTypeId, and
                // onModel case 3 opens the popup.
                ModelDispatcher.enqueue(3, ApiRequests.getTypeLevel(workTypeId), this);
                levelFilterView.setTextColor(getResources().getColor(R.color.training_filter_selected));
                drawable = getResources().getDrawable(R.drawable.training_arrow_up);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                levelFilterView.setCompoundDrawables(null, null, drawable, null);
                break;
            case R.id.time_filter_view:
                // The options are rebuilt on every tap so timeList always holds exactly these four
                // entries in this order. The click handler relies on that order to map a position
                // to timeRange.
                timeList.clear();
                timeList.add("全部");
                timeList.add("一周");
                timeList.add("一个月");
                timeList.add("三个月");
                timeAdapter.notifyDataSetChanged();
                timeRecycler.setAdapter(timeAdapter);

                timePopup.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);

                timeFilterView.setTextColor(getResources().getColor(R.color.training_filter_selected));
                drawable = getResources().getDrawable(R.drawable.training_arrow_up);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                timeFilterView.setCompoundDrawables(null, null, drawable, null);
                break;
            case R.id.btn_sign:
                // Sign-up sends request code 6, and the response's URL is opened in onModel.
                ModelDispatcher.enqueue(6, ApiRequests.addEnroll(), this);
                break;
            default:
                break;
        }
    }

    private void setDropdownExpanded(Boolean expanded) {
    }

    /**
     * Handles the responses to the dispatcher requests sent from onClick. It returns true, after
     * hiding the progress indicator, when the superclass consumed the response or the response is
     * null. Otherwise it applies the response by request code and returns false.
     */
    @Override
    public boolean onModel(int requestCode, BaseModel base) {
        if (super.onModel(requestCode, base) || base == null) {
            dismissProgress();
            return true;
        } else {
            switch (requestCode) {
                case 1:
                    // A missing or empty region list leaves areaList as it was. If it was empty,
                    // the next tap on the area filter sends the request again. Otherwise a
                    // synthetic "全部" entry with an empty id is placed first, so selecting index 0
                    // clears the area filter.
                    EduListResponse areaListResponse = (EduListResponse) base;
                    if (!isDataEmpty(areaListResponse) && areaListResponse.edus != null) {
                        if (!areaListResponse.edus.isEmpty()) {
                            areaList.clear();
                            EduListResponse.EduItem eduItem = new EduListResponse.EduItem();
                            eduItem.name = "全部";
                            eduItem.id = "";
                            areaList.add(eduItem);
                            areaList.addAll(areaListResponse.edus);
                            areaAdapter.notifyDataSetChanged();
                            areaRecycler.setAdapter(areaAdapter);
                            areaPopup.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                        }
                    }
                    break;
                case 2:
                    WorkNameListResponse gradeListResponse = (WorkNameListResponse) base;
                    if (!isDataEmpty(gradeListResponse) && gradeListResponse.types != null) {
                        if (!gradeListResponse.types.isEmpty()) {
                            gradeList.clear();
                            WorkNameListResponse.WorkName name = new WorkNameListResponse.WorkName();
                            name.typeWorkName = "全部";
                            name.id = "";
                            gradeList.add(name);
                            gradeList.addAll(gradeListResponse.types);
                            gradeAdapter.notifyDataSetChanged();
                            primaryRecycler.setAdapter(gradeAdapter);

                            setDropdownExpanded(true);
                            typePopup.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                        }
                    }
                    break;
                case 3:
                    LevelListResponse levelListResponse = (LevelListResponse) base;
                    // Same pattern as regions: a "全部" level with an empty id goes first, followed
                    // by the server's levels, and the popup opens only when at least one level
                    // came back.
                    if (!isDataEmpty(levelListResponse) && levelListResponse.levels != null) {
                        if (!levelListResponse.levels.isEmpty()) {
                            levelList.clear();
                            LevelListResponse.LevelItem levelItem = new LevelListResponse.LevelItem();
                            levelItem.levelName = "全部";
                            levelItem.id = "";
                            levelList.add(levelItem);
                            levelList.addAll(levelListResponse.levels);
                            levelAdapter.notifyDataSetChanged();
                            levelRecycler.setAdapter(levelAdapter);
                            levelPopup.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                        }
                    }
                    break;
                case 4:
                    // Types are added without an "全部" entry. The right column is pre-filled with
                    // the first type's trainTypeWorks, so the popup opens with a non-empty second
                    // column when that list exists.
                    WorkTypeListResponse typeListResponse = (WorkTypeListResponse) base;
                    if (!isDataEmpty(typeListResponse) && typeListResponse.types != null) {
                        if (!typeListResponse.types.isEmpty()) {
                            primaryList.clear();
                            primaryList.addAll(typeListResponse.types);
                            primaryAdapter.notifyDataSetChanged();
                            primaryRecycler.setAdapter(primaryAdapter);

                            if (!typeListResponse.types.isEmpty() && typeListResponse.types.size() > 0 && typeListResponse.types.get(0).trainTypeWorks != null) {
                                secondaryList.clear();
                                secondaryList.addAll(typeListResponse.types.get(0).trainTypeWorks);
                                secondaryAdapter.notifyDataSetChanged();
                                secondaryRecycler.setAdapter(secondaryAdapter);
                            }

                            setDropdownExpanded(true);
                            typePopup.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                        }
                    }
                    break;
                case 5:
                    gradeListResponse = (WorkNameListResponse) base;
                    if (!isDataEmpty(gradeListResponse) && gradeListResponse.types != null) {
                        if (!gradeListResponse.types.isEmpty()) {

                        }
                    }
                    break;
                case 6:
                    // The returned URL is handed to the system with ACTION_VIEW, so whichever app
                    // handles that URI opens it outside this activity.
                    WebUrlResponse urlResponse = (WebUrlResponse) base;
                    if (!isDataEmpty(urlResponse)) {
                        Intent viewIntent = new Intent();
                        viewIntent.setAction(Intent.ACTION_VIEW);
                        viewIntent.setData(Uri.parse(urlResponse.detail.url));
                        startActivity(viewIntent);
                    }
                    break;

                default:
                    break;
            }
        }
        return false;
    }

    /**
     * The screen layout, peixun_list, must contain every view id looked up in beforeInit.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.peixun_list;
    }

    @Override
    protected void initViews() {

    }

    /**
     * Rows are drawn by TagAdapter over the base class's data list. Row taps come back to this
     * activity's onItemClick.
     */
    @Override
    protected ClickableRecyclerAdapter createAdapter() {
        TagAdapter adapter = new TagAdapter(getDataList(), this);
        adapter.setListener(this);
        return adapter;
    }

    /**
     * Builds the list request for the given page from the current values of all five filter
     * fields. Any change to a field therefore applies from the next reload on.
     */
    @Override
    protected HttpRequest createRequest(int page) {
        return ApiRequests.getClassListByFilter(courseType, workTypeId, levelId, areaCode, timeRange, page);
    }

    /**
     * Casts the response to ClassListResponse and returns its classes list as this page's rows.
     */
    @Override
    protected List<ClassListResponse.ClassItem> parseList(BaseModel data) {
        return ((ClassListResponse) data).classes;
    }

    @Override
    protected int getDividerRes() {
        return R.dimen.list_divider_size;
    }

    @Override
    protected Boolean useGridLayout() {
        return false;
    }
}
