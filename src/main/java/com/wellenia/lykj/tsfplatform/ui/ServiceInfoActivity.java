/*
 * Shows the details of one service item in three tabs: basic info, application materials and
 * acceptance conditions. Each tab is a fragment built from the same service type, city id and
 * dis_type extras. The title bar's mark action queues action 1 through ModelDispatcher, using the
 * title from ServiceInfoFragment, and onModel reports the outcome as a toast. Static references to
 * the latest instance and its mark icon let setMark update the icon without an instance until that
 * screen is destroyed.
 */
package com.wellenia.lykj.tsfplatform.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.wellenia.lykj.tsfplatform.R;
import com.wellenia.lykj.tsfplatform.api.GatewayApi;
import com.wellenia.lykj.tsfplatform.app.BaseTabPagerActivityNoNet;
import com.wellenia.lykj.tsfplatform.cache.ModelDispatcher;
import com.wellenia.lykj.tsfplatform.model2.BaseModel;
import com.wellenia.lykj.tsfplatform.frame.view.ToastUtils;
import com.wellenia.lykj.tsfplatform.model.ApiResponse;
import com.wellenia.lykj.tsfplatform.model.FileResponse;
import com.wellenia.lykj.tsfplatform.tools.LocationTools;
import com.wellenia.lykj.tsfplatform.tools.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 服务事项详情
 */
public class ServiceInfoActivity extends BaseTabPagerActivityNoNet {
    private String serviceType;
    private String cityId;
    /**
     * Static so that setMark can be called without an instance. It points at the view of the most
     * recently set-up screen and is null until onBeforeSetup runs and again once that screen is destroyed.
     */
    private static ImageView ivMark;
    /**
     * From the "dis_type" extra, 0 when absent. It is passed to each fragment as a decimal string,
     * so 2 becomes "2".
     */
    private int disType;

    /**
     * Set in onBeforeSetup to the latest instance and cleared when that instance is destroyed.
     */
    public static ServiceInfoActivity serviceInfoActivity;
    private LocationTools timerHelper;

    private ServiceInfoFragment fragmentFactory = new ServiceInfoFragment();

    /**
     * Does nothing while no screen holds the icon; 1 shows the marked icon and every other value
     * shows the unmarked one.
     */
    public static void setMark(int isMark) {
        if (ivMark == null) {
            return;
        }
        if (isMark == 1) {
            ivMark.setImageResource(R.drawable.ic_mark);
        } else {
            ivMark.setImageResource(R.drawable.ic_no_mark);
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_service_info;
    }

    @Override
    protected void onBeforeSetup() {
        // Each new instance overwrites both static references here, so they point at the most
        // recently set-up screen.
        serviceInfoActivity = this;
        serviceType = getIntent().getStringExtra("service_type");
        disType = getIntent().getIntExtra("dis_type", 0);
        cityId = getIntent().getStringExtra("cityId");

        TextView title = (TextView) findViewById(R.id.tv_title);
        title.setText("详情");
        findViewById(R.id.img_nav_back).setOnClickListener(this);
        findViewById(R.id.tv_nav_back).setOnClickListener(this);
        findViewById(R.id.tv_right_text).setOnClickListener(this);

        ivMark = ((ImageView) findViewById(R.id.img_nav_more));
        ivMark.setOnClickListener(this);

    }

    @Override
    protected List<String> getTitles() {
        // The tab order must match the fragment order returned by getFragments.
        List<String> titles = new ArrayList<>();
        titles.add("基本信息");
        titles.add("申报材料");
        titles.add("受理条件");
        return titles;
    }

    @Override
    protected int getCurrentTabIndex() {
        return 0;
    }

    @Override
    protected List<Fragment> getFragments() {
        List<Fragment> fragments = new ArrayList<>();
        // All three fragments get identical arguments, and their order matches the tab titles.
        fragments.add(ServiceInfoFragment.newInstance(serviceType, cityId, disType + ""));
        new DownloadListFragment();
        fragments.add(DownloadListFragment.newInstance(serviceType, cityId, disType + ""));
        new WebInfoFragment();
        fragments.add(WebInfoFragment.newInstance(serviceType, cityId, disType + ""));
        return fragments;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_nav_back:
            case R.id.tv_nav_back:
                finish();
                break;
            case R.id.tv_right_text:
            case R.id.img_nav_more:
                showProgress(R.string.cmmn_msg_loading);
                // Both the text button and the icon send the mark request; the indicator stays up
                // until onModel or onStop dismisses it.
                ModelDispatcher.enqueue(1, GatewayApi.requestMark(ServiceInfoFragment.getServiceTitle()), this);
                break;
        }
    }

    @Override
    protected void onDestroy() {

        if (null != timerHelper) {
            timerHelper.onDestroy();
        }

        // The references are cleared only if no newer instance has replaced this one, so
        // destroying an older screen cannot wipe a newer screen's references.
        if (serviceInfoActivity == this) {
            serviceInfoActivity = null;
            ivMark = null;
        }

        super.onDestroy();
    }

    @Override
    public boolean onModel(int action, BaseModel object) {
        if (super.onModel(action, object)) {
            dismissProgress();
            return false;
        }

        switch (action) {
            case 1://收藏
                ApiResponse markResponse = (ApiResponse) object;
                if (isDataEmpty(markResponse)) {
                    ToastUtils.show(this, "收藏失败！");
                } else {
                    // On status 1 the top-level message is shown, otherwise the message inside
                    // errors; an empty response shows a fixed failure toast instead.
                    if (markResponse.status == 1) {
                        ToastUtils.show(this, markResponse.message);
                    } else {
                        ToastUtils.show(this, markResponse.errors.message);
                    }
                }

                dismissProgress();
                break;
            // Action 4 only logs the onlyId from the file response's detail, or logs null when the
            // data is empty.
            case 4:
                FileResponse fileResponse = (FileResponse) object;
                if (isDataEmpty(fileResponse)) {
                    Logger.log("onlyid =null");
                } else {
                    Logger.log("onlyid =" + fileResponse.detail.onlyId);
                    String url = fileResponse.detail.webUrl;
                    String onlyId = fileResponse.detail.onlyId;
                }

                dismissProgress();
                break;
        }
        dismissProgress();
        return false;
    }

    @Override
    protected void onStop() {
        if (null != timerHelper) {
            timerHelper.onStop();
        }
        // The indicator is dismissed whenever the screen stops, so it does not stay up while a
        // mark request is still pending.
        dismissProgress();
        super.onStop();
    }
}
