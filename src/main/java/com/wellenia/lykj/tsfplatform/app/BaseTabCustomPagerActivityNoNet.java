/*
 * Base for tab screens whose fragments and titles are known without a network request. onCreate
 * inflates getLayoutId, runs beforeInit, builds the pager and tabs, then runs afterInit. setupTabs
 * feeds a CustomScrollViewPager with a TabPagerAdapter built from getFragments and getTitles,
 * links the TabLayout to it in fixed mode, and selects getDefaultTabIndex.
 */
package com.wellenia.lykj.tsfplatform.app;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.wellenia.lykj.tsfplatform.R;
import com.wellenia.lykj.tsfplatform.view.CustomScrollViewPager;

import java.util.List;

public abstract class BaseTabCustomPagerActivityNoNet extends BaseActivity
{
    private TabLayout               tabLayout;
    private CustomScrollViewPager   viewPager;


    private void setupTabs()
    {
        List<Fragment> fragments = getFragments();
        List<String> titles = getTitles();
        TabPagerAdapter  pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), fragments, titles);
        viewPager = (CustomScrollViewPager) findViewById(R.id.vp_hotBuyPage);
        viewPager.setAdapter(pagerAdapter);
        // Keeps up to 3 pages on each side of the current one alive, so their fragments are not
        // recreated on swipe.
        viewPager.setOffscreenPageLimit(3);
        tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        // Tabs are added from the titles, but setupWithViewPager then rebuilds them from the
        // adapter, so the tab labels come from the adapter's titles.
        for (String title : titles) {
            TabLayout.Tab tab = tabLayout.newTab();
            tab.setText(title);
            tabLayout.addTab(tab);
        }
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabsFromPagerAdapter(pagerAdapter);
        // An index out of range gives a null tab and leaves the selection as it is.
        TabLayout.Tab tab = tabLayout.getTabAt(getDefaultTabIndex());
        if (tab != null) {
            tab.select();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());

        // beforeInit runs before getFragments and getTitles, so it can prepare what they return.
        beforeInit();

        setupTabs();

        afterInit();
    }
    /**
     * Example:
     * <pre>
     *         return Arrays.asList(new OrderFragment( orderType, orderVer, userId, establishId, disPack, iShowPrice),
     *                 new OrderFragment(orderType, orderVer,  userId, establishId, disPack, iShowPrice),
     *                 new YourFragment(...));
     *
     * </pre>
     *
     */
    protected abstract List<Fragment> getFragments();
    protected int getLayoutId()
    {
        return R.layout.activity_base_tab_pager;
    }
    protected abstract List<String> getTitles();
    protected void beforeInit()
    {

    }
    protected void afterInit()
    {

    }
    protected abstract int getDefaultTabIndex();
}
