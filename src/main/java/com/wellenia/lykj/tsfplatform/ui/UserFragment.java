/*
 * Builds the personal page: the user's avatar and name, an unread-message badge, and entries that
 * open account screens or a share popup. Two DataManager tasks report back through onModel. Task 0
 * is requested once in onViewCreated and returns the profile, which sets the name, sex and avatar;
 * task 1 is requested on every onResume and returns the count for the badge. initUser draws the
 * avatar from the cached AppConfig URL before task 0 answers, and the sex field carries task 0's
 * gender into later initUser calls. onActivityResult and onDestroy are forwarded to the QQSupport
 * instance that showPop uses for sharing.
 */
package com.wellenia.lykj.tsfplatform.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jallevo.lscframe.ctrl.DataManager;
import com.jallevo.lscframe.view.LSCImageView;
import com.jallevo.weixinsupport.WeiXinShare;
import com.wellenia.lykj.tsfplatform.R;
import com.wellenia.lykj.tsfplatform.app.BaseFragment;
import com.wellenia.lykj.tsfplatform.app.AppConfig;
import com.wellenia.lykj.tsfplatform.api.GatewayApi;
import com.wellenia.lykj.tsfplatform.api.GatewayApi2;
import com.wellenia.lykj.tsfplatform.log.AppLogger;
import com.wellenia.lykj.tsfplatform.model.CountResponse;
import com.wellenia.lykj.tsfplatform.model.PersonalInfoResponse;
import com.wellenia.lykj.tsfplatform.model2.BaseModel;
import com.wellenia.lykj.tsfplatform.share.QQSupport;
import com.wellenia.lykj.tsfplatform.tools.CommonUtils;
import com.wellenia.lykj.tsfplatform.view.DropDownPopup;

/**
 * 我的
 */
public class UserFragment extends BaseFragment {

    /**
     * Stays 0 until task 0 succeeds, so the first initUser call uses the placeholder for
     * CommonUtils.getGenderIconRes(0).
     */
    private int sex;
    /**
     * left_group and left_text are looked up only so onViewCreated can hide them.
     */
    private RelativeLayout left_group;
    private TextView left_text;
    private TextView user_name;
    private LSCImageView user_pic;
    /**
     * Message badge; it starts hidden and task 1 shows it only when the count is above zero.
     */
    private TextView uesr_msg_num;

    /**
     * These three constants are the payload for every target in showPop: the QQSupport targets get
     * only the title and URL, while the WeiXinShare targets also get SHARE_TEXT and the launcher
     * icon.
     */
    String SHARE_URL ="http://download.example/apk/download.html";
    String SHARE_TITLE ="123456办事直通车，业务网上办";
    String SHARE_TEXT ="办事不用去政府大楼 在家就能办？求职招聘免费发布，客服随时答疑，下载看看吧！";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_user, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        TextView textView = (TextView) view.findViewById(R.id.name_top_bar);
        textView.setText("我的");

        left_group = (RelativeLayout) view.findViewById(R.id.left_group);
        left_group.setVisibility(View.GONE);
        left_text = (TextView) view.findViewById(R.id.left_text);
        left_text.setVisibility(View.GONE);

        user_name = (TextView) view.findViewById(R.id.user_name);

        // Several ids lead to the same screen: user_rl, user_edit and vip_img1 open
        // UserInfoActivity, and the four user_msg views open MyMsgActivity.
        view.findViewById(R.id.user_rl).setOnClickListener(this);
        view.findViewById(R.id.vip_img1).setOnClickListener(this);
        view.findViewById(R.id.user_edit).setOnClickListener(this);
        view.findViewById(R.id.user_msg).setOnClickListener(this);
        view.findViewById(R.id.user_msg_ll).setOnClickListener(this);
        view.findViewById(R.id.user_share).setOnClickListener(this);
        view.findViewById(R.id.user_msg_tv).setOnClickListener(this);
        view.findViewById(R.id.user_msg_iv).setOnClickListener(this);
        view.findViewById(R.id.user_bm).setOnClickListener(this);


        uesr_msg_num = (TextView) view.findViewById(R.id.uesr_msg_num);
        uesr_msg_num.setVisibility(View.GONE);

        view.findViewById(R.id.user_tab1).setOnClickListener(this);
        view.findViewById(R.id.user_tab3).setOnClickListener(this);
        view.findViewById(R.id.user_tab8).setOnClickListener(this);

        view.findViewById(R.id.user_tab6).setOnClickListener(this);
        view.findViewById(R.id.user_tab9).setOnClickListener(this);
        view.findViewById(R.id.user_tab10).setOnClickListener(this);
        view.findViewById(R.id.user_qa).setOnClickListener(this);

        user_pic = (LSCImageView) view.findViewById(R.id.user_pic);

        // 加载数据
        initUser();

        // initUser above has already drawn the cached avatar with sex still 0; this task 0 request
        // is sent once per view creation, and onModel then sets the name and may replace the
        // avatar.
        DataManager.getData(0, GatewayApi.requestUserInfo(), this);
    }

    /**
     * Draws the avatar from the cached AppConfig photo URL. An empty URL falls back to the
     * default image for the current sex. Because onResume also calls this, each resume redraws the
     * avatar from the cache.
     */
    private void initUser() {

        // Both sizes come from the same dimension, so the target is square, which matches the
        // circular crop.
        int height = getResources().getDimensionPixelOffset(R.dimen.item_company_img_size);
        int width = getResources().getDimensionPixelOffset(R.dimen.item_company_img_size);

        if (!TextUtils.isEmpty(AppConfig.getUserCityPhotoUrl())) {
            user_pic.setType(LSCImageView.Type.CropCircle)
                    .setPlaceHolder(CommonUtils.getGenderIconRes(sex))
                    .setTargetSize(width, height)
                    .setImageURI(Uri.parse(AppConfig.getUserCityPhotoUrl()));
        }else{
            user_pic.setType(LSCImageView.Type.CropCircle).setImageResource(CommonUtils.getGenderIconRes(sex));
        }
    }

    @Override
    public boolean onModel(int taskId, BaseModel baseModel) {
        // When super.onModel returns true, the dialog is closed and the switch below is skipped,
        // so neither the profile nor the badge changes.
        if (super.onModel(taskId, baseModel)) {
            dismissProgressDialog();
            return false;
        }

        switch (taskId) {
            case 0:
                // 用户信息
                PersonalInfoResponse baseModel1 = (PersonalInfoResponse) baseModel;
                // The profile is applied only when status is 1 and detail is present; otherwise
                // the name and the avatar keep what was drawn before.
                if (baseModel1.detail != null && baseModel1.status == 1) {
                    // A null trueName is set to "" in the model, but the TextView is not touched,
                    // so it keeps its current text.
                    if (baseModel1.detail.trueName == null){
                        baseModel1.detail.trueName = "";
                    }else{
                        user_name.setText(baseModel1.detail.trueName);
                    }
                    int height = user_pic.getResources().getDimensionPixelOffset(R.dimen.item_company_img_size);
                    int width = user_pic.getResources().getDimensionPixelOffset(R.dimen.item_company_img_size);

                    // Storing sex here makes later initUser calls, such as the one in onResume,
                    // use this gender's placeholder instead of the one for 0.
                    sex = baseModel1.detail.sex;
                    // For this draw the server picture takes priority over the cached AppConfig
                    // URL, but the next onResume calls initUser, which redraws the avatar from the
                    // cache.
                    if(!TextUtils.isEmpty(baseModel1.detail.picture)){
                        user_pic.setType(LSCImageView.Type.CropCircle)
                                .setPlaceHolder(CommonUtils.getGenderIconRes(baseModel1.detail.sex))
                                .setTargetSize(width, height)
                                .setImageURI(Uri.parse(baseModel1.detail.picture));
                    }else{
                        user_pic.setType(LSCImageView.Type.CropCircle).setImageResource(CommonUtils.getGenderIconRes(baseModel1.detail.sex));
                    }


                }

                // Task 0 closes the dialog whatever its status, while the task 1 branch never
                // touches the dialog.
                dismissProgressDialog();
                break;
            case 1:
                // 消息数
                CountResponse baseModel2 = (CountResponse) baseModel;
                // A status other than 1, null data, or a count of zero or less all clear the badge
                // text and hide it.
                if (baseModel2.status == 1 && baseModel2.data!=null) {
                    AppLogger.error("baseModel.data.num = " + baseModel2.data.count);
                    if (baseModel2.data.count > 0) {
                        // Counts above 99 are capped, so 150 shows "99+" while 42 shows "42".
                        if (baseModel2.data.count > 99) {
                            uesr_msg_num.setText("99+");
                        } else {
                            // Concatenating with "" turns the int into its decimal text; passing
                            // the int straight to setText would make Android read it as a string
                            // resource id.
                            uesr_msg_num.setText("" + baseModel2.data.count);
                        }
                        uesr_msg_num.setVisibility(View.VISIBLE);
                    }else{
                        uesr_msg_num.setText("");
                        uesr_msg_num.setVisibility(View.GONE);

                    }
                } else {
                    uesr_msg_num.setText("");
                    uesr_msg_num.setVisibility(View.GONE);
                }

                break;
        }

        return false;
    }

    @Override
    public void onResume() {
        // The avatar is redrawn and task 1 is requested again each time the fragment resumes,
        // including on return from any screen that onClick started.
        initUser();

        DataManager.getData(1, GatewayApi2.getMessageNum(), this);
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            case R.id.user_rl:
            case R.id.user_edit :
                intent = new Intent(getActivity(), UserInfoActivity.class);
                startActivity(intent);
                break;

            case R.id.user_msg :
            case R.id.user_msg_ll :
            case R.id.user_msg_tv :
            case R.id.user_msg_iv :
                intent = new Intent(getActivity(), MyMsgActivity.class);
                startActivity(intent);
                break;
            case R.id.user_bm:
                intent = new Intent(getActivity(), MySignUpActivity.class);
                startActivity(intent);
                break;
            case R.id.vip_img1:
                intent = new Intent(getActivity(), UserInfoActivity.class);
                startActivity(intent);
                break;
            case R.id.user_tab1:
                intent = new Intent(getActivity(), MyWorkActivity.class);
                startActivity(intent);
                break;
            case R.id.user_tab6:
                intent = new Intent(getActivity(), MyCollentActivity.class);
                startActivity(intent);
                break;
            // Unlike the other entries, user_share opens the share popup instead of starting an
            // activity.
            case R.id.user_share:
                showPop();
                break;
            case R.id.user_tab8:
                intent = new Intent(getActivity(), SettingActivity.class);
                startActivity(intent);
                break;
            case R.id.user_tab9:
                intent = new Intent(getActivity(), MyRecruitListActivity.class);
                startActivity(intent);
                break;
            case R.id.user_tab10:
                intent = new Intent(getActivity(), MyJobListActivity.class);
                startActivity(intent);
                break;
            case R.id.user_qa:
                intent = new Intent(getActivity(), MyQaListActivity.class);
                startActivity(intent);
                break;
            case R.id.uesr_msg_num:
                intent = new Intent(getActivity(), MyMsgActivity.class);
                startActivity(intent);
                break;
        }

    }
    @Override
    public void onDestroy() {
        QQSupport.getInstance().onDestroy();
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results that reach this fragment go only to QQSupport; super.onActivityResult is not
        // called, so nothing else in the fragment handles them.
        QQSupport.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Builds a bottom popup with four share targets and a cancel button. While the popup is open
     * the activity window is dimmed to alpha 0.5, and the dismiss listener restores it, so each
     * button only needs to call dismiss.
     */
    private void showPop() {
        View v = LayoutInflater.from(getActivity()).inflate(R.layout.layout_share_popupwindow, null);

        final TextView wechatButton=(TextView) v.findViewById(R.id.btn_wecharf);
        final TextView wechatZoneButton=(TextView) v.findViewById(R.id.btn_wecharzone);
        final TextView  qqButton=(TextView) v.findViewById(R.id.btn_qqf);
        final TextView qqZoneButton=(TextView) v.findViewById(R.id.btn_qqzone);

        TextView cancelButton=(TextView)v.findViewById(R.id.btn_cancel);

        // The popup spans the full width and is only as tall as its content.
        final DropDownPopup popupWindow=new DropDownPopup(v,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);

        // A background drawable together with setOutsideTouchable(true) lets a tap outside the
        // popup dismiss it, which also fires the dismiss listener.
        popupWindow.setBackgroundDrawable(getActivity().getResources().getDrawable(android.R.color.transparent));
        popupWindow.setOutsideTouchable(true);

        // Gravity.BOTTOM with zero offsets places the popup flush against the bottom of the
        // screen.
        popupWindow.showAtLocation(LayoutInflater.from(getActivity()).inflate(R.layout.activity_main,null), Gravity.BOTTOM, 0, 0);


        // params is the window's own attributes object, kept final so the dismiss listener can
        // reset alpha on the same instance.
        final  WindowManager.LayoutParams params=getActivity().getWindow().getAttributes();
        params.alpha=0.5f;//0.0-1.0
        getActivity().getWindow().setAttributes(params);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Restoring alpha 1.0 here covers every way the popup closes: each share button,
                // cancel, and an outside tap all end in dismiss.
                params.alpha=1.0f;
                getActivity().getWindow().setAttributes(params);
            }
        });


        wechatButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Same payload as the Moments button. Only shareToSession and shareToTimeline differ.
                WeiXinShare.getInstance().setWebpage(SHARE_URL, SHARE_TITLE, SHARE_TEXT, R.mipmap.ic_launcher).shareToSession();
                popupWindow.dismiss();
            }
        });
        qqButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // sendToQQ and sendToQzone receive the same title and URL, and neither one is
                // given SHARE_TEXT.
                QQSupport.getInstance().sendToQQ(getActivity(), SHARE_TITLE, SHARE_URL);

                popupWindow.dismiss();
            }
        });

        qqZoneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                QQSupport.getInstance().sendToQzone(getActivity(), SHARE_TITLE, SHARE_URL);

                popupWindow.dismiss();
            }
        });

        wechatZoneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WeiXinShare.getInstance().setWebpage(SHARE_URL, SHARE_TITLE, SHARE_TEXT, R.mipmap.ic_launcher).shareToTimeline();
                popupWindow.dismiss();
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
    }
}
