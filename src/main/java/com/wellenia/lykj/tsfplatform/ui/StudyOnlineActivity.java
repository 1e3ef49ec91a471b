/*
 * Collects a training sign-up form and posts it to the server. onCreate binds the views and
 * requests the user's profile. When that profile arrives, onModel prefills name, ID number, phone
 * and sex. Region, training mode and occupation options are fetched from the server only on the
 * first tap of each picker, and onModel then fills the shared list and opens the matching popup.
 * The item listeners store the chosen ids in fields, and onClick validates those fields before
 * submitForm sends a multipart POST. On success the activity opens the web address or shows a
 * closing dialog, and sends a follow-up request with the course id.
 */
package com.wellenia.lykj.tsfplatform.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.wellenia.lykj.tsfplatform.R;
import com.wellenia.lykj.tsfplatform.adapter.DetailAdapter;
import com.wellenia.lykj.tsfplatform.adapter.SimpleTextAdapter;
import com.wellenia.lykj.tsfplatform.api.ApiRequests;
import com.wellenia.lykj.tsfplatform.api.GatewayApi;
import com.wellenia.lykj.tsfplatform.app.AppConfig;
import com.wellenia.lykj.tsfplatform.app.BaseActivity;
import com.wellenia.lykj.tsfplatform.app.ClickableRecyclerAdapter;
import com.wellenia.lykj.tsfplatform.app.LSCLinearLayoutManager;
import com.wellenia.lykj.tsfplatform.model2.BaseModel;
import com.wellenia.lykj.tsfplatform.net.HttpExecutor;
import com.wellenia.lykj.tsfplatform.cache.ModelDispatcher;
import com.wellenia.lykj.tsfplatform.frame.view.ToastUtils;
import com.wellenia.lykj.tsfplatform.model.ApiResponse;
import com.wellenia.lykj.tsfplatform.model.EduListResponse;
import com.wellenia.lykj.tsfplatform.model.PersonalInfoResponse;
import com.wellenia.lykj.tsfplatform.tools.CommonUtils;
import com.wellenia.lykj.tsfplatform.tools.Logger;
import com.wellenia.lykj.tsfplatform.view.DropDownPopup;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

public class StudyOnlineActivity extends BaseActivity {

    private TextView regionText, occupationText, trainModeText, sexText;
    private DropDownPopup regionPopup, trainModePopup, occupationPopup;
    /**
     * The three option lists are refilled in place by onModel rather than reassigned, because the
     * item listeners read them by position. An empty list is also the signal in onClick that the
     * options still have to be fetched.
     */
    private List<EduListResponse.EduItem> regionList = new ArrayList<>();
    private List<EduListResponse.EduItem> trainModeList = new ArrayList<>();
    private List<EduListResponse.EduItem> occupationList = new ArrayList<>();
    private RecyclerView regionRecycler, trainModeRecycler, occupationRecycler;
    private SimpleTextAdapter regionAdapter;
    private DetailAdapter trainModeAdapter, occupationAdapter;
    private EditText nameEdit, idCardEdit, phoneEdit, othersEdit;
    /**
     * The selected ids are written only by the popup item listeners, and sex is written by the
     * dialog or the profile response. Submit validation requires each id to be non-empty and sex
     * to be exactly "1" or "2".
     */
    private String regionId, trainModeId, occupationId, sex;
    /**
     * onCreate overwrites this with the "url" extra, which is null when the extra is absent. After
     * a successful submit a non-empty value is opened with ACTION_VIEW; otherwise the finish
     * dialog is shown.
     */
    private String webUrl = "http://www.training-portal.example/Default.aspx";
    /**
     * Course id from the "urlId" extra, sent with the follow-up operate request after a successful
     * submit.
     */
    private String courseUrlId = "";
    // 职业列表中“其他”选项的 id
    private String otherOptionId = "999";
    /**
     * Message text from the "context" extra, shown by showFinishDialog when there is no web
     * address. It is a String and not an Android Context.
     */
    private String context;
    /**
     * Row holding the free-text occupation field, visible only while the appended other option is
     * selected.
     */
    private RelativeLayout othersLayout;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lef_img:
            case R.id.lef_ll:
                finish();
                break;
            case R.id.trainMode:
                if (trainModeList.isEmpty()) {
                    ModelDispatcher.enqueue(2, ApiRequests.getTrainExtensionMode(), this);
                } else {
                    trainModePopup.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                }
                break;
            case R.id.region:
                if (regionList.isEmpty()) {
                    ModelDispatcher.enqueue(1, ApiRequests.getTrainExtensionRegion(), this);
                } else {
                    regionPopup.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                }
                break;
            case R.id.sex:
                showSexPicker();
                break;
            case R.id.occupation:
                if (occupationList.isEmpty()) {
                    ModelDispatcher.enqueue(3, ApiRequests.getTrainExtensionType(), this);
                } else {
                    occupationPopup.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                }
                break;
            case R.id.submit_btn:
                // Checks run in a fixed order and stop at the first failure with one toast. The
                // phone number relies on isValidPhone alone, with no separate empty check. The
                // free-text occupation is required only when the selected id equals otherOptionId.
                if (TextUtils.isEmpty(nameEdit.getText().toString())) {
                    ToastUtils.show(this, "请填写姓名！");
                    return;
                } else if(!"1".equals(sex) && !"2".equals(sex)) {
                    ToastUtils.show(this, "请选择性别！");
                    return;
                } else if (TextUtils.isEmpty(idCardEdit.getText().toString())) {
                    ToastUtils.show(this, "请填写身份证号！");
                    return;
                } else if (!CommonUtils.isValidIdCard(idCardEdit.getText().toString())) {
                    ToastUtils.show(this, "请填写正确的身份证号！");
                    return;
                } else if (!CommonUtils.isValidPhone(phoneEdit.getText().toString())) {
                    ToastUtils.show(this, "请输入正确的手机号！");
                    return;
                } else if (TextUtils.isEmpty(regionId)) {
                    ToastUtils.show(this, "请选择您的所在旗县区！");
                    return;
                } else if (TextUtils.isEmpty(trainModeId)) {
                    ToastUtils.show(this, "请选择您的培训形式！");
                    return;
                } else if (TextUtils.isEmpty(occupationId)) {
                    ToastUtils.show(this, "请选择培训职业！");
                    return;
                }  else if (occupationId.equals(otherOptionId) && TextUtils.isEmpty(othersEdit.getText().toString())) {
                    ToastUtils.show(this, "请输入培训职业！");
                    return;
                } else {
                    submitForm();
                }
                break;
        }
        // A failed check returns before reaching this line, so super.onClick is skipped for that
        // tap. The back branches and a submit attempt both reach it.
        super.onClick(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_study_online);
        ((TextView) findViewById(R.id.title_txt)).setText("线上培训");
        findViewById(R.id.lef_img).setOnClickListener(this);
        findViewById(R.id.lef_ll).setOnClickListener(this);
        findViewById(R.id.submit_btn).setOnClickListener(this);
        // A missing extra leaves these fields null. For webUrl that discards its initial value, so
        // submit falls back to the finish dialog.
        webUrl = getIntent().getStringExtra("url");
        courseUrlId = getIntent().getStringExtra("urlId");
        context = getIntent().getStringExtra("context");
        nameEdit = (EditText) findViewById(R.id.name);
        idCardEdit = (EditText) findViewById(R.id.idCard);
        phoneEdit = (EditText) findViewById(R.id.phone);
        othersEdit = (EditText) findViewById(R.id.others);
        sexText = (TextView) findViewById(R.id.sex);
        othersLayout = (RelativeLayout) findViewById(R.id.others_view);
        sexText.setOnClickListener(this);
        regionText = (TextView) findViewById(R.id.region);
        regionText.setOnClickListener(this);
        trainModeText = (TextView) findViewById(R.id.trainMode);
        trainModeText.setOnClickListener(this);
        occupationText = (TextView) findViewById(R.id.occupation);
        occupationText.setOnClickListener(this);
        // onModel dismisses the progress indicator whatever the outcome.
        showProgress(R.string.data_loading);
        ModelDispatcher.enqueue(0, GatewayApi.requestUserInfo(), this);
        initRegionPopup();
        initTrainModePopup();
        initOccupationPopup();
    }

    @Override
    public boolean onModel(int type, BaseModel model) {
        if (super.onModel(type, model)) {
            dismissProgress();
            return false;
        }
        switch (type) {
            case 1: // 旗县区
                EduListResponse regionResponse = (EduListResponse) model;
                if (isDataEmpty(regionResponse)) {
                    break;
                }
                if (regionResponse.edus == null || regionResponse.edus.isEmpty()) {
                    break;
                }
                // The region list is cleared before new items are added, so a repeated response
                // never duplicates entries.
                regionList.clear();
                regionList.addAll(regionResponse.edus);
                regionAdapter.notifyDataSetChanged();
                // The adapter is attached here rather than in initRegionPopup, so the recycler
                // stays empty until the first successful response.
                regionRecycler.setAdapter(regionAdapter);
                regionPopup.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                break;
            case 2: // 培训形式
                EduListResponse trainMode = (EduListResponse) model;
                if (isDataEmpty(trainMode)) {
                    break;
                }
                if (trainMode.edus == null || trainMode.edus.isEmpty()) {
                    break;
                }
                trainModeList.clear();
                trainModeList.addAll(trainMode.edus);
                trainModeAdapter.notifyDataSetChanged();
                trainModeRecycler.setAdapter(trainModeAdapter);
                trainModePopup.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                break;
            case 3: // 职业类型
                EduListResponse occTypeResponse = (EduListResponse) model;
                if (isDataEmpty(occTypeResponse)) {
                    break;
                }
                if (occTypeResponse.edus == null || occTypeResponse.edus.isEmpty()) {
                    break;
                }
                occupationList.clear();
                // A local other item is appended after the server items with id otherOptionId. For
                // example, with 4 server items it sits at position 4, and selecting it reveals
                // othersLayout.
                EduListResponse.EduItem other = new EduListResponse.EduItem();
                other.name = "其他";
                other.id = otherOptionId;
                occupationList.addAll(occTypeResponse.edus);
                occupationList.add(other);
                occupationAdapter.notifyDataSetChanged();
                occupationRecycler.setAdapter(occupationAdapter);
                occupationPopup.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                break;
            case 0: // 用户信息
                PersonalInfoResponse personalInfo = (PersonalInfoResponse) model;
                // Fields are filled only for a non-empty response that has a detail and status 1.
                // A null text field is replaced with an empty string, and its EditText is left
                // untouched.
                if (!isDataEmpty(personalInfo) && personalInfo.detail != null && personalInfo.status == 1) {
                    if (personalInfo.detail.trueName == null) {
                        personalInfo.detail.trueName = "";
                    } else {
                        nameEdit.setText(personalInfo.detail.trueName);
                    }
                    if (personalInfo.detail.idCard == null) {
                        personalInfo.detail.idCard = "";
                    } else {
                        idCardEdit.setText(personalInfo.detail.idCard);
                    }
                    if (personalInfo.detail.mobilePhone == null) {
                        personalInfo.detail.mobilePhone = "";
                    } else {
                        phoneEdit.setText(personalInfo.detail.mobilePhone);
                    }
                    sexText.setText(CommonUtils.getGenderName(personalInfo.detail.sex));
                    // sex becomes the string form of detail.sex, for example 2 gives "2". Any
                    // value other than "1" or "2" still fails the submit check until the dialog is
                    // used.
                    sex = "" + personalInfo.detail.sex;
                } else {
                    ToastUtils.show(this, "加载失败！");
                }
                dismissProgress();
                break;
            default:
                break;
        }
        dismissProgress();
        return false;
    }

    /**
     * 初始化培训形式列表弹窗
     */
    private void initTrainModePopup() {
        View popView = View.inflate(this, R.layout.sub_mail_box_popu, null);
        trainModePopup = new DropDownPopup(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        trainModePopup.setOutsideTouchable(true);
        // Setting a background drawable together with outside-touchable lets a tap outside the
        // popup dismiss it.
        trainModePopup.setBackgroundDrawable(new BitmapDrawable());
        trainModePopup.setFocusable(true);
        trainModePopup.setAnimationStyle(R.style.mystyle2);
        trainModePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                trainModePopup.dismiss();

            }
        });
        ((TextView) popView.findViewById(R.id.title)).setText("请选择您的培训形式");

        trainModeRecycler = (RecyclerView) popView.findViewById(R.id.recycler);
        LSCLinearLayoutManager linearLayoutManager = new LSCLinearLayoutManager(this);
        linearLayoutManager.setOrientation(LSCLinearLayoutManager.VERTICAL);
        trainModeRecycler.setLayoutManager(linearLayoutManager);

        trainModeRecycler.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this).sizeResId(R.dimen.divide_length).colorResId(R.color.bg_page).build());
        popView.findViewById(R.id.dismiss).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                trainModePopup.dismiss();
            }
        });
        trainModeAdapter = new DetailAdapter(trainModeList);
        trainModeAdapter.setListener(new ClickableRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                trainModeId = trainModeList.get(position).id;
                trainModeText.setText(trainModeList.get(position).name);
                trainModePopup.dismiss();
            }
        });
    }

    /**
     * 选择性别
     */
    private void showSexPicker() {
        final String[] sexList = {"男", "女"};
        // Row 1 is preselected only when sex is "2" or the second label. Empty, "1" or any other
        // value selects row 0; for example sex "2" preselects row 1.
        final int position = TextUtils.isEmpty(sex) ? 0 : sex.equals("1") || sex.equals("男") ? 0 : sex.equals("2") || sex.equals("女") 
                ? 1 : 0;
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("请选择");
        builder.setIcon(android.R.drawable.ic_dialog_info);
        builder.setSingleChoiceItems(sexList, position, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // A row tap applies immediately, mapping which 0 or 1 to sex "1" or "2". The
                // positive button therefore only closes the dialog, and cancel does not undo a
                // choice already tapped.
                sexText.setText(sexList[which]);
                sex = which + 1 + "";
            }
        });
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {

            }
        });
        builder.setNegativeButton("取消", null);
        builder.show();
    }

    /**
     * 提交表单
     */
    private void submitForm() {
        // Runs only after onClick's checks, so regionId, trainModeId and occupationId are non-null
        // here. The request goes through the shared OkHttp client to the default query URL. Both
        // callbacks post back to the main looper before touching views or dialogs.
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        builder.addFormDataPart("s", "gsystemApi");
        builder.addFormDataPart("m", "gsystem");
        builder.addFormDataPart("a", "train_extension");
        builder.addFormDataPart("newappid", "YOUR_NEW_APP_ID");
        builder.addFormDataPart("newappsecret", AppConfig.getAppSecret());
        builder.addFormDataPart("servlet", "gsystemAbroadApi");
        builder.addFormDataPart("method", "gsystemAbroad");
        builder.addFormDataPart("action", "gsyatem_api");
        builder.addFormDataPart("uid", AppConfig.getUserId());
        builder.addFormDataPart("turename", "" + nameEdit.getText().toString());
        builder.addFormDataPart("sex", "" + sex);
        builder.addFormDataPart("idcard", "" + idCardEdit.getText().toString());
        builder.addFormDataPart("tel", "" + phoneEdit.getText().toString());
        builder.addFormDataPart("region", regionId);
        builder.addFormDataPart("train_mode", trainModeId);
        // The others part is sent only for the other option with non-empty text; train_type is
        // sent in every case.
        if (occupationId.equals(otherOptionId) && !TextUtils.isEmpty(othersEdit.getText().toString())) {
            builder.addFormDataPart("others", othersEdit.getText().toString());
        }
        builder.addFormDataPart("train_type", occupationId);

        Request.Builder reqBuild = new Request.Builder();
        reqBuild.url(GatewayApi.requestDefaultQuery().getUrl());
        reqBuild.post(builder.build());
        Request request = reqBuild.build();
        Call call = HttpExecutor.getClient().newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    public void run() {
                        dismissProgress();
                        ToastUtils.show(StudyOnlineActivity.this, "保存失败!");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read on the OkHttp callback thread, because string() performs
                // blocking I/O. Only the resulting text is handed to the main thread.
                final String string = response.body().string();
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    public void run() {
                        ApiResponse apiResponse = null;
                        // Invalid JSON, a null parse result and an error payload each end with a
                        // toast and leave the form open for another attempt.
                        if (!CommonUtils.isValidJson(string)) {
                            ToastUtils.show(StudyOnlineActivity.this, "保存失败!");
                        } else {
                            com.google.gson.GsonBuilder builder = new com.google.gson.GsonBuilder();
                            builder.serializeNulls();
                            apiResponse = builder.create().fromJson(string, ApiResponse.class);
                            Logger.debug("string = " + string);
                            if (apiResponse == null) {
                                ToastUtils.show(StudyOnlineActivity.this, "保存失败!");
                            } else if (!isDataEmpty(apiResponse)) {
                                // With a web address, the browser intent starts and the activity
                                // finishes immediately. Without one, the finish dialog finishes it
                                // once acknowledged. The operate request for courseUrlId is
                                // enqueued in both cases.
                                if (!TextUtils.isEmpty(webUrl)) {
                                    Intent intent = new Intent();
                                    intent.setAction("android.intent.action.VIEW");
                                    Uri content_url = Uri.parse(webUrl);
                                    intent.setData(content_url);
                                    startActivity(intent);
                                    finish();
                                } else {
                                    showFinishDialog(context);
                                }
                                ModelDispatcher.enqueue(1, ApiRequests.getTrainExtensionOperate(courseUrlId), StudyOnlineActivity.this);
                            } else {
                                // The error message is read from apiResponse.errors, which the
                                // server provides on a failed save.
                                ToastUtils.show(StudyOnlineActivity.this, apiResponse.errors.message);
                            }
                        }
                        dismissProgress();
                    }
                });
            }

        });
    }

    /**
     * 提交完成提示
     */
    private void showFinishDialog(final String str) {
        // The dialog is not cancelable, so back and outside taps cannot close it; its single
        // button closes it and finishes the activity. str is null when the "context" extra was
        // missing.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(str);
        builder.setPositiveButton("知道了", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                finish();
            }
        });
        builder.setCancelable(false);
        builder.create().show();
    }

    /**
     * 初始化旗县区弹窗
     */
    private void initRegionPopup() {
        // Built the same way as the training mode popup, but it uses SimpleTextAdapter, and the
        // label shown after selection is areaName, not name. regionId is set only in this
        // listener.
        View popView = View.inflate(this, R.layout.sub_mail_box_popu, null);
        regionPopup = new DropDownPopup(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        regionPopup.setOutsideTouchable(true);
        regionPopup.setBackgroundDrawable(new BitmapDrawable());
        regionPopup.setFocusable(true);
        regionPopup.setAnimationStyle(R.style.mystyle2);
        regionPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                regionPopup.dismiss();

            }
        });
        ((TextView) popView.findViewById(R.id.title)).setText("请选择您的所在旗县区");

        regionRecycler = (RecyclerView) popView.findViewById(R.id.recycler);
        LSCLinearLayoutManager linearLayoutManager = new LSCLinearLayoutManager(this);
        linearLayoutManager.setOrientation(LSCLinearLayoutManager.VERTICAL);
        regionRecycler.setLayoutManager(linearLayoutManager);

        regionRecycler.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this).sizeResId(R.dimen.divide_length).colorResId(R.color.bg_page).build());
        popView.findViewById(R.id.dismiss).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                regionPopup.dismiss();
            }
        });
        regionAdapter = new SimpleTextAdapter(regionList);
        regionAdapter.setListener(new ClickableRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                regionId = regionList.get(position).id;
                regionText.setText(regionList.get(position).areaName);
                regionPopup.dismiss();
            }
        });
    }

    /**
     * 初始化职业类型列表弹窗
     */
    private void initOccupationPopup() {
        // Uses DetailAdapter like the training mode popup. Each selection compares the item id
        // with otherOptionId to toggle othersLayout. Choosing a server item after the other option
        // hides the row again; its text is kept but not submitted.
        View popView = View.inflate(this, R.layout.sub_mail_box_popu, null);
        occupationPopup = new DropDownPopup(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        occupationPopup.setOutsideTouchable(true);
        occupationPopup.setBackgroundDrawable(new BitmapDrawable());
        occupationPopup.setFocusable(true);
        occupationPopup.setAnimationStyle(R.style.mystyle2);
        occupationPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                occupationPopup.dismiss();

            }
        });
        ((TextView) popView.findViewById(R.id.title)).setText("请选择培训职业");

        occupationRecycler = (RecyclerView) popView.findViewById(R.id.recycler);
        LSCLinearLayoutManager linearLayoutManager = new LSCLinearLayoutManager(this);
        linearLayoutManager.setOrientation(LSCLinearLayoutManager.VERTICAL);
        occupationRecycler.setLayoutManager(linearLayoutManager);

        occupationRecycler.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this).sizeResId(R.dimen.divide_length).colorResId(R.color.bg_page).build());
        popView.findViewById(R.id.dismiss).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                occupationPopup.dismiss();
            }
        });
        occupationAdapter = new DetailAdapter(occupationList);
        occupationAdapter.setListener(new ClickableRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (occupationList.get(position).id.equals(otherOptionId)) {
                    othersLayout.setVisibility(View.VISIBLE);
                } else {
                    othersLayout.setVisibility(View.GONE);
                }
                occupationText.setText(occupationList.get(position).name);
                // occupationId is set only here, after the visibility toggle, so the id and the
                // shown row always match the last tap.
                occupationId = occupationList.get(position).id;
                occupationPopup.dismiss();
            }
        });
    }
}
