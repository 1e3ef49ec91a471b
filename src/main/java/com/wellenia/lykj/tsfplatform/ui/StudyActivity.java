/*
 * Runs a sign-up screen where the user picks a region, a training category, a work type and a
 * level, then submits them as one form. Each label opens a full-screen popup list. Regions, work
 * types and levels are fetched through ModelDispatcher with numeric request codes, and onModel
 * refills the shared lists, notifies the adapters and shows the popup. Picks are stored as id
 * strings, where empty means not chosen, and changing an earlier pick resets the later ones so the
 * order is category, then work type, then level. The apply button checks the ids and posts a
 * multipart form with OkHttp, handling the reply on the main thread.
 */
package com.wellenia.lykj.tsfplatform.ui;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.wellenia.lykj.tsfplatform.R;
import com.wellenia.lykj.tsfplatform.adapter.ItemTextAdapter;
import com.wellenia.lykj.tsfplatform.adapter.LabelAdapter;
import com.wellenia.lykj.tsfplatform.adapter.SelectOptionAdapter;
import com.wellenia.lykj.tsfplatform.adapter.SelectTabAdapter;
import com.wellenia.lykj.tsfplatform.adapter.SimpleTextAdapter;
import com.wellenia.lykj.tsfplatform.adapter.StringListAdapter;
import com.wellenia.lykj.tsfplatform.api.ApiRequests;
import com.wellenia.lykj.tsfplatform.api.GatewayApi;
import com.wellenia.lykj.tsfplatform.app.AppConfig;
import com.wellenia.lykj.tsfplatform.app.BaseActivity;
import com.wellenia.lykj.tsfplatform.app.ClickableRecyclerAdapter;
import com.wellenia.lykj.tsfplatform.app.LSCLinearLayoutManager;
import com.wellenia.lykj.tsfplatform.cache.ModelDispatcher;
import com.wellenia.lykj.tsfplatform.model2.BaseModel;
import com.wellenia.lykj.tsfplatform.net.HttpExecutor;
import com.wellenia.lykj.tsfplatform.frame.view.ToastUtils;
import com.wellenia.lykj.tsfplatform.model.ApiResponse;
import com.wellenia.lykj.tsfplatform.model.EduListResponse;
import com.wellenia.lykj.tsfplatform.model.LevelListResponse;
import com.wellenia.lykj.tsfplatform.model.WorkNameListResponse;
import com.wellenia.lykj.tsfplatform.model.WorkTypeListResponse;
import com.wellenia.lykj.tsfplatform.tools.CommonUtils;
import com.wellenia.lykj.tsfplatform.tools.DeviceUtils;
import com.wellenia.lykj.tsfplatform.tools.Logger;
import com.wellenia.lykj.tsfplatform.view.DropDownPopup;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

/**
 * All popups, lists and adapters are built in onCreate, and the click and model callbacks use them
 * directly, so none of them may be used before onCreate has finished.
 */
public class StudyActivity extends BaseActivity {

    /**
     * Backing list handed to SimpleTextAdapter; this code only clears and refills it in place and
     * never reassigns it, so the adapter keeps seeing the same object. Once filled, later region
     * taps reuse it instead of requesting again.
     */
    private List<EduListResponse.EduItem> regions = new ArrayList<>();
    /**
     * Rebuilt with the same two names on every category tap; the position-to-id mapping in the
     * category click handler depends on this order.
     */
    private List<String> categoryNames = new ArrayList<>();
    /**
     * Filled only by the reply handled under request code 3 in onModel and shown through
     * LabelAdapter.
     */
    private List<WorkNameListResponse.WorkName> workTypes = new ArrayList<>();
    /**
     * Levels for the current work type, refilled from each code 4 reply; positions in the level
     * popup index into this list.
     */
    private List<LevelListResponse.LevelItem> levels = new ArrayList<>();
    /**
     * Groups shown as tabs in the left column of the two-column work type popup; refilled from
     * each code 5 reply.
     */
    private List<WorkTypeListResponse.WorkType> types = new ArrayList<>();
    /**
     * Items of the currently selected group, shown in the right column; refilled whenever a tab is
     * tapped or a code 5 reply arrives.
     */
    private List<WorkTypeListResponse.WorkType.WorkTypeItem> subTypes = new ArrayList<>();
    //logic data
    private String tempTypeId = "";
    /**
     * tempTypeIndex, together with tempTypeId above, remembers the last tab tapped and the
     * category it was tapped under, so reopening the work type popup for the same category can
     * show that tab's items again; a category change resets the index to 0.
     */
    private int tempTypeIndex = 0;
    /**
     * Empty string means nothing chosen; the apply button refuses to submit while this is empty.
     */
    private String regionId = "";
    /**
     * Set only from a work type pick; it gates the level request and is cleared when the category
     * changes.
     */
    private String workTypeId = "";
    /**
     * Only "1" or "2" once a category is picked; the work type label refuses to open while it is
     * empty, and its value is sent to the work type request.
     */
    private String categoryId = "";
    /**
     * Cleared whenever the category changes or a different work type is picked in the two-column
     * popup, so a level must be chosen again after those changes.
     */
    private String levelId = "";
    //views
    private TextView viewRecordButton;
    private TextView upperInfoView;
    private TextView lowerInfoView;
    private TextView regionLabel;
    private TextView categoryLabel;
    private TextView workTypeLabel;
    private TextView levelLabel;

    /**
     * Each picker keeps its popup, the list inside it and the adapter together; the matching init
     * method creates all three.
     */
    private DropDownPopup regionPopup;
    private RecyclerView regionList;
    private SimpleTextAdapter regionAdapter;

    private DropDownPopup levelPopup;
    private RecyclerView levelList;
    private ItemTextAdapter levelAdapter;

    private DropDownPopup categoryPopup;
    private RecyclerView categoryList;
    private StringListAdapter categoryAdapter;

    private DropDownPopup workTypePopup;
    private RecyclerView workTypeList;
    private LabelAdapter workTypeAdapter;

    /**
     * Two-column popup: typeList holds the groups as tabs and subTypeList holds the items of the
     * selected group.
     */
    private DropDownPopup nestedTypePopup;
    private RecyclerView typeList;
    private RecyclerView subTypeList;
    private SelectTabAdapter typeAdapter;
    private SelectOptionAdapter subTypeAdapter;

    /**
     * Wires every clickable view to this activity's onClick, fills the header with the user's
     * names from AppConfig and builds all five popups before any click can arrive.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.study);
        TextView titleView = (TextView) findViewById(R.id.headTitle);
        titleView.setText("我要学习");
        findViewById(R.id.backButton).setOnClickListener(this);
        findViewById(R.id.exit).setOnClickListener(this);
        findViewById(R.id.rightLayout).setOnClickListener(this);
        viewRecordButton = (TextView) findViewById(R.id.viewRecordingButton);
        upperInfoView = (TextView) findViewById(R.id.upperInfoView);
        regionLabel = (TextView) findViewById(R.id.regionLabel);
        regionLabel.setOnClickListener(this);
        categoryLabel = (TextView) findViewById(R.id.categoryLabel);
        categoryLabel.setOnClickListener(this);
        workTypeLabel = (TextView) findViewById(R.id.workTypeLabel);
        workTypeLabel.setOnClickListener(this);
        levelLabel = (TextView) findViewById(R.id.levelLabel);
        levelLabel.setOnClickListener(this);
        lowerInfoView = (TextView) findViewById(R.id.lowerInfoView);
        viewRecordButton.setOnClickListener(this);
        viewRecordButton.setVisibility(View.VISIBLE);
        viewRecordButton.setText("查看记录");
        // The lower line shows the user name and the upper line the real name, both read from
        // AppConfig at creation time only.
        lowerInfoView.setText(AppConfig.getUserName());
        upperInfoView.setText(AppConfig.getTrueName());

        findViewById(R.id.applyButton).setOnClickListener(this);
        // The order of these five init calls does not matter to each other; each only needs to
        // finish before the first click or model callback.
        initRegionPopup();
        initLevelPopup();
        initCategoryPopup();
        initWorkTypePopup();
        initTypePopup();
    }

    /**
     * One handler for every click: label taps either request data or open a popup, the apply
     * button validates and submits, and the back and exit views close the screen.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.regionLabel:
                //如果地区数据为空，则重新请求数据，否则直接显示
                if (regions.isEmpty()) {
                    // Request code 1 routes the reply to the region branch of onModel, which fills
                    // the list and opens the popup; after that the cached list is reused.
                    ModelDispatcher.enqueue(1, GatewayApi.requestRegions(), this);
                } else {
                    showRegionPopup();
                }
                break;
            // Both the header's right layout and the record button open MySignUpActivity.
            case R.id.rightLayout:
            case R.id.viewRecordingButton:
                startActivity(new Intent(StudyActivity.this, MySignUpActivity.class));
                break;
            case R.id.categoryLabel:
                // The two names are rebuilt on each tap; position 0 must stay the first name and
                // position 1 the second because the click handler maps 0 to id "2" and 1 to id
                // "1".
                categoryNames.clear();
                categoryNames.add("就业培训");
                categoryNames.add("创业培训");
                categoryAdapter.notifyDataSetChanged();
                categoryList.setAdapter(categoryAdapter);
                // Popups are MATCH_PARENT, so centering them on the decor view makes them cover
                // the whole window.
                categoryPopup.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                categoryLabel.setTextColor(getResources().getColor(R.color.colorPrimary));
                Drawable upDrawable3 = getResources().getDrawable(R.drawable.arrow_up);
                upDrawable3.setBounds(0, 0, upDrawable3.getMinimumWidth(), upDrawable3.getMinimumHeight());
                categoryLabel.setCompoundDrawables(null, null, upDrawable3, null);
                break;
            case R.id.workTypeLabel:
                // Work types depend on the category, so the request cannot be built until
                // categoryId is set; the reply comes back under code 5.
                if (TextUtils.isEmpty(categoryId)) {
                    ToastUtils.show(this, "请先选择类别！");
                    return;
                }
                // Sends the category id, for example "2" after the first name is picked, and
                // onModel opens the two-column popup when groups come back.
                ModelDispatcher.enqueue(5, ApiRequests.getTrainType(categoryId), this);
                break;
            case R.id.levelLabel:
                // Levels depend on the chosen work type, so the level request needs workTypeId
                // first; its reply comes back under code 4.
                if (TextUtils.isEmpty(workTypeId)) {
                    ToastUtils.show(this, "请先选择工种！");
                    return;
                }
                ModelDispatcher.enqueue(4, ApiRequests.getTypeLevel(workTypeId), this);
                break;
            case R.id.applyButton:
                // Checks run in form order and stop at the first missing id with its own toast;
                // the category is not checked here because workTypeId is cleared whenever it
                // changes.
                if (TextUtils.isEmpty(regionId)) {
                    ToastUtils.show(StudyActivity.this, "请选择地区！");
                    return;
                }
                if (TextUtils.isEmpty(workTypeId)) {
                    ToastUtils.show(StudyActivity.this, "请选择工种！");
                    return;
                }
                if (TextUtils.isEmpty(levelId)) {
                    ToastUtils.show(StudyActivity.this, "请选择级别！");
                    return;
                }
                // Reached only when region, work type and level ids are all non-empty.
                applyWindowFlags();
                break;
            case R.id.exit:
            case R.id.backButton:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Returns true after dismissing the progress indicator when the base class already handled the
     * result or data is null; otherwise it dispatches on the request code and returns false. Each
     * branch shows its popup only for a non-empty list, so an empty reply leaves the previous list
     * and shows nothing.
     */
    @Override
    public boolean onModel(int type, BaseModel data) {
        if (!super.onModel(type, data) && null != data) {
            switch (type) {
                case 4: {
                    // The request code decides the cast, so code 4 must only be used with the
                    // level request.
                    LevelListResponse response = (LevelListResponse) data;
                    // When isDataEmpty reports the response empty, nothing is changed and no popup
                    // opens.
                    if (isDataEmpty(response)) {
                        break;
                    }
                    // The label turns to the primary color with an up arrow while the popup is
                    // open; the popup's dismiss listener sets them back.
                    if (null != response.levels && !response.levels.isEmpty()) {
                        levels.clear();
                        levels.addAll(response.levels);
                        levelAdapter.notifyDataSetChanged();
                        levelList.setAdapter(levelAdapter);
                        levelLabel.setTextColor(getResources().getColor(R.color.colorPrimary));
                        Drawable upDrawable5 = getResources().getDrawable(R.drawable.arrow_up);
                        upDrawable5.setBounds(0, 0, upDrawable5.getMinimumWidth(), upDrawable5.getMinimumHeight());
                        levelLabel.setCompoundDrawables(null, null, upDrawable5, null);
                        levelPopup.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                    }
                    break;
                }
                case 1: {
                    // Code 1 carries regions; this runs only when the cached list was empty at tap
                    // time.
                    EduListResponse response = (EduListResponse) data;
                    if (isDataEmpty(response)) {
                        break;
                    }
                    if (null != response.edus && !response.edus.isEmpty()) {
                        regions.clear();
                        regions.addAll(response.edus);
                        regionAdapter.notifyDataSetChanged();
                        regionList.setAdapter(regionAdapter);
                        showRegionPopup();
                    }
                    break;
                }
                case 5: {
                    // Code 5 carries groups of work types for the chosen category and fills both
                    // columns of the nested popup before showing it.
                    WorkTypeListResponse response = (WorkTypeListResponse) data;
                    if (isDataEmpty(response)) {
                        break;
                    }
                    if (null != response.types && !response.types.isEmpty()) {
                        Logger.log("tempTypeId = " + tempTypeId + ",temptypenum = " + tempTypeIndex);
                        types.clear();
                        types.addAll(response.types);
                        typeAdapter.notifyDataSetChanged();
                        typeList.setAdapter(typeAdapter);
                        // The saved tab index is reused only when the category is the same one it
                        // was recorded under; any other category starts on the first tab. A group
                        // is copied only when its trainTypeWorks is not null.
                        if (!response.types.isEmpty() && response.types.size() > 0 && null != response.types.get(0).trainTypeWorks) {
                            subTypes.clear();
                            if (tempTypeId.equals(categoryId)) {
                                if (null != response.types.get(tempTypeIndex).trainTypeWorks) {
                                    subTypes.addAll(response.types.get(tempTypeIndex).trainTypeWorks);
                                }
                            } else {
                                subTypes.addAll(response.types.get(0).trainTypeWorks);
                            }
                            subTypeAdapter.notifyDataSetChanged();
                            subTypeList.setAdapter(subTypeAdapter);
                        }
                        // The label is highlighted even when no group items were copied, since the
                        // popup still opens with the tabs.
                        workTypeLabel.setTextColor(getResources().getColor(R.color.colorPrimary));
                        Drawable upDrawable4 = getResources().getDrawable(R.drawable.arrow_up);
                        upDrawable4.setBounds(0, 0, upDrawable4.getMinimumWidth(), upDrawable4.getMinimumHeight());
                        workTypeLabel.setCompoundDrawables(null, null, upDrawable4, null);
                        nestedTypePopup.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                    }
                    break;
                }
                case 3: {
                    // Code 3 carries a flat work type list for the one-column popup.
                    WorkNameListResponse response = (WorkNameListResponse) data;
                    if (isDataEmpty(response)) {
                        break;
                    }
                    if (null != response.types && !response.types.isEmpty()) {
                        workTypes.clear();
                        workTypes.addAll(response.types);
                        workTypeAdapter.notifyDataSetChanged();
                        workTypeList.setAdapter(workTypeAdapter);
                        workTypePopup.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                    }
                    break;
                }
            }
        } else {
            dismissProgress();
            return true;
        }
        return false;
    }

    /**
     * Shared by the cached-region tap and the code 1 reply so both highlight the label the same
     * way before opening the popup.
     */
    private void showRegionPopup() {
        regionLabel.setTextColor(getResources().getColor(R.color.colorPrimary));
        Drawable upDrawable1 = getResources().getDrawable(R.drawable.arrow_up);
        upDrawable1.setBounds(0, 0, upDrawable1.getMinimumWidth(), upDrawable1.getMinimumHeight());
        regionLabel.setCompoundDrawables(null, null, upDrawable1, null);
        regionPopup.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    /**
     * 级别弹出框
     */
    private void initLevelPopup() {
        final View contentView = View.inflate(this, R.layout.layout_popup_window, null);
        // Full-screen popup built on the shared one-list layout; a background drawable plus
        // outside touch and focus let outside taps and the back key dismiss it.
        levelPopup = new DropDownPopup(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        levelPopup.setOutsideTouchable(true);
        levelPopup.setBackgroundDrawable(new BitmapDrawable());
        levelPopup.setFocusable(true);
        levelPopup.setAnimationStyle(R.style.AnimMiddleIn);

        // Runs on every dismissal, including outside taps and the back key, so the label's arrow
        // and color are always restored even when the popup closes without a pick.
        levelPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                Drawable upDrawable12 = getResources().getDrawable(R.drawable.arrow_down);
                upDrawable12.setBounds(0, 0, upDrawable12.getMinimumWidth(), upDrawable12.getMinimumHeight());
                levelLabel.setCompoundDrawables(null, null, upDrawable12, null);
                levelLabel.setTextColor(getResources().getColor(R.color.tab_normal));
                levelPopup.dismiss();
            }
        });


        TextView titleView = (TextView) contentView.findViewById(R.id.title);
        titleView.setText("请选择级别");

        // item_list is the single list in the shared popup layout; the same id is used by all
        // one-list popups.
        levelList = (RecyclerView) contentView.findViewById(R.id.item_list);

        LSCLinearLayoutManager locManager = new LSCLinearLayoutManager(this);
        locManager.setOrientation(LinearLayoutManager.VERTICAL);
        levelList.setLayoutManager(locManager);


        levelList.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .sizeResId(R.dimen.one_dp).colorResId(R.color.line).build());

        // Cancel closes without changing levelId, keeping any earlier pick.
        contentView.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Drawable upDrawable = getResources().getDrawable(R.drawable.arrow_down);
                upDrawable.setBounds(0, 0, upDrawable.getMinimumWidth(), upDrawable.getMinimumHeight());
                levelLabel.setCompoundDrawables(null, null, upDrawable, null);
                levelLabel.setTextColor(getResources().getColor(R.color.tab_normal));
                levelPopup.dismiss();
            }
        });

        // The adapter is built once over the levels list; code 4 replies refill that list in place
        // rather than creating a new adapter.
        levelAdapter = new ItemTextAdapter(levels);
        levelAdapter.setListener(new ClickableRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Position indexes the current levels list; the id is what the form submits, the
                // levelName is only shown on the label.
                levelId = levels.get(position).id;
                Drawable upDrawable = getResources().getDrawable(R.drawable.arrow_down);
                upDrawable.setBounds(0, 0, upDrawable.getMinimumWidth(), upDrawable.getMinimumHeight());
                levelLabel.setCompoundDrawables(null, null, upDrawable, null);
                levelLabel.setTextColor(getResources().getColor(R.color.tab_normal));
                levelLabel.setText(levels.get(position).levelName);
                levelPopup.dismiss();
            }
        });
    }

    /**
     * 类别弹出框
     */
    private void initCategoryPopup() {
        final View contentView = View.inflate(this, R.layout.layout_popup_window, null);
        // Same full-screen popup setup as the level picker, with a fixed two-entry list.
        categoryPopup = new DropDownPopup(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        categoryPopup.setOutsideTouchable(true);
        categoryPopup.setBackgroundDrawable(new BitmapDrawable());
        categoryPopup.setFocusable(true);
        categoryPopup.setAnimationStyle(R.style.AnimMiddleIn);

        // Restores the category label on any dismissal, whether or not a category was picked.
        categoryPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                Drawable upDrawable14 = getResources().getDrawable(R.drawable.arrow_down);
                upDrawable14.setBounds(0, 0, upDrawable14.getMinimumWidth(), upDrawable14.getMinimumHeight());
                categoryLabel.setCompoundDrawables(null, null, upDrawable14, null);
                categoryLabel.setTextColor(getResources().getColor(R.color.tab_normal));
                categoryPopup.dismiss();
            }
        });


        TextView titleView = (TextView) contentView.findViewById(R.id.title);
        titleView.setText("请选择类别");

        categoryList = (RecyclerView) contentView.findViewById(R.id.item_list);

        LSCLinearLayoutManager locManager = new LSCLinearLayoutManager(this);
        locManager.setOrientation(LinearLayoutManager.VERTICAL);
        categoryList.setLayoutManager(locManager);

        categoryList.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .sizeResId(R.dimen.one_dp).colorResId(R.color.line).build());
        contentView.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Drawable upDrawable = getResources().getDrawable(R.drawable.arrow_down);
                upDrawable.setBounds(0, 0, upDrawable.getMinimumWidth(), upDrawable.getMinimumHeight());
                categoryLabel.setCompoundDrawables(null, null, upDrawable, null);
                categoryLabel.setTextColor(getResources().getColor(R.color.tab_normal));
                categoryPopup.dismiss();
            }
        });

        // Wraps categoryNames, which the category tap rebuilds before each show.
        categoryAdapter = new StringListAdapter(categoryNames);
        categoryAdapter.setClickListener(new ClickableRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Example: tapping the second name (position 1) gives categoryId "1", the first
                // (position 0) gives "2", and any other position clears it to "".
                if (position == 1) {
                    categoryId = "1";//创业
                } else if (position == 0) {
                    categoryId = "2";//就业
                } else {
                    categoryId = "";
                }
                // A new category resets the remembered tab to 0 and records the new category;
                // picking the same one again keeps the remembered tab.
                if (!tempTypeId.equals(categoryId)) {
                    tempTypeId = categoryId;
                    tempTypeIndex = 0;
                }
                Logger.log("typeId = " + categoryId + ",name = " + categoryNames.get(position));
                Drawable upDrawable = getResources().getDrawable(R.drawable.arrow_down);
                upDrawable.setBounds(0, 0, upDrawable.getMinimumWidth(), upDrawable.getMinimumHeight());
                categoryLabel.setCompoundDrawables(null, null, upDrawable, null);
                categoryLabel.setTextColor(getResources().getColor(R.color.tab_normal));
                categoryLabel.setText(categoryNames.get(position));
                categoryPopup.dismiss();
                // Work types and levels depend on the category, so both labels return to their
                // placeholder text and both ids are cleared.
                levelLabel.setText("级别");
                workTypeLabel.setText("工种");
                workTypeId = "";
                levelId = "";
            }
        });
    }

    /**
     * 工种弹出框
     */
    private void initWorkTypePopup() {
        final View contentView = View.inflate(this, R.layout.layout_popup_window, null);
        // Same full-screen one-list setup, used for the flat work type list filled by code 3
        // replies.
        workTypePopup = new DropDownPopup(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        workTypePopup.setOutsideTouchable(true);
        workTypePopup.setBackgroundDrawable(new BitmapDrawable());
        workTypePopup.setFocusable(true);
        workTypePopup.setAnimationStyle(R.style.AnimMiddleIn);

        // Restores the work type label on every dismissal path.
        workTypePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                Drawable upDrawable12 = getResources().getDrawable(R.drawable.arrow_down);
                upDrawable12.setBounds(0, 0, upDrawable12.getMinimumWidth(), upDrawable12.getMinimumHeight());
                workTypeLabel.setCompoundDrawables(null, null, upDrawable12, null);
                workTypeLabel.setTextColor(getResources().getColor(R.color.tab_normal));
                workTypePopup.dismiss();
            }
        });

        TextView titleView = (TextView) contentView.findViewById(R.id.title);
        titleView.setText("请选择工种");

        workTypeList = (RecyclerView) contentView.findViewById(R.id.item_list);

        // A separate layout manager is needed because a RecyclerView's layout manager cannot be
        // shared between lists.
        LSCLinearLayoutManager wtManager = new LSCLinearLayoutManager(this);
        wtManager.setOrientation(LinearLayoutManager.VERTICAL);
        workTypeList.setLayoutManager(wtManager);

        workTypeList.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .sizeResId(R.dimen.one_dp).colorResId(R.color.line).build());

        View cancelView = contentView.findViewById(R.id.cancel);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Drawable upDrawable = getResources().getDrawable(R.drawable.arrow_down);
                upDrawable.setBounds(0, 0, upDrawable.getMinimumWidth(), upDrawable.getMinimumHeight());
                workTypeLabel.setCompoundDrawables(null, null, upDrawable, null);
                workTypeLabel.setTextColor(getResources().getColor(R.color.tab_normal));
                workTypePopup.dismiss();
            }
        });

        // Wraps workTypes, which the code 3 branch of onModel refills in place.
        workTypeAdapter = new LabelAdapter(workTypes);
        workTypeAdapter.setListener(new ClickableRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                //选中的工种与之前相同时只关闭弹出框
                if (!TextUtils.equals(workTypeId, workTypes.get(position).id)) {
                    // The new id replaces the old one and the level label goes back to its
                    // placeholder because levels depend on the work type.
                    workTypeId = workTypes.get(position).id;
                    Drawable upDrawable = getResources().getDrawable(R.drawable.arrow_down);
                    upDrawable.setBounds(0, 0, upDrawable.getMinimumWidth(), upDrawable.getMinimumHeight());
                    workTypeLabel.setCompoundDrawables(null, null, upDrawable, null);
                    workTypeLabel.setTextColor(getResources().getColor(R.color.tab_normal));
                    workTypeLabel.setText(workTypes.get(position).typeWorkName);
                    workTypePopup.dismiss();
                    levelLabel.setText("级别");
                } else {
                    // Same work type tapped again: only the label styling is restored and the
                    // popup closed, leaving the id and level untouched.
                    Drawable upDrawable = getResources().getDrawable(R.drawable.arrow_down);
                    upDrawable.setBounds(0, 0, upDrawable.getMinimumWidth(), upDrawable.getMinimumHeight());
                    workTypeLabel.setCompoundDrawables(null, null, upDrawable, null);
                    workTypeLabel.setTextColor(getResources().getColor(R.color.tab_normal));
                    workTypePopup.dismiss();
                }
            }
        });
    }

    /**
     * 初始化工种选择的弹出框
     */
    private void initTypePopup() {
        // Two-column layout: item_list holds group tabs and subTypeList holds the items of the
        // selected group.
        final View contentView = View.inflate(this, R.layout.layout_two_choice_window, null);
        nestedTypePopup = new DropDownPopup(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        nestedTypePopup.setOutsideTouchable(true);
        nestedTypePopup.setBackgroundDrawable(new BitmapDrawable());
        nestedTypePopup.setFocusable(true);
        // Touchable is set explicitly so both lists receive taps while the popup holds focus.
        nestedTypePopup.setTouchable(true);
        nestedTypePopup.setAnimationStyle(R.style.AnimMiddleIn);
        // Shared by the two-column popup's dismissal paths; it styles the same work type label as
        // the one-column popup does.
        nestedTypePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                Drawable upDrawable12 = getResources().getDrawable(R.drawable.arrow_down);
                upDrawable12.setBounds(0, 0, upDrawable12.getMinimumWidth(), upDrawable12.getMinimumHeight());
                workTypeLabel.setCompoundDrawables(null, null, upDrawable12, null);
                workTypeLabel.setTextColor(getResources().getColor(R.color.tab_normal));
                nestedTypePopup.dismiss();
            }
        });

        TextView titleView = (TextView) contentView.findViewById(R.id.title);
        titleView.setText("请选择工种");
        typeList = (RecyclerView) contentView.findViewById(R.id.item_list);
        subTypeList = (RecyclerView) contentView.findViewById(R.id.subTypeList);
        // Each column gets its own layout manager, since a layout manager can serve only one
        // RecyclerView.
        LSCLinearLayoutManager locManager = new LSCLinearLayoutManager(this);
        locManager.setOrientation(LinearLayoutManager.VERTICAL);
        typeList.setLayoutManager(locManager);

        LSCLinearLayoutManager levManger = new LSCLinearLayoutManager(this);
        levManger.setOrientation(LinearLayoutManager.VERTICAL);
        subTypeList.setLayoutManager(levManger);
        // Only the item column gets dividers; the tab column is drawn without them.
        subTypeList.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .sizeResId(R.dimen.one_dp).colorResId(R.color.line).build());

        contentView.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Drawable upDrawable = getResources().getDrawable(R.drawable.arrow_down);
                upDrawable.setBounds(0, 0, upDrawable.getMinimumWidth(), upDrawable.getMinimumHeight());
                workTypeLabel.setCompoundDrawables(null, null, upDrawable, null);
                workTypeLabel.setTextColor(getResources().getColor(R.color.tab_normal));
                nestedTypePopup.dismiss();
            }
        });
        // Both adapters wrap lists that onModel and the tab click refill in place, so neither
        // adapter is rebuilt later.
        typeAdapter = new SelectTabAdapter(types);
        subTypeAdapter = new SelectOptionAdapter(subTypes);
        typeAdapter.setListener(new ClickableRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Marks the tab, remembers its index for the next reopen under the same category,
                // and swaps the right column to that group's items; a group with null items leaves
                // the column empty.
                typeAdapter.setSelectedIndex(position);
                tempTypeIndex = position;
                subTypes.clear();
                if (null != types.get(position).trainTypeWorks) {
                    subTypes.addAll(types.get(position).trainTypeWorks);
                }
                subTypeAdapter.notifyDataSetChanged();
                subTypeList.setAdapter(subTypeAdapter);
            }
        });
        subTypeAdapter.setListener(new ClickableRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // A different item replaces workTypeId and clears levelId, since levels are
                // fetched per work type; tapping the current item only closes the popup.
                if (!TextUtils.equals(workTypeId, subTypes.get(position).id)) {
                    workTypeId = subTypes.get(position).id;
                    Drawable upDrawable = getResources().getDrawable(R.drawable.arrow_down);
                    upDrawable.setBounds(0, 0, upDrawable.getMinimumWidth(), upDrawable.getMinimumHeight());
                    workTypeLabel.setCompoundDrawables(null, null, upDrawable, null);
                    workTypeLabel.setTextColor(getResources().getColor(R.color.tab_normal));
                    workTypeLabel.setText(subTypes.get(position).typeWorkName);
                    nestedTypePopup.dismiss();
                    levelLabel.setText("级别");
                    levelId = "";
                } else {
                    Drawable upDrawable = getResources().getDrawable(R.drawable.arrow_down);
                    upDrawable.setBounds(0, 0, upDrawable.getMinimumWidth(), upDrawable.getMinimumHeight());
                    workTypeLabel.setCompoundDrawables(null, null, upDrawable, null);
                    workTypeLabel.setTextColor(getResources().getColor(R.color.tab_normal));
                    nestedTypePopup.dismiss();
                }
            }
        });
    }

    /**
     * Builds a multipart form with fixed routing fields, the app credentials and user id from
     * AppConfig, the three chosen ids and the device IP, then posts it to the root request URL.
     * The result only shows a toast, and finishes the screen on success.
     */
    private void applyWindowFlags() {
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        builder.addFormDataPart("s", "gsystemApi");
        builder.addFormDataPart("m", "gsystem");
        builder.addFormDataPart("a", "class_need_add");
        builder.addFormDataPart("newappid", "YOUR_APP_ID");
        builder.addFormDataPart("newappsecret", AppConfig.getAppSecret());
        builder.addFormDataPart("servlet", "gsystemAbroadApi");
        builder.addFormDataPart("method", "gsystemAbroad");
        builder.addFormDataPart("action", "gsyatem_api");
        builder.addFormDataPart("uid", AppConfig.getUserId());
        // These three ids were checked as non-empty by the apply button before this method runs.
        builder.addFormDataPart("region", regionId);
        builder.addFormDataPart("type_work", workTypeId);
        builder.addFormDataPart("type_level", levelId);
        builder.addFormDataPart("landip", DeviceUtils.getIpAddress(StudyActivity.this));
        Logger.log("region=" + regionId);
        Logger.log("type_workn=" + workTypeId);
        Logger.log("type_leveln=" + levelId);
        Request.Builder rBuilder = new Request.Builder();
        // Only the URL of the root request is reused; the body is the form built above.
        rBuilder.url(ApiRequests.getRootRequest().getUrl());
        rBuilder.post(builder.build());
        Request request = rBuilder.build();
        // OkHttp runs these callbacks off the main thread, so each one posts its UI work to the
        // main looper.
        HttpExecutor.getClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Toasts and dismissProgress touch the UI, so they are posted to the main looper
                // rather than run in this callback.
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgress();
                        ToastUtils.show(StudyActivity.this, "提交失败!");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read here, off the main thread, because ResponseBody.string() blocks
                // on I/O and can be consumed only once; the posted runnable uses the captured
                // string.
                final String body = response.body().string();
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Non-JSON replies skip parsing and show the failure toast.
                        if (CommonUtils.isValidJson(body)) {
                            com.google.gson.GsonBuilder parser = new com.google.gson.GsonBuilder();
                            parser.serializeNulls();
                            ApiResponse apiResponse = parser.create().fromJson(body, ApiResponse.class);
                            Logger.log("string = " + body);
                            // Null parse result gives the failure toast; a non-empty response
                            // gives the success toast and closes the screen; otherwise the
                            // server's error message is shown.
                            if (apiResponse == null) {
                                ToastUtils.show(StudyActivity.this, "提交失败!");
                            } else {
                                if (!isDataEmpty(apiResponse)) {
                                    ToastUtils.show(StudyActivity.this, "提交成功!");
                                    finish();
                                } else {
                                    ToastUtils.show(StudyActivity.this, apiResponse.errors.message);
                                }
                            }
                        } else {
                            ToastUtils.show(StudyActivity.this, "提交失败!");
                        }
                        // Runs after every branch, so the progress indicator is dismissed whatever
                        // the reply was.
                        dismissProgress();
                    }
                });
            }
        });
    }

    /**
     * 地区弹出框
     */
    private void initRegionPopup() {
        final View contentView = View.inflate(this, R.layout.layout_popup_window, null);
        // Same full-screen one-list setup as the other pickers; filled from code 1 replies.
        regionPopup = new DropDownPopup(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        regionPopup.setOutsideTouchable(true);
        regionPopup.setBackgroundDrawable(new BitmapDrawable());
        regionPopup.setFocusable(true);
        regionPopup.setAnimationStyle(R.style.AnimMiddleIn);

        // Restores the region label on every dismissal path.
        regionPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                Drawable upDrawable14 = getResources().getDrawable(R.drawable.arrow_down);
                upDrawable14.setBounds(0, 0, upDrawable14.getMinimumWidth(), upDrawable14.getMinimumHeight());
                regionLabel.setCompoundDrawables(null, null, upDrawable14, null);
                regionLabel.setTextColor(getResources().getColor(R.color.tab_normal));
                regionPopup.dismiss();
            }
        });


        regionList = (RecyclerView) contentView.findViewById(R.id.item_list);

        LSCLinearLayoutManager locManager = new LSCLinearLayoutManager(this);
        locManager.setOrientation(LinearLayoutManager.VERTICAL);
        regionList.setLayoutManager(locManager);


        regionList.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .sizeResId(R.dimen.one_dp).colorResId(R.color.line).build());

        // Cancel closes without touching regionId, keeping any earlier region.
        contentView.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Drawable upDrawable = getResources().getDrawable(R.drawable.arrow_down);
                upDrawable.setBounds(0, 0, upDrawable.getMinimumWidth(), upDrawable.getMinimumHeight());
                regionLabel.setCompoundDrawables(null, null, upDrawable, null);
                regionLabel.setTextColor(getResources().getColor(R.color.tab_normal));
                regionPopup.dismiss();
            }
        });

        TextView titleView = (TextView) contentView.findViewById(R.id.title);
        titleView.setText("请选择地区");

        // Wraps regions, which onModel fills once and later taps reuse.
        regionAdapter = new SimpleTextAdapter(regions);
        regionAdapter.setListener(new ClickableRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Only the id is submitted; regionName is shown on the label. No later selection
                // depends on the region, so nothing else is reset.
                regionId = regions.get(position).id;
                Drawable upDrawable = getResources().getDrawable(R.drawable.arrow_down);
                upDrawable.setBounds(0, 0, upDrawable.getMinimumWidth(), upDrawable.getMinimumHeight());
                regionLabel.setCompoundDrawables(null, null, upDrawable, null);
                regionLabel.setTextColor(getResources().getColor(R.color.tab_normal));
                regionLabel.setText(regions.get(position).regionName);
                regionPopup.dismiss();
            }
        });
    }
}
