/*
 * Builds the home dashboard: message previews, recommended news and policy lists, a weather line,
 * an image banner, and tiles that open other screens. onViewCreated wires the click handlers and
 * the two lists, then sends requests 1, 2, 3 and 5. Request 4, for weather, is sent either right
 * away with the stored city code or after a location fix. onModel sends each response to its views
 * by request id. The ids it stores, and the lists it fills in place, are what onClick and the item
 * listeners read later. The banner only cycles between onStart and onStop once it has items.
 */
package com.wellenia.lykj.tsfplatform.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.wellenia.lykj.tsfplatform.R;
import com.wellenia.lykj.tsfplatform.adapter.BannerImageAdapter;
import com.wellenia.lykj.tsfplatform.adapter.ImageTextAdapter;
import com.wellenia.lykj.tsfplatform.adapter.ItemListAdapter;
import com.wellenia.lykj.tsfplatform.api.GatewayApi;
import com.wellenia.lykj.tsfplatform.api.GatewayApi2;
import com.wellenia.lykj.tsfplatform.api.NewsPolicyApi;
import com.wellenia.lykj.tsfplatform.api.WeatherApi;
import com.wellenia.lykj.tsfplatform.app.AppConfig;
import com.wellenia.lykj.tsfplatform.app.ClickableRecyclerAdapter;
import com.wellenia.lykj.tsfplatform.app.FullyLinearLayoutManger;
import com.wellenia.lykj.tsfplatform.app.LSCLinearLayoutManager;
import com.wellenia.lykj.tsfplatform.app.ModelErrorHandler;
import com.wellenia.lykj.tsfplatform.app.MyRecyclerView;
import com.wellenia.lykj.tsfplatform.cache.ModelDispatcher;
import com.wellenia.lykj.tsfplatform.model2.BaseModel;
import com.wellenia.lykj.tsfplatform.model.BannerListResponse;
import com.wellenia.lykj.tsfplatform.model.ImageNewsListResponse;
import com.wellenia.lykj.tsfplatform.model.MessageListResponse;
import com.wellenia.lykj.tsfplatform.model.NewsListResponse;
import com.wellenia.lykj.tsfplatform.model.WeatherResponse;
import com.wellenia.lykj.tsfplatform.tools.LocationTools;
import com.wellenia.lykj.tsfplatform.tools.Logger;
import com.umeng.analytics.MobclickAgent;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends ModelErrorHandler {
    private TextView titleView;
    private TextView titleView2;
    private TextView messageView;
    private TextView temperatureView;
    private TextView weatherInfoView;
    private TextView weatherView;
    private TextView messageView2;
    private MyRecyclerView newsRecyclerView;
    private ImageTextAdapter newsAdapter;
    private List<NewsListResponse.NewsItem> newsItems;
    private RecyclerView policyRecyclerView;
    private ItemListAdapter policyAdapter;
    private List<ImageNewsListResponse.ImageNews> policyItems;
    private Banner bannerView;
    private BannerImageAdapter bannerAdapter;
    /**
     * This list is created with the fragment, not in onViewCreated, so the size check in onStart
     * works before any banner response arrives. The banner click listener reads titles from it by
     * position.
     */
    private ArrayList<BannerListResponse.BannerItem> bannerItems = new ArrayList<>();
    /**
     * These start empty, and onModel fills them from the first two messages. onClick only opens a
     * message whose id is not empty, so taps before data arrives, or on a second slot with no
     * message, do nothing.
     */
    private String firstMsgId="";
    private String secondMsgId="";
    /**
     * Messages are appended here on each successful response and never cleared. It is created in
     * onViewCreated, before request 1 is sent.
     */
    private List<MessageListResponse.MessageItem> messageItems;

    /**
     * This stays null when a city code is already stored, so the null checks in onStop, onDestroy
     * and loadNewsByCity skip it.
     */
    private LocationTools locationHelper = null;

    @Override
    public void onDestroy() {
        if (locationHelper!=null){
            locationHelper.onDestroy();
        }
        super.onDestroy();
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
    public void onStart() {
        super.onStart();
        // Starting is skipped until case 5 in onModel has filled bannerItems. That case also
        // starts the banner itself when its data arrives.
        if (bannerItems.size() > 0) {
            bannerView.start();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // The banner is stopped every time, whether or not it has items. The location helper, if
        // one exists, is also stopped here, so it only reports while the fragment is visible.
        bannerView.stop();
        if (locationHelper!=null){
            locationHelper.onStop();
        }

    }



    @Override
    public void onClick(View v) {
        // Each tile logs an analytics event under its own key and then opens its screen. The ad
        // banner tile is the only one that logs no event; it switches MainActivity to view 7
        // instead of starting an activity. The two title views also use this listener, but no case
        // matches them, so they reach default and do nothing.
        switch (v.getId()) {
            case R.id.tv_switchmsg:
                MobclickAgent.onEvent(getContext(),"xiaoxi");
                startActivity(new Intent(getActivity(), MyMsgActivity.class));
                break;
            case R.id.tv_news_more: {
                MobclickAgent.onEvent(getContext(),"xwdt");
                startActivity(new Intent(getActivity(), NewsListActivity.class));
                break;
            }
            case R.id.tv_policy_more: {
                MobclickAgent.onEvent(getContext(),"jyzc");
                startActivity(new Intent(getActivity(), PolicyListActivity.class));
                break;
            }
            case R.id.iv_recruit: {
                MobclickAgent.onEvent(getContext(),"qzzp");
                startActivity(new Intent(getActivity(), RecruitActivity.class));
                break;
            }
            case R.id.iv_product: {
                MobclickAgent.onEvent(getContext(),"cyxm");
                startActivity(new Intent(getActivity(), ProductActivity.class));
                break;
            }
            case R.id.iv_onlineservice: {
                MobclickAgent.onEvent(getContext(),"dhdt");
                // The online service screen gets fromType 1 and a fixed portal URL to load.
                Intent intent = new Intent(getActivity(), OnlineActivity.class);
                intent.putExtra("fromType", 1);
                intent.putExtra("URL","https://portal.example/Nav/navigation_list.html?newappsecret=YOUR_APP_SECRET");
                startActivity(intent);
                break;
            }
            case R.id.iv_find: {
                MobclickAgent.onEvent(getContext(),"yewuchaxun");
                startActivity(new Intent(getActivity(), FindActivity.class));
                break;
            }
            case R.id.iv_insurance: {
                MobclickAgent.onEvent(getContext(),"sybx");
                startActivity(new Intent(getActivity(), InsuranceListActivity.class));
                break;
            }
            case R.id.iv_ask: {
                MobclickAgent.onEvent(getContext(),"wyzx");
                // An empty module id is passed, so the Q&A screen opens without a preset module.
                Intent intent = new Intent(getActivity(), QaActivity.class);
                intent.putExtra("mouduleid", "");
                startActivity(intent);
                break;
            }
            case R.id.iv_banner_ad: {
                MainActivity.mainActivity.setView(7);
                break;
            }
            case R.id.iv_loan: {
                MobclickAgent.onEvent(getContext(),"daikuan");
                // The city list opens with fixed extras: service_type "4", category "3",
                // category_type 2, dis_type 1, and the display name of the guaranteed startup loan
                // for sole proprietors.
                Intent intent = new Intent(getContext(), CityListActivity.class);
                intent.putExtra("service_type", "4");
                intent.putExtra("category", "3");
                intent.putExtra("name", "创业担保贷款(个体工商户类)");
                intent.putExtra("category_type", 2);
                intent.putExtra("dis_type", 1);
                startActivity(intent);
                break;
            }
            case R.id.tv_message: {
                // firstMsgId is set only from a successful message response, so this stays a no-op
                // until one arrives.
                if (!TextUtils.isEmpty(firstMsgId)) {
                    MobclickAgent.onEvent(getContext(),"xiaoxi");
                    Intent intent = new Intent(getActivity(), MsgInfoActivity.class);
                    intent.putExtra("id", firstMsgId);
                    startActivity(intent);
                }
                break;
            }
            case R.id.tv_message2: {
                if (!TextUtils.isEmpty(secondMsgId)) {
                    MobclickAgent.onEvent(getContext(),"xiaoxi");
                    Intent intent = new Intent(getActivity(), MsgInfoActivity.class);
                    intent.putExtra("id", secondMsgId);
                    startActivity(intent);
                }
                break;
            }
            default:
                break;
        }
    }

    @Override
    public boolean onModel(int id, BaseModel model) {
        // When the base handler reports that it handled the response as an error, the progress
        // indicator is dismissed and no case below runs.
        if (super.onModel(id, model)) {
            dismissProgress();
            return false;
        }

        switch (id) {
            case 1:
                MessageListResponse message = (MessageListResponse) model;
                if (!isFailed(message)) {
                    // A failure, a null body or an empty list each show the "no latest messages"
                    // text instead. For example, with three messages, items 0 and 1 fill the two
                    // slots and their ids, while item 2 only goes into messageItems.
                    if (message != null && message.data != null&&message.data.size()>0) {
                        messageItems.addAll(message.data);
                        if (message.data.size()>=2){
                            firstMsgId=message.data.get(0).id;
                            secondMsgId=message.data.get(1).id;
                            messageView.setText(message.data.get(0).content);
                            messageView2.setText(message.data.get(1).content);
                        }else {
                            firstMsgId=message.data.get(0).id;
                            messageView.setText(message.data.get(0).title);
                        }

                    }else {
                        messageView.setText("暂无最新消息！");
                    }
                }else {
                    messageView.setText("暂无最新消息！");
                }

                break;
            case 2:
                NewsListResponse news = (NewsListResponse) model;
                if (!isFailed(news)) {
                    // The adapter was built over newsItems itself, so clearing and refilling that
                    // same list, then notifying, refreshes the rows without a new adapter. An
                    // empty or failed response keeps the previous rows.
                    if (news != null && news.newsList != null && !news.newsList.isEmpty()) {
                        newsItems.clear();
                        newsItems.addAll(news.newsList);
                        newsAdapter.notifyDataSetChanged();
                    }
                }
                break;
            case 3:
                ImageNewsListResponse policies = (ImageNewsListResponse) model;
                if (!isFailed(policies)) {
                    // This is the same in-place refresh as the news case, on the list that
                    // policyAdapter holds.
                    if (policies != null && policies.news != null && !policies.news.isEmpty()) {
                        policyItems.clear();
                        policyItems.addAll(policies.news);
                        policyAdapter.notifyDataSetChanged();
                    }
                }
                break;
            case 4:
                //天气
                WeatherResponse weatherResponse=(WeatherResponse)model;
                if (weatherResponse!=null){
                    // This response does not go through isFailed. The views change only when
                    // status is 1 and infocode is 10000, and only the first entry in lives is
                    // shown: weather text, temperature with a ℃ suffix, and city.
                    if (weatherResponse.status==1&&weatherResponse.infocode==10000){
                        if (weatherResponse.lives!=null&&!weatherResponse.lives.isEmpty()){
                            weatherView.setText(""+weatherResponse.lives.get(0).weather);
                            temperatureView.setText(weatherResponse.lives.get(0).temperature+"℃");
                            weatherInfoView.setText(""+weatherResponse.lives.get(0).city);
                        }
                    }
                }


                break;
            case 5:
                BannerListResponse banners = (BannerListResponse) model;
                // This case also skips isFailed. A new adapter is built over bannerItems on every
                // non-empty response and the banner is restarted. An empty response leaves the
                // current banner as it was.
                if (banners != null) {
                    if (banners.data != null && banners.data.size() > 0) {
                        bannerItems.clear();
                        bannerItems.addAll(banners.data);

                        bannerAdapter = new BannerImageAdapter(bannerItems);
                        bannerAdapter.setOnBannerListener(new OnBannerListener() {
                            @Override
                            public void OnBannerClick(Object data, int position) {
                                // The clicked position indexes bannerItems, the same list the
                                // adapter shows, and that item's title is passed to CfxdActivity.
                                Intent intent = new Intent(getActivity(), CfxdActivity.class);
                                intent.putExtra("title", bannerItems.get(position).title);
                                startActivity(intent);
                            }

                            public void onBannerChanged(int position) {
                            }
                        });
                        bannerView.setAdapter(bannerAdapter);
                        bannerView.start();
                    }
                }

                break;

        }
        // The return value is whatever the base handler decides for this response, after the case
        // above has updated the views.
        return super.onModel(id, model);
    }

    /**
     * Despite its name, this sends the weather request, id 4, for the given city code. Any
     * location helper is stopped and destroyed first, so one location result ends location
     * updates. An empty or null code falls back to the fixed code "150700".
     */
    private void loadNewsByCity(String cityCode){
        if(locationHelper!=null){
            locationHelper.onStop();
            locationHelper.onDestroy();
        }
        String code = "";

        if (!TextUtils.isEmpty(cityCode)){
            code = cityCode;
        }else {
            code = "150700";
        }
        Logger.debug("cityCode = "+cityCode);

        ModelDispatcher.enqueue(4, WeatherApi.weatherRequest(code), this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.home_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextView msgSwitch = (TextView) view.findViewById(R.id.msg_switch);
        titleView = view.findViewById(R.id.home_title);
        titleView2 = view.findViewById(R.id.txt_home_title2);
        temperatureView=view.findViewById(R.id.tv_tem);
        weatherInfoView=view.findViewById(R.id.tv_tem_address);
        weatherView=view.findViewById(R.id.tv_weather);
        titleView.setOnClickListener(this);
        titleView2.setOnClickListener(this);
        view.findViewById(R.id.iv_recruit).setOnClickListener(this);
        view.findViewById(R.id.iv_loan).setOnClickListener(this);
        view.findViewById(R.id.iv_insurance).setOnClickListener(this);
        view.findViewById(R.id.iv_product).setOnClickListener(this);
        view.findViewById(R.id.iv_find).setOnClickListener(this);
        view.findViewById(R.id.iv_onlineservice).setOnClickListener(this);
        view.findViewById(R.id.iv_ask).setOnClickListener(this);
        view.findViewById(R.id.iv_banner_ad).setOnClickListener(this);
        view.findViewById(R.id.tv_news_more).setOnClickListener(this);
        view.findViewById(R.id.tv_policy_more).setOnClickListener(this);
        view.findViewById(R.id.tv_switchmsg).setOnClickListener(this);
        messageView = view.findViewById(R.id.tv_message);
        messageView2 = view.findViewById(R.id.tv_message2);
        messageView.setOnClickListener(this);
        messageView2.setOnClickListener(this);


        // The news list is laid out fully by FullyLinearLayoutManger. Nested scrolling is off and
        // the list does not take focus, so it scrolls with the page around it instead of on its
        // own.
        newsRecyclerView = view.findViewById(R.id.rv_news);
        FullyLinearLayoutManger hnltm = new FullyLinearLayoutManger(getContext());
        hnltm.setOrientation(RecyclerView.VERTICAL);
        hnltm.setSmoothScrollbarEnabled(true);
        hnltm.setAutoMeasureEnabled(true);
        newsRecyclerView.setLayoutManager(hnltm);
        newsRecyclerView.setHasFixedSize(true);
        newsRecyclerView.setNestedScrollingEnabled(false);
        newsRecyclerView.setFocusable(false);
        newsRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity()).sizeResId(R.dimen.stroke_width_1).colorResId(R.color.common_bg).build());
        newsItems = new ArrayList<>();
        newsAdapter = new ImageTextAdapter(newsItems);
        // Positions index newsItems, the same list the adapter displays, so the clicked row's id
        // is sent to NewsInfoActivity.
        newsAdapter.setListener(new ClickableRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                MobclickAgent.onEvent(getContext(),"xwdt");
                Intent intent = new Intent(getActivity(), NewsInfoActivity.class);
                intent.putExtra("id", newsItems.get(position).id);
                startActivity(intent);
            }
        });
        newsRecyclerView.setAdapter(newsAdapter);

        policyRecyclerView = view.findViewById(R.id.rv_policy);
        LSCLinearLayoutManager llm = new LSCLinearLayoutManager(getContext());
        llm.setOrientation(RecyclerView.VERTICAL);
        policyRecyclerView.setLayoutManager(llm);
        policyRecyclerView.setHasFixedSize(true);
        policyRecyclerView.setNestedScrollingEnabled(false);
        policyRecyclerView.setFocusable(false);
        policyRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getContext()).sizeResId(R.dimen.stroke_width_1).colorResId(R.color.common_bg).build());
        policyItems = new ArrayList<>();
        policyAdapter = new ItemListAdapter(policyItems);
        // Positions index policyItems, the list policyAdapter was built over, so the clicked
        // policy's id goes to PolicyInfoActivity.
        policyAdapter.setListener(new ClickableRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                MobclickAgent.onEvent(getContext(),"jyzc");
                Intent intent = new Intent(getActivity(), PolicyInfoActivity.class);
                intent.putExtra("id", policyItems.get(position).id);
                startActivity(intent);
            }
        });
        policyRecyclerView.setAdapter(policyAdapter);
        messageItems=new ArrayList<>();

        //广告Banner
        bannerView = (Banner) view.findViewById(R.id.banner);
        // Ids 1, 2, 3 and 5 here, and 4 in loadNewsByCity, are the case labels onModel switches
        // on. All lists and views they touch are set up above, before these calls.
        ModelDispatcher.enqueue(1, GatewayApi2.getMessageList(1), this);//消息
        ModelDispatcher.enqueue(2, NewsPolicyApi.recommendedNewsRequest(1), this);//资讯
        ModelDispatcher.enqueue(3, NewsPolicyApi.recommendedPolicyRequest(1), this);//政策
        // A stored city code skips location entirely. Otherwise a LocationTools instance is
        // created and weather waits for the callback.
        if (AppConfig.getAppCityCode()!=null&&!AppConfig.getAppCityCode().isEmpty()){
            loadNewsByCity(AppConfig.getAppCityCode());
        }else {
            //获取当前定位城市code
            locationHelper = new LocationTools(getContext(), true);
            locationHelper.requestLocation(new AMapLocationListener() {
                @Override
                public void onLocationChanged(AMapLocation location) {
                    // A fix counts as good only when it is non-null, has error code 0, and has a
                    // non-empty adcode. That adcode is saved to AppConfig so later home screens
                    // skip location. Any other result is logged, and weather loads with the
                    // fallback code.
                    if (location != null && location.getErrorCode() == 0 && location.getAdCode()!=null&&!location.getAdCode().isEmpty()) {
                        AppConfig.setAppCityCode(location.getAdCode());
                        loadNewsByCity(location.getAdCode());
                    } else {
                        Log.e("AmapErr", "定位失败," + (location != null ? location.getErrorCode() + ": " + location.getErrorInfo() : "null"));
                        loadNewsByCity("150700");
                    }
                }
            });
        }

        ModelDispatcher.enqueue(5,GatewayApi.requestAppImage(),this);

    }

}
