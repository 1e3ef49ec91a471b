/*
 * Base activity that puts subclass-supplied fragments into a ViewPager and links a fixed-mode
 * TabLayout to it, one tab per title. onCreate sets the layout, then runs onBeforeSetup, setupTabs
 * and onAfterSetup in that order. setupTabs finishes by selecting the tab at getCurrentTabIndex().
 */
package com.wellenia.lykj.tsfplatform.app;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.wellenia.lykj.tsfplatform.R;

import java.util.List;

public abstract class BaseTabPagerActivityNoNet extends BaseActivity {

    private TabLayout tabLayout;
    private ViewPager viewPager;

    private void setupTabs() {

        List<Fragment> fragments = getFragments();
        List<String> titles = getTitles();

        TabPagerAdapter adapter  = new TabPagerAdapter(getSupportFragmentManager(),fragments,titles);
        viewPager = (ViewPager) findViewById(com.wellenia.lykj.tsfplatform.R.id.viewpager);
        viewPager.setAdapter(adapter);
        // Keeps up to three pages on each side of the current one alive, so fragments in that
        // range are not destroyed while swiping.
        viewPager.setOffscreenPageLimit(3);

        tabLayout = (TabLayout) findViewById(com.wellenia.lykj.tsfplatform.R.id.tablayout);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);

        for (String title : titles) {
            TabLayout.Tab tab = tabLayout.newTab();
            tab.setText(title);
            tabLayout.addTab(tab);
        }

        // Linking with the pager rebuilds the tabs from the adapter's page titles, so titles and
        // fragments must match by index.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabsFromPagerAdapter(adapter);
        TabLayout.Tab tab = tabLayout.getTabAt(getCurrentTabIndex());
        // An index outside the tab range gives null, and the pager's default tab stays selected.
        if(tab!=null) {
            tab.select();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResId());
        onBeforeSetup();
        setupTabs();
        onAfterSetup();
    }

    protected void onBeforeSetup() {

    }
    protected void onAfterSetup(){}

    protected abstract int getCurrentTabIndex(); //首先显示的tab序号

    /**
     * An overriding layout must still contain views with the viewpager and tablayout ids.
     */
    protected int getLayoutResId() {
        return R.layout.activity_base_tab_pager;
    }

    protected abstract List<Fragment> getFragments();

    protected abstract List<String> getTitles();

}
