/*
 * Builds a tabbed news screen from the list of news types. The base pager class sends the request
 * from createRequest and reads the types back with parseList. For each type, createFragments adds
 * a NewsListFragment keyed by the type id and createTitles adds a tab title from the type name, so
 * tab i and title i describe the same type.
 */
package com.wellenia.lykj.tsfplatform.ui;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.wellenia.lykj.tsfplatform.R;
import com.wellenia.lykj.tsfplatform.api.NewsPolicyApi;
import com.wellenia.lykj.tsfplatform.app.BaseTabPagerActivity;
import com.wellenia.lykj.tsfplatform.model.TypeListResponse;
import com.wellenia.lykj.tsfplatform.model2.BaseModel;
import com.wellenia.lykj.tsfplatform.net.HttpRequest;
import com.wellenia.lykj.tsfplatform.tools.CommonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 新闻动态
 * @ClassName: NewsListActivity
 */
public class NewsListActivity extends BaseTabPagerActivity<TypeListResponse.TypeItem> {

    @Override
    protected List<Fragment> createFragments(List<TypeListResponse.TypeItem> data) {
        List<Fragment> fragments=new ArrayList<>();
        // The count comes from getDataList() while items are read from data, so both must hold the
        // same types in the same order.
        for(int i=0,size=getDataList().size();i<size;i++) {
            fragments.add(NewsListFragment.newInstance(data.get(i).id));
        }
        return fragments;

    }

    @Override
    protected List<String> createTitles(List<TypeListResponse.TypeItem> data) {
        List<String> titles=new ArrayList<>();
        for(int i=0,size=getDataList().size();i<size;i++) {
            // A null type name still gives a non-null title, so the title count always matches the
            // fragment count.
            titles.add(CommonUtils.nonNullString(data.get(i).typeName));
        }
        return titles;
    }

    @Override
    protected HttpRequest createRequest(int action) {
        // The same type-list request is returned for every action value; it takes no paging input.
        return NewsPolicyApi.newsTypeRequest();
    }


    @Override
    protected void beforeInit() {

        findViewById(R.id.back_txt).setOnClickListener(this);
        findViewById(R.id.back_img).setOnClickListener(this);
        findViewById(R.id.right_tv).setOnClickListener(this);

        TextView title = findViewById(R.id.title);
        title.setText("新闻动态");


    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.back_img:
            case R.id.back_txt:
                finish();
                break;

        }
    }

    @Override
    protected List<TypeListResponse.TypeItem> parseList(BaseModel model) {
        // Casts without a check, so the base class must only pass TypeListResponse models here.
        return ((TypeListResponse)model).types;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_common_tabpager;
    }



}
