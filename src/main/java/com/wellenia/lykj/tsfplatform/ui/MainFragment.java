/*
 * Builds the home screen: a poster banner, two lines of latest messages, a weather readout,
 * recommended news and policy lists, and a grid of entry buttons that open other screens.
 * onViewCreated finds the views and sets up the adapters, then sends four DataManager requests
 * with ids 0 to 3. Once a city code is known, either from UserConfig or from a location fix, it
 * sends a weather request with id 4. Every reply comes back through onModel, which switches on
 * that id to update the matching view. Each list and its adapter share one backing List, so
 * replies refill it in place. The location helper is released either when weather is requested or
 * when the view is destroyed.
 */
package com.wellenia.lykj.tsfplatform.ui;

import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.jallevo.lscframe.ctrl.DataManager;
import com.jallevo.lscframe.model.LSCModel;
import com.wellenia.lykj.tsfplatform.R;
import com.wellenia.lykj.tsfplatform.adapter.NewsListAdapter;
import com.wellenia.lykj.tsfplatform.adapter.PolicyListAdapter;
import com.wellenia.lykj.tsfplatform.app.BaseFragment;
import com.wellenia.lykj.tsfplatform.app.BaseRefreshListAdapter;
import com.wellenia.lykj.tsfplatform.app.FullyLinearLayoutManger;
import com.wellenia.lykj.tsfplatform.app.LSCLinearLayoutManager;
import com.wellenia.lykj.tsfplatform.app.MyRecyclerView;
import com.wellenia.lykj.tsfplatform.app.UserConfig;
import com.wellenia.lykj.tsfplatform.model.MsgListModel;
import com.wellenia.lykj.tsfplatform.model.NewListModel;
import com.wellenia.lykj.tsfplatform.model.PolicyListModel;
import com.wellenia.lykj.tsfplatform.model.VideoInfoModel;
import com.wellenia.lykj.tsfplatform.model.WeatherModel;
import com.wellenia.lykj.tsfplatform.net.NetHelper;
import com.wellenia.lykj.tsfplatform.tools.LCLog;
import com.wellenia.lykj.tsfplatform.tools.LocationTools;
import com.wellenia.lykj.tsfplatform.view.GlideImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class MainFragment extends BaseFragment {
    private Banner banner;
    /**
     * Drawable resource ids handed to the banner; each video reply clears it and adds exactly one
     * poster.
     */
    private ArrayList<Integer> posterList = new ArrayList<>();
    private TextView left_text;
    private TextView right_text;
    private TextView weather;
    private TextView weathercity;
    private TextView temperature;
    private TextView news_1;
    private TextView news_2;
    /**
     * Ids of the messages shown in news_1 and news_2; they start empty, so onClick ignores taps on
     * those lines until a message reply fills them.
     */
    private String msgId1 = "";
    private String msgId2 = "";

    private MyRecyclerView newListView;
    /**
     * The same List instance is given to newsAdapter, so it must be changed in place with clear
     * and addAll, never reassigned, or the adapter would keep showing the old list.
     */
    private List<NewListModel.ListEntity> newsList;
    private NewsListAdapter newsAdapter;

    private RecyclerView policyListView;
    private List<PolicyListModel.ListEntity> policyList;
    private PolicyListAdapter policyAdapter;

    /**
     * Non-null only while a location request is pending; getweather and onDestroyView each stop,
     * destroy and null it, so whichever runs first releases it.
     */
    private LocationTools locationTools = null;

    /**
     * Collects the messages of each message reply with addAll; nothing here clears it.
     */
    private List<MsgListModel.ListEntity> msgList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework attaches the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_main, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        //首页顶部标题栏左右文字按钮
        TextView name = (TextView) view.findViewById(R.id.name_top_bar);
        left_text = (TextView) view.findViewById(R.id.left_text);
        right_text = (TextView) view.findViewById(R.id.right_text);

        weather = (TextView) view.findViewById(R.id.weather);
        weathercity = (TextView) view.findViewById(R.id.weathercity);
        temperature = (TextView) view.findViewById(R.id.temperature);

        // Every listener is this fragment, so all taps arrive in onClick and are told apart by
        // view id.
        left_text.setOnClickListener(this);
        right_text.setOnClickListener(this);

        view.findViewById(R.id.home_type_1).setOnClickListener(this);
        view.findViewById(R.id.home_type_2).setOnClickListener(this);
        view.findViewById(R.id.home_type_3).setOnClickListener(this);
        view.findViewById(R.id.home_type_4).setOnClickListener(this);
        view.findViewById(R.id.home_type_5).setOnClickListener(this);
        view.findViewById(R.id.home_type_6).setOnClickListener(this);
        view.findViewById(R.id.home_type_7).setOnClickListener(this);
        view.findViewById(R.id.home_type_8).setOnClickListener(this);
        view.findViewById(R.id.news_more).setOnClickListener(this);
        view.findViewById(R.id.policy_more).setOnClickListener(this);
        view.findViewById(R.id.img).setOnClickListener(this);
        news_1 = (TextView) view.findViewById(R.id.news_1);
        news_2 = (TextView) view.findViewById(R.id.news_2);
        news_1.setOnClickListener(this);
        news_2.setOnClickListener(this);

        // The news list gets a full-height linear layout manager, fixed size, no nested scrolling
        // and no focus, so it neither scrolls on its own nor takes focus.
        newListView = (MyRecyclerView) view.findViewById(R.id.news_list);
        FullyLinearLayoutManger manger = new FullyLinearLayoutManger(getContext());
        manger.setOrientation(OrientationHelper.VERTICAL);
        manger.setSmoothScrollbarEnabled(true);
        manger.setAutoMeasureEnabled(true);
        newListView.setLayoutManager(manger);
        newListView.setHasFixedSize(true);
        newListView.setNestedScrollingEnabled(false);
        newListView.setFocusable(false);
        //设置Item之间的分割线
        newListView.addItemDecoration(
                new HorizontalDividerItemDecoration.Builder(getActivity())
                        .sizeResId(R.dimen.item_divider_size)
                        .colorResId(R.color.colorDivider_line)
                        .build());

        // The adapter is built on newsList itself, which is why onModel only needs to refill the
        // list and call notifyDataSetChanged.
        newsList = new ArrayList<>();
        newsAdapter = new NewsListAdapter(newsList);
        newsAdapter.setOnItemClickListener(new BaseRefreshListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {

                // Logs an analytics event, then opens the news detail with the id of the tapped
                // entry, read from the same list the adapter draws.
                MobclickAgent.onEvent(getContext(),"xwdt");

                Intent intent = new Intent(getActivity(), NewsInfoActivity.class);
                intent.putExtra("id", newsList.get(position).id);
                startActivity(intent);
            }
        });
        newListView.setAdapter(newsAdapter);

        // Set up like the news list, but with LSCLinearLayoutManager and a divider built from
        // getContext().
        policyListView = (RecyclerView) view.findViewById(R.id.policy_list);
        LSCLinearLayoutManager manager = new LSCLinearLayoutManager(getContext());
        manager.setOrientation(OrientationHelper.VERTICAL);
        policyListView.setLayoutManager(manager);
        policyListView.setHasFixedSize(true);
        policyListView.setNestedScrollingEnabled(false);
        policyListView.setFocusable(false);
        //设置Item之间的分割线
        policyListView.addItemDecoration(
                new HorizontalDividerItemDecoration.Builder(getContext())
                        .sizeResId(R.dimen.item_divider_size)
                        .colorResId(R.color.colorDivider_line)
                        .build());

        policyList = new ArrayList<>();
        policyAdapter = new PolicyListAdapter(policyList);
        policyAdapter.setOnItemClickListener(new BaseRefreshListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {

                // Logs an analytics event, then opens the policy detail with the id of the tapped
                // entry.
                MobclickAgent.onEvent(getContext(),"jyzc");

                Intent intent = new Intent(getActivity(), PolicyInfoActivity.class);
                intent.putExtra("id", policyList.get(position).id);
                startActivity(intent);
            }
        });
        policyListView.setAdapter(policyAdapter);

        msgList = new ArrayList<>();


        // Only the image loader and delay are set here; images are supplied later by the video
        // reply in onModel.
        banner = (Banner) view.findViewById(R.id.banner);
        setBanner();

        // The ids 0 to 4 passed to DataManager.getData are the keys that onModel switches on, so
        // changing one means changing its case too.
        DataManager.getData(0, NetHelper.ChuanyeYUn.getVideo(), this);

        DataManager.getData(1, NetHelper.gsystem.getMyMsgList(1), this);

        DataManager.getData(2, NetHelper.News.recommend_news_list(1), this);

        DataManager.getData(3, NetHelper.News.recommend_policy_list(1), this);

        // Locates the device only when no city code is stored, whether it is null or empty.
        if(UserConfig.getAppCityCode() == null || UserConfig.getAppCityCode().isEmpty()){
            //高德定位
            locationTools = new LocationTools(getContext(), true);
            locationTools.requestLocation(new AMapLocationListener() {
                @Override
                public void onLocationChanged(AMapLocation aMapLocation) {
                    // A fix counts only when it is non-null, has error code 0 and has a non-empty
                    // ad code. That code is saved in UserConfig, so later views skip locating. Any
                    // other result falls back to the fixed default code.
                    if (aMapLocation != null && aMapLocation.getErrorCode() == 0&&aMapLocation.getAdCode()!=null&&!aMapLocation.getAdCode().isEmpty()) {
                        UserConfig.setAppCityCode(aMapLocation.getAdCode());
                        getweather(aMapLocation.getAdCode());
                    } else {
                        //定位失败
                        if (aMapLocation != null) {
                            // The error is logged only when a location object exists; a null
                            // result goes straight to the default.
                            Log.e("AmapErr", "定位失败," + aMapLocation.getErrorCode() + ": " + aMapLocation.getErrorInfo());
                        }
                        //默认定位
                        getweather("150700");
                    }
                }
            });
        }else{
            // On this path no location helper is created, so locationTools stays null and
            // getweather has nothing to release.
            getweather(UserConfig.getAppCityCode());
        }
    }

    /**
     * 获取天气信息
     */
    private void getweather(String cityCode) {
        // Requesting weather ends any pending location request, because no further fix is needed.
        if(locationTools != null){
            locationTools.onStop();
            locationTools.onDestroy();
            locationTools = null;
        }
        // A null or empty code falls back to the same default used when locating fails; for
        // example, "" becomes "150700".
        String code = !TextUtils.isEmpty(cityCode) ? cityCode : "150700";
        LCLog.e("cityCode = "+cityCode);
        // The reply is handled by case 4 in onModel.
        DataManager.getData(4, NetHelper.Weather.getweatherInfo(code), this);
    }


    /**
     * 对得到的数据进行处理
     */
    @Override
    public boolean onModel(int dataId, LSCModel model) {
        //未成功进入
        if (super.onModel(dataId, model)) {
            // When the base class reports the reply as unsuccessful, the progress dialog is
            // dismissed and no case runs.
            dismissProgressDialog();
            return false;
        }
        switch (dataId) {
            case 0:
                // Code 1 stores the rtmp address in url and shows the play poster, whose click
                // opens PlayMediaActivity. Any other code shows the plain poster with no click
                // listener.
                VideoInfoModel videoInfoModel = (VideoInfoModel) model;
                if (videoInfoModel.code == 1) {
                    url = videoInfoModel.rtmp;
                    // Clearing first keeps exactly one poster even if this reply arrives more than
                    // once.
                    posterList.clear();
                    posterList.add(R.drawable.banner_play);
                    banner.setImages(posterList);
                    banner.setOnBannerListener(new OnBannerListener() {
                        @Override
                        public void OnBannerClick(int position) {
                            Intent intent = new Intent(getActivity(), PlayMediaActivity.class);
                            intent.putExtra("url", url);
                            startActivity(intent);
                        }
                    });
                    banner.start();
                } else {
                    posterList.clear();
                    posterList.add(R.drawable.banner);
                    banner.setImages(posterList);
                    banner.start();
                }
                break;
            case 1:
                MsgListModel azModel = (MsgListModel) model;
                // With two or more messages, the first two fill both lines and both ids. With one,
                // only news_1 and msgId1 are set, and the line shows the title rather than the
                // content. With none, a placeholder text is shown and the ids keep their earlier
                // values.
                if (!isDataEmpty(azModel) && azModel != null && azModel.data != null && azModel.data.size() > 0) {
                    msgList.addAll(azModel.data);
                    if(azModel.data.size() >= 2) {
                        msgId1 = azModel.data.get(0).id;
                        msgId2 = azModel.data.get(1).id;
                        news_1.setText(azModel.data.get(0).content);
                        news_2.setText(azModel.data.get(1).content);
                    }else{
                        msgId1 = azModel.data.get(0).id;
                        news_1.setText(azModel.data.get(0).title);
                    }
                }else{
                    news_1.setText("暂无最新消息！");
                }
                break;
            case 2:
                NewListModel mNewModel = (NewListModel) model;
                if (!isDataEmpty(mNewModel) && mNewModel != null && mNewModel.data != null && !mNewModel.data.isEmpty()) {
                    // Clearing before addAll makes the list mirror the latest reply; an empty
                    // reply leaves the previous items on screen.
                    newsList.clear();
                    newsList.addAll(mNewModel.data);
                    newsAdapter.notifyDataSetChanged();
                }

                break;
            case 3:
                PolicyListModel mPolicyModel = (PolicyListModel) model;
                if (!isDataEmpty(mPolicyModel) && mPolicyModel != null && mPolicyModel.data != null && !mPolicyModel.data.isEmpty()) {
                    policyList.clear();
                    policyList.addAll(mPolicyModel.data);
                    policyAdapter.notifyDataSetChanged();
                }

                break;
            case 4:
                WeatherModel weatherModel = (WeatherModel) model;
                // Weather is shown only when status is 1, infocode is 10000 and lives has at least
                // one entry; only the first entry is used.
                if (weatherModel != null && weatherModel.status == 1 && weatherModel.infocode == 10000 && weatherModel.lives != null && !weatherModel.lives.isEmpty()) {
                    weather.setText("" + weatherModel.lives.get(0).weather);
                    temperature.setText(weatherModel.lives.get(0).temperature+"℃");
                    weathercity.setText("" + weatherModel.lives.get(0).city);
                }
                break;
        }
        // The method's result comes from calling the base class's onModel again with the same
        // arguments.
        return super.onModel(dataId, model);
    }

    /**
     * Holds the stream address from the latest video reply; the banner listener reads it when
     * tapped, not when the listener is created.
     */
    private String url = "";

    private void setBanner() {
        // GlideImageLoader turns each posterList entry into a banner image; a delay of 5000 ms
        // gives 5 seconds per slide.
        banner.setImageLoader(new GlideImageLoader());
        //轮播时间
        banner.setDelayTime(5000);
    }

    /**
     * Autoplay starts here and stops in onStop, so the banner turns only while the fragment is
     * started.
     */
    @Override
    public void onStart() {
        super.onStart();
//开始轮播
        banner.startAutoPlay();
    }
    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        //结束轮播
        banner.stopAutoPlay();
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        // Releases the location helper if no fix arrived before the view went away, so its
        // listener cannot reach the destroyed views.
        if (locationTools != null) {
            locationTools.onStop();
            locationTools.onDestroy();
            locationTools = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.home_type_1:
                // This entry does not start an activity; it asks the host through the static
                // MainActivity.mainActivity reference to call setView(7).
                MainActivity.mainActivity.setView(7);
                break;

            case R.id.home_type_2:
                MobclickAgent.onEvent(getContext(),"qzzp");

                startActivity(new Intent(getActivity(), RecruitActivity.class));
                break;

            case R.id.home_type_3:
                MobclickAgent.onEvent(getContext(),"daikuan");

                // CityListActivity reads these extras by key and type: service_type, category and
                // name as strings, and category_type and dis_type as ints. Keys and types must
                // match on both sides.
                Intent Intent3 = new Intent(getContext(), CityListActivity.class);
                Intent3.putExtra("service_type", "4");
                Intent3.putExtra("category", "3");
                Intent3.putExtra("name", "创业担保贷款(个体工商户类)");
                Intent3.putExtra("category_type", 2);
                Intent3.putExtra("dis_type", 1);
                startActivity(Intent3);
                break;

            case R.id.home_type_4:
                MobclickAgent.onEvent(getContext(),"sybx");

                startActivity(new Intent(getActivity(), InsuranceListActivity.class));
                break;

            case R.id.home_type_5:

                MobclickAgent.onEvent(getContext(),"cyxm");

                startActivity(new Intent(getActivity(), ProductActivity.class));
                break;

            case R.id.home_type_6:
                MobclickAgent.onEvent(getContext(),"yewuchaxun");

                startActivity(new Intent(getActivity(), FindActivity.class));
                break;

            case R.id.home_type_7:
                MobclickAgent.onEvent(getContext(),"dhdt");

                // OnlineActivity receives fromType 1 and the page address to load under the key
                // "URL".
                Intent intent = new Intent(getActivity(), OnlineActivity.class);
                intent.putExtra("fromType", 1);
                intent.putExtra("URL", "https://gateway.example/Nav/navigation_list.html?newappsecret=YOUR_APP_SECRET");
                startActivity(intent);
                break;
            case R.id.home_type_8:
                MobclickAgent.onEvent(getContext(),"wyzx");

                Intent intent2 = new Intent(getActivity(), QaActivity.class);
                intent2.putExtra("mouduleid", "");
                startActivity(intent2);
                break;

            case R.id.news_more:
                MobclickAgent.onEvent(getContext(),"xwdt");
                startActivity(new Intent(getActivity(), NewsListActivity.class));
                break;

            case R.id.policy_more:
                MobclickAgent.onEvent(getContext(),"jyzc");

                startActivity(new Intent(getActivity(), PolicyListActivity.class));
                break;

            case R.id.img:
                MobclickAgent.onEvent(getContext(),"xiaoxi");
                startActivity(new Intent(getActivity(), MyMsgActivity.class));
                break;
            case R.id.news_1:
                // Tapping a message line does nothing until msgId1 has been filled from a message
                // reply; news_2 below follows the same rule with msgId2.
                if(!TextUtils.isEmpty(msgId1)){

                    MobclickAgent.onEvent(getContext(),"xiaoxi");

                    Intent intent3 = new Intent(getActivity(), MsgInfoActivity.class);
                    intent3.putExtra("id", msgId1);
                    startActivity(intent3);
                }
                break;
            case R.id.news_2:
                if(!TextUtils.isEmpty(msgId2)){

                    MobclickAgent.onEvent(getContext(),"xiaoxi");

                    Intent intent3 = new Intent(getActivity(), MsgInfoActivity.class);
                    intent3.putExtra("id", msgId2);
                    startActivity(intent3);
                }
                break;
        }
    }
}
