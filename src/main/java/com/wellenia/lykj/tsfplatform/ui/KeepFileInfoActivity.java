/*
 * Runs the archive query for the name and ID number received from KeepFileActivity and shows the
 * result. onCreate binds the views, shows the ID number and enqueues request 0. onModel then
 * either fills the record views and the contact line or switches to the empty view. The contact
 * line doubles as a dial button, using the phone number stored from the last successful response.
 */
package com.wellenia.lykj.tsfplatform.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellenia.lykj.tsfplatform.R;
import com.wellenia.lykj.tsfplatform.api.GatewayApi;
import com.wellenia.lykj.tsfplatform.app.BaseActivity;
import com.wellenia.lykj.tsfplatform.model.ArchiveResponse;
import com.wellenia.lykj.tsfplatform.cache.ModelDispatcher;
import com.wellenia.lykj.tsfplatform.model2.BaseModel;
import com.wellenia.lykj.tsfplatform.tools.CommonUtils;
import com.wellenia.lykj.tsfplatform.frame.view.ToastUtils;

public class KeepFileInfoActivity extends BaseActivity {

    private TextView recordName;
    private TextView recordGender;
    private TextView recordBirth;
    private TextView recordUnit;
    private TextView recordPost;
    private TextView recordLeaveDate;
    private TextView recordReason;
    private TextView recordType;
    private TextView recordStatus;
    private TextView recordNo;
    private TextView recordRemark;
    private View emptyView;
    private TextView cardText;
    private TextView phoneButton;
    private LinearLayout resultLayout;

    /**
     * Extras from KeepFileActivity; phone is filled only by a successful response.
     */
    private String fullName;
    private String phone;
    private String card;

    /**
     * Exactly one of the empty view and the result layout is visible: true shows the empty view,
     * false shows the results.
     */
    private void setResultVisible(boolean shouldShowEmpty) {
        emptyView.setVisibility(shouldShowEmpty ? View.VISIBLE : View.GONE);
        resultLayout.setVisibility(shouldShowEmpty ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
            case R.id.info_backTxt:
                finish();
                break;
            // onCreate binds the phone view with the same id, so change both together.
            case R.id.info:
                // Before a successful response phone is null, so a tap does nothing.
                if (TextUtils.isEmpty(phone)) {
                    return;
                }
                Intent intent2 = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent2);
                break;
            default:
                break;
        }
        super.onClick(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_keep_file_info);
        TextView titleText = (TextView) findViewById(R.id.info_title);
        titleText.setText("失业人员档案查询");
        // 基本控件
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.info_backTxt).setOnClickListener(this);
        // 解析参数
        fullName = getIntent().getStringExtra("name");
        // fullName and card are both sent with the archive query.
        card = getIntent().getStringExtra("card");
        // 拨打电话的控件
        phoneButton = (TextView) findViewById(R.id.info);
        phoneButton.setOnClickListener(this);
        TextView tip = (TextView) findViewById(R.id.tip);
        cardText = (TextView) findViewById(R.id.check_card);
        TextView nameText = (TextView) findViewById(R.id.check_name);
        resultLayout = (LinearLayout) findViewById(R.id.result);
        // 档案信息
        recordName = (TextView) findViewById(R.id.record_name);
        recordGender = (TextView) findViewById(R.id.record_gender);
        recordBirth = (TextView) findViewById(R.id.record_birth);
        recordUnit = (TextView) findViewById(R.id.record_unit);
        recordPost = (TextView) findViewById(R.id.record_post);
        recordLeaveDate = (TextView) findViewById(R.id.record_leaveDate);
        recordReason = (TextView) findViewById(R.id.record_reason);
        recordType = (TextView) findViewById(R.id.record_type);
        recordStatus = (TextView) findViewById(R.id.record_status);
        recordNo = (TextView) findViewById(R.id.record_no);
        recordRemark = (TextView) findViewById(R.id.record_remark);
        // 设置身份证号
        cardText.setText(card);
        // 空数据
        emptyView = findViewById(R.id.empty);
        // 查询档案信息
        ModelDispatcher.enqueue(0, GatewayApi.requestArchiveOperate(fullName, card), this);
    }

    @Override
    public boolean onModel(int requestId, BaseModel model) {
        // A model that the base class handles is not processed further here.
        if (super.onModel(requestId, model)) {
            dismissProgress();
            return false;
        }
        // 档案信息
        if (requestId == 0) {
            ArchiveResponse response = (ArchiveResponse) model;
            // A null model means the query failed; the views keep their current visibility.
            if (response == null) {
                ToastUtils.show(KeepFileInfoActivity.this, "查询失败！");
            } else {
                // Status 1 means the query succeeded, but a missing detail is still treated as no
                // record and shows the empty view.
                if (response.status == 1) {
                    ArchiveResponse.ArchiveDetail data = response.detail;
                    if (data != null) {
                        phone = data.infoTel;
                        // Html.fromHtml renders the detail's info text, followed by the phone
                        // label and the number in red.
                        phoneButton.setText(Html.fromHtml(response.detail.info + "联系电话：<font color='#FF0000'>" + phone + "</font>"));
                        // Each record view receives the detail field assigned here, which is not
                        // always the one its id names: record_name shows archiveId and
                        // record_birth shows the gender name. Keep this mapping in step with the
                        // layout labels.
                        recordName.setText(response.detail.archiveId);
                        recordGender.setText(response.detail.name);
                        recordBirth.setText(CommonUtils.getGenderName(response.detail.sex));
                        recordUnit.setText(response.detail.idCard);
                        recordPost.setText(response.detail.oldWorkUnit);
                        recordLeaveDate.setText(response.detail.workTime);
                        recordReason.setText(response.detail.archiveTime);
                        recordType.setText(response.detail.tel);
                        recordStatus.setText(response.detail.archiveStatusName);
                        recordNo.setText(response.detail.archiveStatusTime);
                        recordRemark.setText(response.detail.archiveAge);
                        phoneButton.setVisibility(View.VISIBLE);
                        setResultVisible(false);
                    } else {
                        phoneButton.setVisibility(View.GONE);
                        setResultVisible(true);
                    }
                } else {
                    setResultVisible(true);
                    phoneButton.setVisibility(View.GONE);
                    // Any other status hides the contact line, shows the empty view and toasts the
                    // server message. Concatenating with "" turns a null message into the text
                    // "null".
                    ToastUtils.show(KeepFileInfoActivity.this, "" + response.errors.message);
                }
            }
        }
        return false;
    }
}
