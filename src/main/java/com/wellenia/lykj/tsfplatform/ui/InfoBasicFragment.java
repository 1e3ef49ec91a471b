/*
 * Shows the basic information of one service item, identified by module id, city id and type taken
 * from the arguments set in newInstance. onViewCreated sends request 0 through
 * DataManager.getData. onModel reads the reply, keeps entries with known titles (address, time,
 * coordinates, two phone numbers, flow chart) in fields, and puts the rest into the list. Clicks
 * then use those fields to dial a number, open the map after a permission check, show the flow
 * chart, open Q&A screens, or start 专人办理 after login and profile checks in UserConfig. Static
 * fields keep the newest instance and the onlyid and mark from the last reply.
 */
package com.wellenia.lykj.tsfplatform.ui;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.jallevo.lscframe.ctrl.DataManager;
import com.wellenia.lykj.tsfplatform.model2.BaseModel;
import com.wellenia.lykj.tsfplatform.frame.view.ToastUtils;
import com.wellenia.lykj.tsfplatform.R;
import com.wellenia.lykj.tsfplatform.adapter.BasicInfoListAdapter;
import com.wellenia.lykj.tsfplatform.app.BaseFragment;
import com.wellenia.lykj.tsfplatform.app.BaseRefreshListAdapter;
import com.wellenia.lykj.tsfplatform.app.LSCLinearLayoutManager;
import com.wellenia.lykj.tsfplatform.app.UserConfig;
import com.wellenia.lykj.tsfplatform.model.GsystemInfoModel;
import com.wellenia.lykj.tsfplatform.api.GatewayApi2;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;

/**
 * 基本信息
 */

public class InfoBasicFragment extends BaseFragment {
    private RecyclerView list;
    private TextView basic_title;
    private TextView basic_time;//时间
    private TextView basic_ask_phone;//电话
    private TextView basic_supervise_phone;//监督
    private TextView basic_img;//流程图
    private TextView basic_common_problem;//常见问题
    private ImageView basic_more;//更多

    /**
     * Starts over infoList; tapping basic_more replaces it with a new adapter over infoListMore.
     */
    private BasicInfoListAdapter basicInfoListAdapter;

    /**
     * Both lists receive the same listed entries in onModel. infoList backs the first adapter, and
     * infoListMore backs the one installed by basic_more.
     */
    private ArrayList<GsystemInfoModel.InfoEntity> infoList;
    private ArrayList<GsystemInfoModel.InfoEntity> infoListMore;

    private String mouduleid;
    private String cityId;
    private String catgoryType;

    private Button basic_ask;//咨询
    private Button basic_online;//专人办理

    /**
     * Request code passed to requestPermissions in showContacts and matched again in
     * onRequestPermissionsResult.
     */
    private static final int BAIDU_READ_PHONE_STATE = 100;//定位权限请求
    protected boolean isVisible;//是否可见
    private String infoTime;//受理时间
    private String infoAddress;//受理地点
    private String infoPhone1;//咨询
    private String infoPhone2;//监督
    private String infoImg;//流程图
    /**
     * These static fields are shared by all instances. infoBasicFragment is the last fragment
     * whose view was created. onlyId and mark are overwritten by each reply that has at least one
     * info entry, and onlyId stays empty until then.
     */
    public static InfoBasicFragment infoBasicFragment;
    public static String onlyId = "";//防伪码
    public static int mark;//是否验证防伪码
    /**
     * Set from the reply's webpage and passed as URL to OnlineActivity or UserInfoActivity; it is
     * null until a reply with info entries arrives.
     */
    private String infoUrl;//专人办理网址
    /**
     * Coordinates text from the 受理地点坐标 entry, checked and passed on by the basic_time click.
     */
    private String infoGps;//定位

    /**
     * 创建带参数的实例
     */
    public static InfoBasicFragment newInstance(String mouduleid, String cityId, String db_type) {
        // db_type is stored under dis_type, the key onViewCreated reads into catgoryType.
        // onViewCreated reads the arguments without a null check, so the fragment must be built
        // through this method.
        Bundle args = new Bundle();
        args.putString("mouduleid", mouduleid);
        args.putString("cityId", cityId);
        args.putString("dis_type", db_type);
        InfoBasicFragment fragment = new InfoBasicFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static String getonlyId() {
        return onlyId;
    }

    public static int getMark() {
        return mark;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_info_basic, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Replaces any earlier instance held in the static field.
        infoBasicFragment = this;
        mouduleid = getArguments().getString("mouduleid");
        catgoryType = getArguments().getString("dis_type");
        cityId = getArguments().getString("cityId");
        basic_title = view.findViewById(R.id.basic_title);
        list = view.findViewById(R.id.list);
        basic_more = view.findViewById(R.id.basic_more);
        basic_time = view.findViewById(R.id.basic_time);
        basic_ask_phone = view.findViewById(R.id.basic_ask_phone);
        basic_supervise_phone = view.findViewById(R.id.basic_supervise_phone);
        basic_img = view.findViewById(R.id.basic_img);
        basic_common_problem = view.findViewById(R.id.basic_common_problem);
        basic_time.setOnClickListener(this);
        basic_more.setOnClickListener(this);
        basic_ask_phone.setOnClickListener(this);
        basic_supervise_phone.setOnClickListener(this);
        basic_img.setOnClickListener(this);
        basic_common_problem.setOnClickListener(this);
        basic_ask = view.findViewById(R.id.basic_ask);
        basic_online = view.findViewById(R.id.basic_online);
        basic_ask.setOnClickListener(this);
        basic_online.setOnClickListener(this);
        LSCLinearLayoutManager linearLayoutManager = new LSCLinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LSCLinearLayoutManager.VERTICAL);
        list.setLayoutManager(linearLayoutManager);
        list.addItemDecoration(
                new HorizontalDividerItemDecoration.Builder(getActivity())
                        .colorResId(R.color.basic_bg)
                        .build());
        infoList = new ArrayList<>();
        infoListMore = new ArrayList<>();
        basicInfoListAdapter = new BasicInfoListAdapter(infoList);
        // Item taps get an empty listener and trigger nothing here.
        basicInfoListAdapter.setOnItemClickListener(new BaseRefreshListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int i) {
            }
        });
        list.setAdapter(basicInfoListAdapter);

        // Request type 0 is the one onModel handles, and the reply is delivered there with this
        // fragment as the receiver.
        DataManager.getData(0, GatewayApi2.getCategoryInfoList(mouduleid, cityId, catgoryType), InfoBasicFragment.this);
    }

    /**
     * 获取使用者界面是否可见的状态
     *
     * @param isVisibleToUser 是否可见
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // isVisible follows the visibility hint, and onVisible or onInvisible is called on each
        // call for subclasses to override; both are empty here.
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {
            isVisible = true;
            onVisible();
        } else {
            isVisible = false;
            onInvisible();
        }
    }

    // Fragment界面不在显示状态
    protected void onInvisible() {
    }

    //  Fragment界面处在显示状态
    protected void onVisible() {

    }

    @Override
    public boolean onModel(int requestType, BaseModel model) {
        // A true result from the base handler ends processing here; this method returns false on
        // every path.
        if (super.onModel(requestType, model)) {
            dismissProgressDialog();
            return false;
        }
        if (0 == requestType) {
            GsystemInfoModel gsystemInfoModel = (GsystemInfoModel) model;
            ArrayList<GsystemInfoModel.InfoEntity> infoBasicList;
            if (!isDataEmpty(gsystemInfoModel)) {
                if (gsystemInfoModel.data != null) {
                    // Nothing changes unless the reply has a non-null data object with at least
                    // one info entry; otherwise the fields and the list keep their current values.
                    if (gsystemInfoModel.data.info != null && !gsystemInfoModel.data.info.isEmpty()) {
                        if (gsystemInfoModel.data.info.size() > 0) {

                            // onlyid and mark are stored statically for getonlyId and getMark
                            // before the entries are parsed.
                            onlyId = gsystemInfoModel.data.onlyid;
                            mark = gsystemInfoModel.data.mark;
                            infoBasicList = new ArrayList<>();
                            // Titles are matched exactly. Six known titles go to fields, and the
                            // two phone numbers are also shown at once. 受理条件 is dropped, and any
                            // other entry is listed. Example: entries 受理地点, 咨询电话 and 办理材料 set
                            // infoAddress and infoPhone1 and list only 办理材料.
                            for (int i = 0; i < gsystemInfoModel.data.info.size(); i++) {
                                if (gsystemInfoModel.data.info.get(i).title.equals("受理地点")) {
                                    infoAddress = gsystemInfoModel.data.info.get(i).info;
                                } else if (gsystemInfoModel.data.info.get(i).title.equals("受理时间")) {
                                    infoTime = gsystemInfoModel.data.info.get(i).info;
                                } else if (gsystemInfoModel.data.info.get(i).title.equals("受理地点坐标")) {
                                    infoGps = gsystemInfoModel.data.info.get(i).info;
                                } else if (gsystemInfoModel.data.info.get(i).title.equals("咨询电话")) {
                                    infoPhone1 = gsystemInfoModel.data.info.get(i).info;
                                    basic_ask_phone.setText(infoPhone1);
                                } else if (gsystemInfoModel.data.info.get(i).title.equals("监督投诉电话")) {
                                    infoPhone2 = gsystemInfoModel.data.info.get(i).info;
                                    basic_supervise_phone.setText(infoPhone2);
                                } else if (gsystemInfoModel.data.info.get(i).title.equals("办理流程图")) {
                                    infoImg = gsystemInfoModel.data.info.get(i).info;
                                } else if (gsystemInfoModel.data.info.get(i).title.equals("受理条件")) {
                                    // 受理条件不在列表中显示
                                } else {
                                    infoBasicList.add(gsystemInfoModel.data.info.get(i));
                                }
                            }
                            // The title text changes only when the reply has a non-empty name.
                            if (!TextUtils.isEmpty(gsystemInfoModel.data.name)) {
                                basic_title.setText(gsystemInfoModel.data.name);
                            }
                            // addAll appends to the current contents instead of replacing them,
                            // and notifyDataSetChanged refreshes whichever adapter the field holds
                            // at that moment.
                            infoList.addAll(infoBasicList);
                            infoListMore.addAll(infoBasicList);
                            basicInfoListAdapter.notifyDataSetChanged();
                            infoUrl = gsystemInfoModel.data.webpage;
                        }
                    }
                }
            }
            dismissProgressDialog();
        }
        dismissProgressDialog();
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // infoImg comes from the 办理流程图 entry and is null until a reply supplies it.
            case R.id.basic_img://流程图
                Intent intent5 = new Intent(getActivity(), InfoImgActivity.class);
                intent5.putExtra("infoimg", infoImg);
                startActivity(intent5);
                break;
            case R.id.basic_more:
                // The field now points to this new adapter, so replies arriving later refresh it
                // rather than the first one.
                basicInfoListAdapter = new BasicInfoListAdapter(infoListMore);
                basicInfoListAdapter.setOnItemClickListener(new BaseRefreshListAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(int i) {

                    }
                });
                list.setAdapter(basicInfoListAdapter);
                basicInfoListAdapter.notifyDataSetChanged();
                break;
            case R.id.basic_time://受理地点
                // Coordinates need at least two comma-separated parts, e.g. "116.4,39.9" splits
                // into 2. The break inside this branch skips the toast. Below API 23 the permissions
                // count as granted, so showContacts opens the map at once.
                if (infoGps != null && infoGps.split(",").length >= 2) {
                    showContacts();
                    break;
                }
                ToastUtils.show(getActivity(), "没有定位地址!");
                break;
            case R.id.basic_common_problem://常见问题
                // The common-problems screen, like the consulting screen below, receives only
                // mouduleid.
                Intent intent2 = new Intent(getActivity(), QaActivity.class);
                intent2.putExtra("mouduleid", mouduleid);
                startActivity(intent2);
                break;
            case R.id.basic_ask_phone://咨询电话
                // Using return rather than break skips the super.onClick call at the end of this
                // method.
                if (TextUtils.isEmpty(infoPhone1)) {
                    ToastUtils.show(getActivity(), "无商家电话");
                    return;
                }
                // ACTION_DIAL opens the dialer with the number filled in and leaves the call to
                // the user, so no call permission is needed.
                Intent intent3 = new Intent("android.intent.action.DIAL", android.net.Uri.parse("tel:" + infoPhone1));
                // FLAG_ACTIVITY_NEW_TASK starts the dialer as its own task.
                intent3.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent3);
                break;
            case R.id.basic_supervise_phone://监督电话
                if (TextUtils.isEmpty(infoPhone2)) {
                    ToastUtils.show(getActivity(), "无商家电话");
                    return;
                }

                Intent intent4 = new Intent("android.intent.action.DIAL", android.net.Uri.parse("tel:" + infoPhone2));
                intent4.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent4);
                break;
            case R.id.basic_ask://我要咨询
                Intent intent6 = new Intent(getActivity(), QaSendActivity.class);
                intent6.putExtra("mouduleid", mouduleid);
                startActivity(intent6);
                break;
            case R.id.basic_online://专人办理
                // An empty user id means nobody is logged in, so the login screen opens instead.
                if (TextUtils.isEmpty(UserConfig.getConfigUserId())) {
                    Intent intent1 = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent1);
                    break;
                }

                // OnlineActivity opens only when the info flag is "1" and both user name and true
                // name are set. Every other case shows a dialog whose confirm button opens
                // UserInfoActivity with the same URL.
                if (!TextUtils.isEmpty(UserConfig.getConfigUserInfoMation()) && UserConfig.getConfigUserInfoMation().equals("1")) {
                    if (TextUtils.isEmpty(UserConfig.getConfigUserName()) || TextUtils.isEmpty(UserConfig.getConfigUserTrueName())) {
                        // The user is sent to complete the profile; 返回 just closes the dialog.
                        new AlertDialog.Builder(getContext())
                                .setTitle("提示!")
                                .setMessage("请完善个人信息！")
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        Intent intent1 = new Intent(getActivity(), UserInfoActivity.class);
                                        intent1.putExtra("URL", infoUrl);
                                        startActivity(intent1);
                                    }
                                })
                                .setNegativeButton("返回", null)
                                .show();
                    } else {
                        Intent intent1 = new Intent(getActivity(), OnlineActivity.class);
                        // Passes fromType 2 with infoUrl from the reply; before any reply the URL
                        // extra is null.
                        intent1.putExtra("fromType", 2);
                        intent1.putExtra("URL", infoUrl);
                        startActivity(intent1);
                    }
                } else {
                    new AlertDialog.Builder(getContext())
                            .setTitle("提示!")
                            .setMessage("请完善个人信息！")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    Intent intent1 = new Intent(getActivity(), UserInfoActivity.class);
                                    intent1.putExtra("URL", infoUrl);
                                    startActivity(intent1);
                                }
                            })
                            .setNegativeButton("返回", null)
                            .show();
                }
                break;
            default:
                break;
        }
        // Runs after every case except the two empty-number branches, which return early.
        super.onClick(v);
    }

    /**
     * Opens the map only when all three permissions are already granted. If any one is missing, it
     * requests all three, and the map is opened from onRequestPermissionsResult instead.
     */
    public void showContacts() {
        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            // The fragment's own requestPermissions routes the answer back to this fragment's
            // onRequestPermissionsResult.
            requestPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE}, BAIDU_READ_PHONE_STATE);
        } else {
            // Address, time and coordinates from the reply are handed to the map screen; the same
            // three extras are sent after a granted permission request.
            Intent intent = new Intent(getActivity(), MapWebViewActivity.class);
            intent.putExtra("infoaddress", infoAddress);
            intent.putExtra("infotime", infoTime);
            intent.putExtra("infogps", infoGps);
            startActivity(intent);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case BAIDU_READ_PHONE_STATE:
                // Only grantResults[0], the coarse-location answer given the request order, is
                // checked. An empty array, as when the request is interrupted, counts as refused.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Intent intent = new Intent(getActivity(), MapWebViewActivity.class);
                    intent.putExtra("infoaddress", infoAddress);
                    intent.putExtra("infotime", infoTime);
                    intent.putExtra("infogps", infoGps);
                    startActivity(intent);
                } else {
                    // On refusal only a toast is shown and the map stays closed.
                    Toast.makeText(getActivity(),
                            "获取位置权限失败，请手动开启", Toast.LENGTH_SHORT)
                            .show();
                }
                break;
            default:
                break;
        }
    }
}
