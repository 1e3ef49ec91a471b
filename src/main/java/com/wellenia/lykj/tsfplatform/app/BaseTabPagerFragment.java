/*
 * A fragment base class that shows a ViewPager of child fragments with a TabLayout above it.
 * Subclasses supply the layout, the fragment list, the tab titles and the index of the tab to
 * select first. onCreateView inflates the view and runs the subclass hook. It then builds a
 * TabPagerAdapter from the two lists on the child fragment manager, attaches the pager to the tabs
 * and selects the requested tab.
 */
package com.wellenia.lykj.tsfplatform.app;

import android.os.Bundle;
import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.wellenia.lykj.tsfplatform.R;
import com.wellenia.lykj.tsfplatform.log.AppLogger;

import java.util.List;

/**
 * 带标签页的 Fragment 基类
 */

public abstract class BaseTabPagerFragment extends BaseFragment {

    private ViewPager viewPager;

    private TabLayout tabLayout;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Uses the activity's inflater, so the fragment must be attached to an activity when this
        // runs.
        View view = getActivity().getLayoutInflater().inflate(getLayoutResource(), container, false);

        onSetContentViewAfter(view);
        initTabPagerView(view);
        return view;
    }

    protected abstract int setTabPage();

    private void initTabPagerView(View view) {
        List<Fragment> mFragmentList = getFragmentList();
        final List<String> titleList = getTitleList();//用来放每个标签的名字
        // Both lists must be non-null, because their sizes are read here before anything else uses
        // them.
        AppLogger.error("titleList = " + titleList.size());
        AppLogger.error("fragmentList = " + mFragmentList.size());

        // Passing the child fragment manager ties the page fragments to this fragment's lifecycle
        // rather than the activity's.
        TabPagerAdapter pagerAdapter = new TabPagerAdapter(getChildFragmentManager(), mFragmentList, titleList);
        viewPager = (ViewPager) view.findViewById(R.id.pager);
        viewPager.setAdapter(pagerAdapter);
        // Keeps up to three pages on each side of the current one alive instead of destroying
        // them.
        viewPager.setOffscreenPageLimit(3);//保留的最大状态的 fragment 个数，其他会被销毁了

        tabLayout = (TabLayout) view.findViewById(R.id.tab);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        //添加 tab
        for (String title : titleList) {
            tabLayout.addTab(tabLayout.newTab().setText(title));
        }

        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabsFromPagerAdapter(pagerAdapter);

        // getTabAt returns null for an index outside the tabs, in which case the default selection
        // stays.
        TabLayout.Tab tab = tabLayout.getTabAt(setTabPage());
        if (tab != null) {
            tab.select();
        }
    }

    @LayoutRes
    protected int getLayoutResource() {
        return R.layout.fragment_tab_pager;
    }

    protected void onSetContentViewAfter(View contentView) {
    }

    protected abstract List<Fragment> getFragmentList();

    protected abstract List<String> getTitleList();
}
