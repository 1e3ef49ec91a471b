/*
 * Screen that lists online training links fetched from the server. It sends its request as task 3
 * through ModelDispatcher from both onCreate and onResume. onModel copies the returned entries
 * into the shared items list. It then rebuilds StudyLinkAdapter with the check id taken from the
 * same reply.
 */
package com.wellenia.lykj.tsfplatform.ui;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.wellenia.lykj.tsfplatform.R;
import com.wellenia.lykj.tsfplatform.adapter.StudyLinkAdapter;
import com.wellenia.lykj.tsfplatform.app.BaseActivity;
import com.wellenia.lykj.tsfplatform.app.LSCLinearLayoutManager;
import com.wellenia.lykj.tsfplatform.api.ApiRequests;
import com.wellenia.lykj.tsfplatform.model.CheckResponse;
import com.wellenia.lykj.tsfplatform.cache.ModelDispatcher;
import com.wellenia.lykj.tsfplatform.model2.BaseModel;

import java.util.ArrayList;
import java.util.List;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

public class StudayOnlineListActivity extends BaseActivity{
    private RecyclerView recyclerView;
    private StudyLinkAdapter adapter;
    /**
     * Backing list shared with the adapter; each successful reply clears and refills it rather
     * than replacing the object.
     */
    private List<CheckResponse.CheckData.CheckEntry> items;

    @Override
    public void onClick(View v) {
        // Only the head and back views are handled, and unlike SettingActivity this does not pass
        // clicks on to the base class.
        switch (v.getId()){
            case R.id.head_img:
            case R.id.back_view:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online_train_list);
        findViewById(R.id.head_img).setOnClickListener(this);
        findViewById(R.id.back_view).setOnClickListener(this);

        recyclerView =  findViewById(R.id.list_rv);
        LSCLinearLayoutManager manager = new LSCLinearLayoutManager(this);
        manager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(manager);

        recyclerView.setHasFixedSize(true);

        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setFocusable(false);
        recyclerView.addItemDecoration(
                new HorizontalDividerItemDecoration.Builder(this).sizeResId(R.dimen.list_divider_size).colorResId(R.color.training_link_divider).build());
        items = new ArrayList<>();
        // Starts with an empty list and check id 0; both are replaced once task 3 answers.
        adapter = new StudyLinkAdapter(items ,0, this);
        recyclerView.setAdapter(adapter);
        // Task id 3 must match case 3 in onModel.
        ModelDispatcher.enqueue(3, ApiRequests.getTrainExtensionTerrace(), this);
    }

    @Override
    public boolean onModel(int taskId, BaseModel response) {
        if (super.onModel(taskId, response)) {
            dismissProgress();
            return false;
        }
        switch (taskId) {
            case 3:
            {
                CheckResponse auditResponse = (CheckResponse) response;
                // An empty or missing reply leaves the current list as it is and returns the base
                // class result.
                if (isDataEmpty(auditResponse)) {
                    return super.onModel(taskId, response);
                }
                if (auditResponse == null || auditResponse.data == null || auditResponse.data.data.isEmpty())
                    return super.onModel(taskId, response);
                items.clear();
                items.addAll(auditResponse.data.data);
                // A new adapter is built because the check id reaches the adapter only through its
                // constructor; items is still the same list object.
                adapter = new StudyLinkAdapter(items ,auditResponse.data.check.id, this);
                recyclerView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            }
            break;
        }

        // The return value comes from a second call to the base onModel with the same arguments.
        return super.onModel(taskId, response);
    }

    @Override
    protected void onResume() {
        // onResume also runs right after onCreate, so on first start task 3 is enqueued twice, and
        // every later resume reloads the list.
        ModelDispatcher.enqueue(3, ApiRequests.getTrainExtensionTerrace(), this);
        super.onResume();
    }
}
