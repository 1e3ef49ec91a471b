/*
 * Shows the user's posted resumes from GatewayApi2.getMyJobs as a non-grid list, reloading page 1
 * on each onResume. The toolbar text is made visible and labelled here. Both it and the post
 * button open PostJobActivity without an id. Tapping a row opens PostJobActivity with that item's
 * id.
 */
package com.wellenia.lykj.tsfplatform.ui;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.wellenia.lykj.tsfplatform.R;
import com.wellenia.lykj.tsfplatform.adapter.WorkExperienceAdapter;
import com.wellenia.lykj.tsfplatform.api.GatewayApi2;
import com.wellenia.lykj.tsfplatform.app.BaseRefreshListActivity;
import com.wellenia.lykj.tsfplatform.app.ClickableRecyclerAdapter;
import com.wellenia.lykj.tsfplatform.model.JobListResponse;
import com.wellenia.lykj.tsfplatform.cache.ModelDispatcher;
import com.wellenia.lykj.tsfplatform.model2.BaseModel;
import com.wellenia.lykj.tsfplatform.net.HttpRequest;

import java.util.List;

public class MyJobListActivity extends BaseRefreshListActivity<JobListResponse.JobItem> {
    @Override
    protected HttpRequest createRequest(int page) {
        return GatewayApi2.getMyJobs(page);
    }

    @Override
    protected ClickableRecyclerAdapter createAdapter() {
        WorkExperienceAdapter adapter = new WorkExperienceAdapter(getDataList());
        adapter.setListener(new ClickableRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(MyJobListActivity.this,PostJobActivity.class);
                intent.putExtra("id",getDataList().get(position).id);
                // The id extra is set only here, not when opened from the post buttons.
                startActivity(intent);
            }
        });
        return adapter;
    }

    @Override
    protected Boolean useGridLayout() {
        return false;
    }

    @Override
    protected void beforeInit() {
        TextView title = (TextView)findViewById(R.id.title);
        title.setText("我的简历");
        findViewById(R.id.back_main).setOnClickListener(this);
        findViewById(R.id.main_back).setOnClickListener(this);
        // This toolbar text is made visible and given its label here, then shares the post
        // button's click handling.
        TextView post = findViewById(R.id.post_intivity);
        post.setVisibility(View.VISIBLE);
        post.setText("发布");
        post.setOnClickListener(this);
        findViewById(R.id.post).setOnClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_job_list;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected int getDividerRes() {
        return R.dimen.list_divider_height;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_main:
            case R.id.main_back:
                finish();
                break;
            case R.id.post:
            case R.id.post_intivity:
                startActivity(new Intent(this,PostJobActivity.class));
                break;
            default:
                break;
        }
        // super.onClick runs after the local switch for every click, even after finish() or
        // startActivity.
        super.onClick(v);
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onResume() {
        // Reloads from page 1 with callback code 0 each time the screen is shown, so a resume
        // posted in PostJobActivity appears on return.
        ModelDispatcher.enqueue(0, createRequest(1), this);
        super.onResume();
    }

    @Override
    protected List<JobListResponse.JobItem> parseList(BaseModel baseModel) {
        // Casts without checking, so the dispatched model must be a JobListResponse.
        return ((JobListResponse)baseModel).data;
    }

    @Override
    protected int getSpanCount() {
        return 0;
    }
}
