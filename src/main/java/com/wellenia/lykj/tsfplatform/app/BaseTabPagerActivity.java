/*
 * Base for tab screens whose tabs come from a server reply. onCreate runs beforeInit, enqueues
 * page 1 with ModelDispatcher when isAutoLoad is true, then runs afterInit, all before any tab
 * exists. onModel parses the code 0 reply with parseList, replaces dataList, calls beforeInit
 * again and builds the pager and scrollable tabs from createFragments and createTitles. A failed
 * reply shows a toast and builds nothing, and an empty list leaves the screen as it was.
 */
package com.wellenia.lykj.tsfplatform.app;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.wellenia.lykj.tsfplatform.R;
import com.wellenia.lykj.tsfplatform.frame.view.ToastUtils;
import com.wellenia.lykj.tsfplatform.cache.ModelDispatcher;
import com.wellenia.lykj.tsfplatform.model2.BaseModel;
import com.wellenia.lykj.tsfplatform.net.HttpRequest;
import com.wellenia.lykj.tsfplatform.tools.Logger;

import java.util.LinkedList;
import java.util.List;

public abstract class BaseTabPagerActivity<M> extends BaseActivity
{
    private TabLayout               tabLayout;
    /**
     * Package-private, and null until the first non-empty reply builds it.
     */
    TabPagerAdapter         pagerAdapter;
    private ViewPager               viewPager;
    private List<M>                 dataList   = new LinkedList<>();
    private int                     pageIndex  = 1;
    private boolean                 firstLoad  = true;
    private void setupTabs(List<M> dataList)
    {
        List<Fragment> fragments = createFragments(dataList);
        List<String> titles = createTitles(dataList);
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), fragments, titles);
        viewPager = (ViewPager) findViewById(R.id.vp_hotBuyPage);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOffscreenPageLimit(3);
        tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        // Scrollable mode, because the number of tabs depends on the reply.
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        for (String title : titles) {
            TabLayout.Tab tab = tabLayout.newTab();
            tab.setText(title);
            tabLayout.addTab(tab);
        }
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabsFromPagerAdapter(pagerAdapter);
        TabLayout.Tab tab = tabLayout.getTabAt(getDefaultTabIndex());
        if (tab != null) {
            tab.select();
        }
    }

    /**
     * Enqueues under code 0, so the reply reaches onModel through the code 0 branch.
     */
    private void requestPage(int requestPage)
    {
        pageIndex = requestPage;
        if (firstLoad == true)
        {
            firstLoad = false;
        }
        ModelDispatcher.enqueue(0, createRequest(pageIndex), this);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());

        beforeInit();
        if (isAutoLoad() == true)
        {
            requestPage(1);
        }
        afterInit();
    }
    protected  List<M> getDataList(){
        return dataList;
    }

    @Override
    public boolean onModel(int code, BaseModel model) {
        // A reply error or a null model shows a toast and returns false, and the tabs stay as they
        // were.
        if (super.onModel(code, model) || model == null) {
            ToastUtils.show(this, "\u8bf7\u68c0\u67e5\u7f51\u7edc\uff01");
            dismissProgress();
            return false;
        }
        if (code == 0)
        {
                List<M> dataList = parseList(model);
                if (dataList != null && dataList.isEmpty() == false)
                {
                    // Each non-empty reply rebuilds the adapter and tabs from scratch. beforeInit
                    // runs again first, so subclass setup precedes creation of the new fragments.
                    this.dataList.clear();
                    this.dataList.addAll(dataList);
                    beforeInit();
                    setupTabs( this.dataList);
                    pagerAdapter.notifyDataSetChanged();

                }
                else
                {
                    // An empty or null list only logs; no tabs are built.
                    Logger.debug("onModel dataList=null");
                }

            dismissProgress();
            return true;
        }
        // Replies with other codes are not handled here.
        return false;
    }
    /**
     * extend update model.
     */
    protected abstract List<M>  parseList(BaseModel model);
    /**
     * put fragments that show in the pager.
     * Example:
     * <pre>
     *         return Arrays.asList(new OrderFragment( orderType, orderVer, userId, establishId, disPack, iShowPrice),
     *                 new OrderFragment(orderType, orderVer,  userId, establishId, disPack, iShowPrice),
     *                 new YourFragment(...));
     *
     * </pre>
     * @return list of your fragments.
     */
    protected abstract List<Fragment> createFragments(List<M> dataList);
    /**
     * create fragment titles that shown on the tabs.
     * Example:
     * <pre>
     *         return Arrays.asList("All", "Live", YOUR_TITLES);
     *
     * </pre>
     *
     */
    protected abstract List<String> createTitles(List<M> dataList);
    protected abstract HttpRequest createRequest(int pageIndex);
    protected int getLayoutId()
    {
        return R.layout.activity_base_tab_pager;
    }
    protected boolean isAutoLoad(){
        return true;
    }
    protected void beforeInit()
    {

    }
    protected void afterInit()
    {

    }
    /**
     * Selects the first tab unless a subclass overrides this.
     */
    protected int getDefaultTabIndex()
    {
        return 0;
    }
}
