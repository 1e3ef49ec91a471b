/*
 * Searches units by keyword and keeps a comma-separated history of past keywords, shown as
 * tappable tags. The search button stores the keyword in AppConfig and reloads the tags before
 * searching, while a tapped tag searches its text directly. Either way, requestSearch queues
 * action 0 through ModelDispatcher. onModel replaces the two-column result list with the returned
 * names and switches between the empty layout, the placeholder and the list. The empty layout
 * shows until the first search response is handled.
 */
package com.wellenia.lykj.tsfplatform.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.wellenia.lykj.tsfplatform.R;
import com.wellenia.lykj.tsfplatform.adapter.TitleAdapter;
import com.wellenia.lykj.tsfplatform.api.GatewayApi2;
import com.wellenia.lykj.tsfplatform.app.AppConfig;
import com.wellenia.lykj.tsfplatform.app.BaseActivity;
import com.wellenia.lykj.tsfplatform.app.ClickableRecyclerAdapter;
import com.wellenia.lykj.tsfplatform.app.LSCGridLayoutManager;
import com.wellenia.lykj.tsfplatform.cache.ModelDispatcher;
import com.wellenia.lykj.tsfplatform.model2.BaseModel;
import com.wellenia.lykj.tsfplatform.frame.view.ToastUtils;
import com.wellenia.lykj.tsfplatform.model.ApiResponse;
import com.wellenia.lykj.tsfplatform.model.NameListResponse;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索界面
 */
public class SearchActivity extends BaseActivity implements ClickableRecyclerAdapter.OnItemClickListener {

    private TagFlowLayout historyFlowLayout;
    /**
     * Backing list of the tag adapter. loadSearchHistory refills this same object in place, so the
     * adapter built in onCreate sees the current history once notifyDataChanged is called.
     */
    private List<String> historyKeywords = new ArrayList<>();
    private TagAdapter<String> tagAdapter;
    private EditText searchInput;
    private TextView searchButton;

    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private TitleAdapter resultAdapter;
    private RecyclerView.LayoutManager layoutManager;
    private View placeholderView;
    /**
     * Nothing in this class changes it, so it stays 1 and an empty response always shows the
     * placeholder.
     */
    private int pageNumber = 1;
    private ArrayList<NameListResponse.NameItem> resultItems = new ArrayList<>();
    private LinearLayout emptyLayout;
    private RelativeLayout listLayout;

    /**
     * Keyword of the latest search, set from the input box or from a tapped tag before
     * requestSearch reads it.
     */
    private String keyword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);

        ((TextView) findViewById(R.id.tv_title)).setText("搜索");
        //导航栏处理
        findViewById(R.id.img_nav_back).setOnClickListener(this);
        findViewById(R.id.tv_nav_back).setOnClickListener(this);
        //历史搜索标签
        historyFlowLayout = (TagFlowLayout) findViewById(R.id.history_tag_flow_layout);
        initRecyclerView();

        searchInput = (EditText) findViewById(R.id.et_search_keyword);
        searchButton = (TextView) findViewById(R.id.tv_search);
        searchButton.setOnClickListener(this);

        emptyLayout = (LinearLayout) findViewById(R.id.search_empty_linear);
        listLayout = (RelativeLayout) findViewById(R.id.refresh_l);
        // Captured by the tag adapter below to inflate one TextView per history keyword.
        LayoutInflater mInflater = LayoutInflater.from(this);
        loadSearchHistory();
        tagAdapter = new TagAdapter<String>(historyKeywords) {
            @Override
            public View getView(FlowLayout parent, int position, String o) {
                TextView tv = (TextView) mInflater.inflate(R.layout.search_history_flow_layout_item, historyFlowLayout, false);
                tv.setText(o);
                return tv;
            }

            @Override
            public boolean setSelected(int position, String s) {
                // A tag starts out selected only when its text is exactly "Android".
                return s.equals("Android");
            }
        };
        historyFlowLayout.setAdapter(tagAdapter);

        historyFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // A tapped tag fills the input box and searches its text without adding it to the
                // history again; returning true marks the tap as handled.
                searchInput.setText("" + historyKeywords.get(position));
                keyword = "" + historyKeywords.get(position);
                requestSearch();
                return true;
            }
        });
        setEmptyVisible(true);
    }

    private void loadSearchHistory() {
        String historyString = AppConfig.getSearchHistory();
        // A null or empty stored value leaves the current list untouched rather than clearing it.
        // Otherwise "tax,visa," splits into ["tax", "visa"], because String.split drops trailing
        // empty strings; repeated entries are kept.
        if (!TextUtils.isEmpty(historyString)) {
            List<String> history = new ArrayList<>();
            String[] splits = historyString.split(",");
            for (String s : splits) {
                history.add(s);
            }
            historyKeywords.clear();
            historyKeywords.addAll(history);
        }
    }

    private RecyclerView.LayoutManager applyWindowFlags() {
        RecyclerView.LayoutManager layoutManager;
        // Builds a two-column grid with vertical orientation for the results.
        layoutManager = new LSCGridLayoutManager(this, 2);
        ((LinearLayoutManager) layoutManager).setOrientation(LinearLayoutManager.VERTICAL);
        return layoutManager;
    }

    private void initRecyclerView() {
        placeholderView = findViewById(R.id.refresh_default_view);

        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh_layout);
        refreshLayout.setRefreshing(false);//启动的时候，是否显示正在下拉刷新
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        layoutManager = applyWindowFlags();
        recyclerView.setLayoutManager(layoutManager);
        // The adapter wraps resultItems itself, so onModel updates the list by refilling
        // resultItems and notifying the adapter.
        resultAdapter = new TitleAdapter(resultItems);
        resultAdapter.setListener(this);
        recyclerView.setAdapter(resultAdapter);
        resultAdapter.notifyDataSetChanged();
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this).sizeResId(R.dimen.divider_size)
                .colorResId(R.color.divider_color)
                .build());

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.img_nav_back:
            case R.id.tv_nav_back:
                finish();
                break;
            case R.id.tv_search:
                keyword = searchInput.getText().toString();
                // An empty keyword only shows a toast. Any other text, even spaces, is saved to
                // the history before the search, so its tag appears at once.
                if (keyword.isEmpty()) {
                    ToastUtils.show(this, "请输入搜索关键字！");
                    return;
                } else {
                    AppConfig.addSearchHistory(keyword);
                    loadSearchHistory();
                    tagAdapter.notifyDataChanged();
                    requestSearch();
                }
                break;
        }
    }

    private void requestSearch() {
        ModelDispatcher.enqueue(0, GatewayApi2.searchUnits(keyword), this);
    }

    @Override
    public boolean onModel(int action, BaseModel object) {
        if (super.onModel(action, object)) {
            dismissProgress();
            return false;
        }

        // Only a non-null action-0 response goes on to result handling; anything else just hides
        // the indicator.
        if ((action != 0) || (object == null)) {
            dismissProgress();
            return false;
        }
        switch (action) {
            case 0://事项列表
                ApiResponse responseSub = (ApiResponse) object;
                // Both an empty response and an empty names list show the placeholder on page 1.
                // The list layout replaces the initial empty layout in every case.
                if (isDataEmpty(responseSub)) {
                    if (1 == pageNumber) {
                        setPlaceholderVisible(true);
                    } else {
                        setPlaceholderVisible(false);
                    }
                    setEmptyVisible(false);
                } else {
                    // The same object is cast again to NameListResponse, so action-0 responses
                    // must be of that type.
                    NameListResponse nameListResponse = (NameListResponse) object;
                    if (null == nameListResponse || nameListResponse.names.isEmpty()) {
                        if (1 == pageNumber) {
                            setPlaceholderVisible(true);
                        } else {
                            setPlaceholderVisible(false);
                        }
                        setEmptyVisible(false);
                    } else {
                        // Each search replaces the previous results rather than appending to them.
                        resultItems.clear();
                        resultItems.addAll(nameListResponse.names);
                        resultAdapter.notifyDataSetChanged();
                        setPlaceholderVisible(false);
                        setEmptyVisible(false);
                    }


                }
        }

        dismissProgress();
        return false;
    }

    private void setEmptyVisible(Boolean empty) {
        if (empty) {//显示空白，隐藏列表
            emptyLayout.setVisibility(View.VISIBLE);
            listLayout.setVisibility(View.GONE);
        } else//隐藏空白，显示列表
        {
            listLayout.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
        }
    }


    /**
     * The placeholder and the refresh layout are mutually exclusive: whenever one is visible, the
     * other is gone.
     */
    private void setPlaceholderVisible(boolean visible) {
        placeholderView.setVisibility(visible ? View.VISIBLE : View.GONE);
        refreshLayout.setVisibility(visible ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onItemClick(int position) {

    }
}
