/*
 * Lists training institutions as a refreshable, paged list, optionally filtered by region. The
 * base class calls createRequest with its action and reads each page's institutions through
 * parseList; the request always carries selectedRegionId. The first tap on the region label
 * fetches the regions (action 1) and opens a full-screen popup once they arrive; later taps reopen
 * the cached list. Choosing a region stores its id, reloads the data with resumeData and relabels
 * the control. Tapping an institution opens OrgenInfoActivity.
 */
package com.wellenia.lykj.tsfplatform.ui;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.wellenia.lykj.tsfplatform.R;
import com.wellenia.lykj.tsfplatform.adapter.ProductAdapter;
import com.wellenia.lykj.tsfplatform.adapter.SimpleTextAdapter;
import com.wellenia.lykj.tsfplatform.api.ApiRequests;
import com.wellenia.lykj.tsfplatform.api.GatewayApi;
import com.wellenia.lykj.tsfplatform.app.BaseRefreshListActivity;
import com.wellenia.lykj.tsfplatform.app.ClickableRecyclerAdapter;
import com.wellenia.lykj.tsfplatform.app.LSCLinearLayoutManager;
import com.wellenia.lykj.tsfplatform.model.EduListResponse;
import com.wellenia.lykj.tsfplatform.model.OrganListResponse;
import com.wellenia.lykj.tsfplatform.model2.BaseModel;
import com.wellenia.lykj.tsfplatform.net.HttpRequest;
import com.wellenia.lykj.tsfplatform.cache.ModelDispatcher;
import com.wellenia.lykj.tsfplatform.view.DropDownPopup;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * 机构列表
 * @ClassName: OrgenListActivity
 */
public class OrgenListActivity extends BaseRefreshListActivity<OrganListResponse.OrganItem> implements ClickableRecyclerAdapter.OnItemClickListener{


    /**
     * Null until a region is picked; picking the fixed first entry sets it to an empty string.
     */
    private String selectedRegionId;
    private TextView regionTextView;

    /**
     * Filled once from the region response and shared with regionAdapter; while it is non-empty,
     * taps show the popup without a new request.
     */
    private List<EduListResponse.EduItem> regionItems = new ArrayList<>();
    private DropDownPopup regionPopup;
    private RecyclerView listView;
    private SimpleTextAdapter regionAdapter;


    @Override
    protected HttpRequest createRequest(int action) {
        // The base class's action value is passed through unchanged next to the current region id.
        return ApiRequests.getOrganList(selectedRegionId, action);
    }

    @Override
    protected ClickableRecyclerAdapter createAdapter() {
        // The adapter wraps the base class's own data list, so items the base class loads show
        // here, and this activity receives the item taps.
        ProductAdapter adapter = new ProductAdapter(getDataList());
        adapter.setListener(this);
        return adapter;
    }

    @Override
    protected Boolean useGridLayout() {
        return false;
    }

    @Override
    protected void beforeInit() {
        TextView title = findViewById(R.id.title);
        findViewById(R.id.back_txt).setOnClickListener(this);
        findViewById(R.id.back_img).setOnClickListener(this);
        findViewById(R.id.more_project_tv).setOnClickListener(this);
        title.setText("培训机构（学校）查询");
        regionTextView = (TextView)findViewById(R.id.region_tv);
        regionTextView.setOnClickListener(this);
        initRegionPopup();

    }

    @Override
    protected void initViews() {

    }

    /**
     * Builds the region popup once in beforeInit. regionAdapter is created here but attached to
     * the list only when the region response arrives.
     */
    private void initRegionPopup() {
        View popView = View.inflate(this, R.layout.pet_filter_layout,null);
        regionPopup = new DropDownPopup(popView, ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        regionPopup.setOutsideTouchable(true);
        // A non-null background lets outside touches and back dismiss the popup on older Android
        // versions.
        regionPopup.setBackgroundDrawable(new BitmapDrawable());
        regionPopup.setFocusable(true);
        regionPopup.setAnimationStyle(R.style.AnimPop);
        // Any dismissal resets the label to the normal filter icon and dark text.
        regionPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                Drawable rightDrawable= getResources().getDrawable(R.drawable.icon_shaixuan_normal);
                // setCompoundDrawables draws only inside the drawable's bounds, so bounds are set
                // to its minimum size first.
                rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight());
                regionTextView.setCompoundDrawables(null,null,rightDrawable,null);
                regionTextView.setTextColor(getResources().getColor(R.color.color_222222));
                regionPopup.dismiss();
            }
        });


        listView = (RecyclerView)popView.findViewById(R.id.item_list_rview);
        LSCLinearLayoutManager layoutManager = new LSCLinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayout.VERTICAL);
        listView.setLayoutManager(layoutManager);
        HorizontalDividerItemDecoration.Builder dividerBuilder = new HorizontalDividerItemDecoration.Builder(this);
        dividerBuilder.sizeResId(R.dimen.divider_size);
        dividerBuilder.colorResId(R.color.color_dee0e0);
        listView.addItemDecoration(dividerBuilder.build());

        // The close layer gives the same reset as a dismissal, then closes the popup.
        popView.findViewById(R.id.close_layer).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Drawable rightDrawable= getResources().getDrawable(R.drawable.icon_shaixuan_normal);
                rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight());
                regionTextView.setCompoundDrawables(null,null,rightDrawable,null);
                regionTextView.setTextColor(getResources().getColor(R.color.color_222222));
                regionPopup.dismiss();
            }
        });

        regionAdapter = new SimpleTextAdapter(regionItems);
        regionAdapter.setListener(new ClickableRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Stores the chosen id before resumeData, so the reload request already carries
                // the new region.
                selectedRegionId = regionItems.get(position).id;
                resumeData();

                Drawable rightDrawable= getResources().getDrawable(R.drawable.icon_shaixuan_normal);
                rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight());
                regionTextView.setCompoundDrawables(null,null,rightDrawable,null);
                regionTextView.setTextColor(getResources().getColor(R.color.color_222222));

                regionTextView.setText(regionItems.get(position).regionName);
                regionPopup.dismiss();
            }
        });


    }

    @Override
    public void onClick(View view) {
        // Back controls finish, the region label opens or loads the filter, and more_project_tv
        // opens StudyActivity.
        switch (view.getId()){
            case R.id.back_img:
            case R.id.back_txt:
                finish();
                break;
            case R.id.region_tv:
                // First tap: no regions yet, so they are requested and the popup opens later from
                // onModel. Either way the label switches to the highlight color and selected icon.
                if (regionItems.isEmpty()) {
                    ModelDispatcher.enqueue(1, GatewayApi.requestRegions(), this);
                } else {
                    regionPopup.showAtLocation(getWindow().getDecorView(), Gravity.CENTER,0,0);
                }
                regionTextView.setTextColor(getResources().getColor(R.color.color_d49c4d));
                Drawable rightDrawable= getResources().getDrawable(R.drawable.icon_shaixuan_select);
                rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight());
                regionTextView.setCompoundDrawables(null,null,rightDrawable,null);
                break;
            case R.id.more_project_tv:
                startActivity(new Intent(this,StudyActivity.class));
                break;

        }
    }

    @Override
    public void onItemClick(int position) {
        // Passes the id, name and logo extras that OrgenInfoActivity reads in onBeforeSetup.
        Intent intent = new Intent(this, OrgenInfoActivity.class);
        intent.putExtra("id", getDataList().get(position).id);
        intent.putExtra("name", getDataList().get(position).organName );
        intent.putExtra("logo", getDataList().get(position).logo);
        startActivity(intent);
    }

    @Override
    public boolean onModel(int action, BaseModel model) {
        // Returns true when the base class handled the reply or the model is null; otherwise every
        // path returns false.
        if(super.onModel(action, model)||model == null){
            dismissProgress();
            return true;
        }
        switch (action){

            case 1:
                EduListResponse eduListResponse = (EduListResponse)model;
                if (!isDataEmpty(eduListResponse)) {
                    List<EduListResponse.EduItem> temp = eduListResponse.edus;
                    // A null or empty region list leaves regionItems unchanged and opens no popup.
                    if (temp == null || temp.isEmpty()) {
                        return false;
                    }
                    regionItems.clear();
                    // A fixed first entry with an empty id is added above the server's regions;
                    // for example, 5 regions from the server give 6 rows.
                    EduListResponse.EduItem orgItem = new EduListResponse.EduItem();
                    orgItem.regionName = "呼伦贝尔市";
                    orgItem.id = "";
                    regionItems.add(orgItem);
                    regionItems.addAll(((EduListResponse)model).edus);
                    regionAdapter.notifyDataSetChanged();
                    // The adapter is attached here, and the popup opens right away to finish the
                    // tap that triggered the request.
                    listView.setAdapter(regionAdapter);
                    regionPopup.showAtLocation(getWindow().getDecorView(), Gravity.CENTER,0,0);
                }
                break;

        }


        return false;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected List<OrganListResponse.OrganItem> parseList(BaseModel model) {
        // Casts without a check, so only OrganListResponse models may reach this method.
        return ((OrganListResponse)model).organs;
    }

    @Override
    protected int getSpanCount() {
        return 0;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_orgen_list;
    }

    @Override
    protected int getDividerRes() {
        return R.dimen.divider_size;
    }
}
