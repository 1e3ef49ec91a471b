/*
 * Shows a paged, refreshable list of projects that can be filtered by a type chosen from a
 * full-screen drop-down popup. createRequest builds each list request from selectedId, and tapping
 * a row opens ProjectInfoActivity with that row's id. The filter choices load lazily: the first
 * tap on the filter label enqueues objective 1, and onModel fills filterItems, puts "全部" (all) in
 * front and shows the popup. Picking a choice stores its id in selectedId, reloads through
 * resumeData() and resets the label. filterItems is the list that filterAdapter also holds, so
 * both always show the same entries.
 */
package com.wellenia.lykj.tsfplatform.ui;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.wellenia.lykj.tsfplatform.R;
import com.wellenia.lykj.tsfplatform.adapter.NameListAdapter;
import com.wellenia.lykj.tsfplatform.adapter.RecordListAdapter;
import com.wellenia.lykj.tsfplatform.api.GatewayApi;
import com.wellenia.lykj.tsfplatform.app.BaseRefreshListActivity;
import com.wellenia.lykj.tsfplatform.app.ClickableRecyclerAdapter;
import com.wellenia.lykj.tsfplatform.app.LSCLinearLayoutManager;
import com.wellenia.lykj.tsfplatform.model.EduListResponse;
import com.wellenia.lykj.tsfplatform.model.RecordListResponse;
import com.wellenia.lykj.tsfplatform.cache.ModelDispatcher;
import com.wellenia.lykj.tsfplatform.model2.BaseModel;
import com.wellenia.lykj.tsfplatform.net.HttpRequest;
import com.wellenia.lykj.tsfplatform.view.DropDownPopup;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class ProductActivity extends BaseRefreshListActivity<RecordListResponse.RecordItem> implements ClickableRecyclerAdapter.OnItemClickListener {

    private RecyclerView recyclerView2;
    private DropDownPopup filterPopup;
    private NameListAdapter filterAdapter;
    /**
     * An empty string is the starting value and also the id of the "全部" entry. It is sent with
     * every project-list request.
     */
    private String selectedId = "";
    /**
     * Stays empty until the objective 1 response arrives. After that, position 0 is always the
     * "全部" entry and the server's entries follow.
     */
    private List<EduListResponse.EduItem> filterItems = new ArrayList<>();

    @Override
    protected HttpRequest createRequest(int objective) {
        // The current filter id goes out together with the objective the base class asks for, so
        // each reload or page uses the latest choice.
        return GatewayApi.requestProjectList(selectedId,objective);
    }

    @Override
    protected ClickableRecyclerAdapter createAdapter() {
        RecordListAdapter adapter = new RecordListAdapter(getDataList());
        adapter.setListener(this);
        return adapter;
    }

    @Override
    protected Boolean useGridLayout() {
        return false;
    }

    @Override
    protected int getSpanCount() {
        return 0;
    }

    @Override
    protected int getDividerRes() {
        return R.dimen.list_divider_height;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pro;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void beforeInit() {

        TextView title = (TextView) findViewById(R.id.title);
        String text = "项目";
        title.setText(text);


        findViewById(R.id.back_layout).setOnClickListener(this);

        findViewById(R.id.btn_back).setOnClickListener(this);


        filterView = (TextView) findViewById(R.id.tv_filter);
        filterView.setOnClickListener(this);
        initFilterPopup();

    }

    /**
     * The filter label is set in beforeInit. Its text colour and arrow drawable show whether the
     * popup is open.
     */
    TextView filterView;

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.back_layout:
            case R.id.btn_back:
                finish();
                break;
            case R.id.tv_filter:
                // An empty list means the choices were never loaded. The response handler for
                // objective 1 opens the popup, so this branch does not open it.
                if (filterItems.isEmpty()) {
                    ModelDispatcher.enqueue(1, GatewayApi.requestIdTypes(), this);
                } else {
                    showFilterPopup();
                }

                break;
        }
    }

    private void showFilterPopup() {
        // The pressed colour and up arrow are set only when the popup appears. The close, dismiss
        // and item-click paths set them back to the normal colour and down arrow.
        filterView.setTextColor(getResources().getColor(R.color.bottom_bar_item_pressed));

        Drawable upArrow = getResources().getDrawable(R.drawable.arrow_up);
        upArrow.setBounds(0, 0, upArrow.getMinimumWidth(), upArrow.getMinimumHeight());
        filterView.setCompoundDrawables(null, null, upArrow, null);

        // The popup was built with MATCH_PARENT for both sizes, so placing it at the centre of the
        // decor view makes it cover the window.
        filterPopup.showAtLocation(getWindow()
                .getDecorView(), Gravity.CENTER, 0, 0);
    }

    @Override
    public void onItemClick(int position) {
        Intent intent = new Intent(ProductActivity.this, ProjectInfoActivity.class);
        // position indexes getDataList(), the list the RecordListAdapter was built on.
        // ProjectInfoActivity reads this value back under the key "id".
        intent.putExtra("id", getDataList().get(position).id);
        startActivity(intent);
    }

    @Override
    public boolean onModel(int objective, BaseModel model) {
        // Returns early when the base class has already handled the response or no model came
        // back. Only responses that get past this check reach the cast below.
        if (super.onModel(objective, model) || model == null) {
            dismissProgress();
            return true;
        }


        switch (objective) {
            case 1:
                EduListResponse msg = (EduListResponse) model;
                if (!isDataEmpty(msg)) {
                    // Example: a reply with 3 types becomes 4 entries, with "全部" at position 0 and
                    // the 3 types at positions 1–3. The clear step stops a second reply from
                    // stacking duplicates.
                    if (msg.edus != null && !msg.edus.isEmpty()) {
                        filterItems.clear();
                        EduListResponse.EduItem item = new EduListResponse.EduItem();
                        item.id = "";
                        item.iType = "全部";
                        filterItems.add(item);
                        filterItems.addAll(msg.edus);
                        filterAdapter.notifyDataSetChanged();

                        // The adapter is attached only here, once there is data. Until then
                        // recyclerView2 has no adapter.
                        recyclerView2.setAdapter(filterAdapter);

                        showFilterPopup();
                    }
                }

                break;

            default:
                break;
        }
        return false;
    }

    @Override
    protected List<RecordListResponse.RecordItem> parseList(BaseModel data) {
        return ((RecordListResponse) data).data;
    }


    private void initFilterPopup() {
        View contentView = View.inflate(this, R.layout.layout_name_list, null);
        filterPopup = new DropDownPopup(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        filterPopup.setOutsideTouchable(true);
        // A background drawable is set together with outside-touchable and focusable, so a touch
        // outside the popup or the back key can dismiss it.
        filterPopup.setBackgroundDrawable(new BitmapDrawable());
        filterPopup.setFocusable(true);
        filterPopup.setAnimationStyle(R.style.DropDownPopupAnimationStyle);

        //监听某个popupwindow的状态
        filterPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                // The dismiss listener runs however the popup closes, so the label always returns
                // to the down arrow and the normal colour.
                Drawable downArrow = getResources().getDrawable(R.drawable.arrow_down);
                downArrow.setBounds(0, 0, downArrow.getMinimumWidth(), downArrow.getMinimumHeight());
                filterView.setCompoundDrawables(null, null, downArrow, null);
                filterView.setTextColor(getResources().getColor(R.color.bottom_bar_item_normal));

                filterPopup.dismiss();
            }
        });


        recyclerView2 = (RecyclerView) contentView.findViewById(R.id.rv_filters);
        LSCLinearLayoutManager manager = new LSCLinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView2.setLayoutManager(manager);

        HorizontalDividerItemDecoration.Builder dividerBuilder = new HorizontalDividerItemDecoration.Builder(this);
        dividerBuilder.sizeResId(R.dimen.divider_height);
        dividerBuilder.colorResId(R.color.divider_color);
        recyclerView2.addItemDecoration(dividerBuilder.build());


        contentView.findViewById(R.id.btn_close)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Drawable downArrow = getResources().getDrawable(R.drawable.arrow_down);
                        downArrow.setBounds(0, 0, downArrow.getMinimumWidth(), downArrow.getMinimumHeight());
                        filterView.setCompoundDrawables(null, null, downArrow, null);
                        filterView.setTextColor(getResources().getColor(R.color.bottom_bar_item_normal));

                        filterPopup.dismiss();
                    }
                });


        // The adapter is built on the same filterItems object, so the clear and addAll in onModel
        // followed by notifyDataSetChanged update what it shows.
        filterAdapter = new NameListAdapter(filterItems);
        filterAdapter.setListener(new ClickableRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Choosing position 0 puts back the empty id of the "全部" entry.
                selectedId = filterItems.get(position).id;

                // selectedId is assigned before resumeData() runs, so any request it builds
                // through createRequest carries the new filter.
                resumeData();

                Drawable downArrow = getResources().getDrawable(R.drawable.arrow_down);
                downArrow.setBounds(0, 0, downArrow.getMinimumWidth(), downArrow.getMinimumHeight());
                filterView.setCompoundDrawables(null, null, downArrow, null);
                filterView.setTextColor(getResources().getColor(R.color.bottom_bar_item_normal));

                // The label then shows the chosen type's name, such as "全部" for position 0.
                filterView.setText(filterItems.get(position).iType);
                filterPopup.dismiss();

            }
        });
    }
}
