/*
 * Collects a name and ID number, checks them locally, and submits a real-name certification
 * request tagged with request id 2, together with the userName passed in by the launching Intent.
 * onClick starts the request and shows a wait dialog. ModelDispatcher later calls onModel with the
 * same id. On success onModel stores the ID number in AppConfig and opens UserInfoActivity; on
 * failure it shows the server's message or a generic one. The back control is hidden, and onClick
 * handles only the confirm button.
 */
package com.wellenia.lykj.tsfplatform.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wellenia.lykj.tsfplatform.R;
import com.wellenia.lykj.tsfplatform.api.GatewayApi;
import com.wellenia.lykj.tsfplatform.app.AppConfig;
import com.wellenia.lykj.tsfplatform.app.BaseActivity;
import com.wellenia.lykj.tsfplatform.frame.view.ToastUtils;
import com.wellenia.lykj.tsfplatform.model.ApiResponse;
import com.wellenia.lykj.tsfplatform.cache.ModelDispatcher;
import com.wellenia.lykj.tsfplatform.model2.BaseModel;
import com.wellenia.lykj.tsfplatform.tools.CommonUtils;

/**
 * 实名认证页面
 */
public class IdCardActivity extends BaseActivity {

    private EditText nameInput;
    private EditText idCardInput;
    private RelativeLayout hiddenLayout;

    /**
     * Account name from the launching Intent, sent with the certification request; it is null if
     * the extra is absent.
     */
    private String userName;

    /**
     * 确定按钮的触发事件
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.enter:
                String name = nameInput.getText().toString();
                String idCard = idCardInput.getText().toString();
                if (TextUtils.isEmpty(name)) {
                    ToastUtils.show(this, "请输入姓名！");
                    return;
                }
                if (TextUtils.isEmpty(idCard)) {
                    ToastUtils.show(this, "请输入身份证号！");
                    return;
                }
                // The checks run in order: empty name, empty ID, then ID format. Only the first
                // failing check is reported, and nothing is sent.
                if (!CommonUtils.isValidIdCard(idCard)) {
                    ToastUtils.show(this, "请输入正确的身份证号！");
                    return;
                }
                showProgress(R.string.text_wait);
                // Request id 2 must match the check in onModel, which is also where the wait
                // dialog is closed.
                ModelDispatcher.enqueue(2, GatewayApi.requestCertification(idCard, name, userName), this);
            default:
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_idcard);
        // 标题栏设置
        TextView titleText = (TextView) findViewById(R.id.info_title);
        titleText.setText("实名认证");

        // The back area is hidden, so this page offers no on-screen way back.
        hiddenLayout = (RelativeLayout) findViewById(R.id.back);
        hiddenLayout.setVisibility(View.GONE);
        // 姓名、身份证号的输入框
        nameInput = (EditText) findViewById(R.id.name);
        CommonUtils.applySpecialCharFilter(nameInput);
        idCardInput = (EditText) findViewById(R.id.card);
        CommonUtils.applySpecialCharFilter(idCardInput);
        // 确定按钮
        findViewById(R.id.enter).setOnClickListener(this);
        userName = getIntent().getStringExtra("userName");
    }

    @Override
    public boolean onModel(int requestId, BaseModel model) {
        if (requestId == 2) {
            ApiResponse response = (ApiResponse) model;
            if (response != null) {
                // 请求成功
                if (!isDataEmpty(response)) {
                    ToastUtils.show(this, "认证成功！");
                    // 保存身份证号
                    AppConfig.setUserIdcard(idCardInput.getText().toString());
                    Intent intent = new Intent(this, UserInfoActivity.class);
                    // type_view 1 is passed to UserInfoActivity, and finish() then removes this
                    // page from the back stack.
                    intent.putExtra("type_view", 1);
                    startActivity(intent);
                    finish();
                } else {
                    ToastUtils.show(this, response.errors.message);
                }
            } else {
                // A null model is treated as a failed submission.
                ToastUtils.show(this, "提交失败！");
            }
            // 关闭等待面板
            dismissProgress();
        }
        dismissProgress();
        return false;
    }

}
