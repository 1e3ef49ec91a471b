/*
 * Lists the training classes for one id taken from the arguments, using BaseListFragment for
 * paging. This class supplies the page request from getOrganInfoClass, parsing of the classes
 * field of ClassListResponse, and a TagAdapter over the shared data list. A tapped row opens
 * PeixunInfoActivity with that class's id.
 */
package com.wellenia.lykj.tsfplatform.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.wellenia.lykj.tsfplatform.R;
import com.wellenia.lykj.tsfplatform.adapter.TagAdapter;
import com.wellenia.lykj.tsfplatform.api.ApiRequests;
import com.wellenia.lykj.tsfplatform.app.BaseListFragment;
import com.wellenia.lykj.tsfplatform.app.ClickableRecyclerAdapter;
import com.wellenia.lykj.tsfplatform.model2.BaseModel;
import com.wellenia.lykj.tsfplatform.net.HttpRequest;
import com.wellenia.lykj.tsfplatform.model.ClassListResponse;

import java.util.List;

public class TrainingListFragment extends BaseListFragment<ClassListResponse.ClassItem> implements ClickableRecyclerAdapter.OnItemClickListener {
    /**
     * It starts as an empty string, but initViews replaces it with the "id" argument. That value
     * is null if the bundle has no such key.
     */
    private String courseId = "";

    public static TrainingListFragment newInstance(String id) {
        TrainingListFragment fragment = new TrainingListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getItemSpacing() {
        return R.dimen.common_divider_width;
    }

    @Override
    protected int getSpanCount() {
        // As in a linear list, span count 0 goes with isGridLayout false, so this value is not
        // used as a column count.
        return 0;
    }

    @Override
    protected Boolean isGridLayout() {
        return false;
    }

    @Override
    protected List<ClassListResponse.ClassItem> parseList(BaseModel model) {
        // The model is cast to ClassListResponse, and its classes list is handed straight to the
        // base class.
        return ((ClassListResponse) model).classes;
    }

    @Override
    protected void initViews(View view) {
        // The id is assigned before super.initViews so it is in place before any base setup runs.
        // createRequest pairs it with each page number.
        courseId = getArguments().getString("id");
        super.initViews(view);
    }

    @Override
    protected HttpRequest createRequest(int page) {
        return ApiRequests.getOrganInfoClass(courseId, page);
    }

    @Override
    protected ClickableRecyclerAdapter createAdapter() {
        // TagAdapter shows getDataList() itself, the same list onItemClick reads by position.
        TagAdapter adapter = new TagAdapter(getDataList(),getContext());
        adapter.setListener(this);
        return adapter;
    }

    @Override
    public void onItemClick(int position) {
        Intent intent = new Intent(getContext(), PeixunInfoActivity.class);
        intent.putExtra("id", getDataList().get(position).id);
        startActivity(intent);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.organ_detail_list_fragment;
    }
}
