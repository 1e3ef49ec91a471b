/*
 * Password recovery screen: the user enters a phone number, requests a verification code, then
 * submits the code and a new password twice. Both server calls go through ModelDispatcher with
 * this activity as callback, using id 0 for the code request and id 1 for the reset. onModel tells
 * them apart by that id. After a code request gets a response with data, a 60-second
 * CodeCountDownTimer disables the send button. A successful reset opens UnPassWord2Activity and
 * closes this screen.
 */
package com.wellenia.lykj.tsfplatform.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.wellenia.lykj.tsfplatform.R;
import com.wellenia.lykj.tsfplatform.api.GatewayApi;
import com.wellenia.lykj.tsfplatform.app.BaseActivity;
import com.wellenia.lykj.tsfplatform.cache.ModelDispatcher;
import com.wellenia.lykj.tsfplatform.model2.BaseModel;
import com.wellenia.lykj.tsfplatform.frame.view.ToastUtils;
import com.wellenia.lykj.tsfplatform.model.ApiResponse;
import com.wellenia.lykj.tsfplatform.tools.CommonUtils;
import com.wellenia.lykj.tsfplatform.tools.DeviceUtils;

public class UnPasswordActivity extends BaseActivity {

    private EditText phoneInput;
    private EditText confirmPasswordInput;
    private EditText passwordInput;
    private EditText codeInput;
    private TextView sendCodeButton;
    /**
     * Created anew in onModel after each code request that returns data, and cancelled in
     * onDestroy.
     */
    private CodeCountDownTimer countDownTimer;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fl_back_icon:
            case R.id.fl_back:
                finish();
                break;
            case R.id.btn_send_code: {
                // The code request checks only the phone format; on failure it returns before
                // showing progress or calling super.onClick.
                String phone = phoneInput.getText().toString();
                if (!CommonUtils.isPhoneNumber(phone)) {
                    ToastUtils.show(this, "请输入正确的手机号");
                    return;
                }
                showProgress(R.string.loading_wait_request);
                ModelDispatcher.enqueue(0, GatewayApi.requestForgetMessage(phone), this);
                break;
            }
            case R.id.btn_register: {
                String phone = phoneInput.getText().toString();
                String code = codeInput.getText().toString();
                String password = passwordInput.getText().toString();
                String confirmPassword = confirmPasswordInput.getText().toString();
                // Checks run in a fixed order and only the first failure is shown: empty phone,
                // phone format, empty code, empty password, empty confirmation, then mismatch.
                if (TextUtils.isEmpty(phone)) {
                    ToastUtils.show(this, "请输入手机号！");
                    return;
                }
                if (!CommonUtils.isPhoneNumber(phone)) {
                    ToastUtils.show(UnPasswordActivity.this, "请输入正确的手机号！");
                    return;
                }
                if (TextUtils.isEmpty(code)) {
                    ToastUtils.show(UnPasswordActivity.this, "请输入验证码！");
                    return;
                }
                if (TextUtils.isEmpty(password)) {
                    ToastUtils.show(UnPasswordActivity.this, "请输入密码！");
                    return;
                }
                if (TextUtils.isEmpty(confirmPassword)) {
                    ToastUtils.show(UnPasswordActivity.this, "请再次输入密码！");
                    return;
                }
                if (!confirmPassword.equals(password)) {
                    ToastUtils.show(UnPasswordActivity.this, "两次密码不一致！");
                    return;
                }
                // The device id is sent together with the phone number, the new password and the
                // code.
                showProgress(R.string.loading_wait_request);
                ModelDispatcher.enqueue(1,
                        GatewayApi.requestPasswordReset(
                                phone, password,
                                DeviceUtils.getDeviceId(this),
                                code),
                        this);
                break;
            }
        }
        // Reached only through break, so validation failures that return skip the base click
        // handling.
        super.onClick(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unpassword);
        TextView topTitle = (TextView) findViewById(R.id.topTitle);
        topTitle.setText("密码找回");

        findViewById(R.id.fl_back_icon).setOnClickListener(this);
        findViewById(R.id.fl_back).setOnClickListener(this);

        phoneInput = (EditText) findViewById(R.id.et_phone);
        codeInput = (EditText) findViewById(R.id.et_code);
        passwordInput = (EditText) findViewById(R.id.et_password);
        confirmPasswordInput = (EditText) findViewById(R.id.et_password2);
        sendCodeButton = (TextView) findViewById(R.id.btn_send_code);
        sendCodeButton.setOnClickListener(this);

        findViewById(R.id.btn_register).setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops further ticks, so the timer no longer updates the send button once the
        // activity is destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Override
    public boolean onModel(int requestId, BaseModel result) {
        if (super.onModel(requestId, result)) {
            dismissProgress();
            return false;
        }
        switch (requestId) {
            case 0:
                ApiResponse response = (ApiResponse) result;
                if (isDataEmpty(response)) {
                    // When the response has no data, the server's error message is shown if one is
                    // present; otherwise a generic "send failed" toast appears.
                    if (response != null && response.errors != null) {
                        ToastUtils.show(UnPasswordActivity.this, response.errors.message);
                    } else {
                        ToastUtils.show(UnPasswordActivity.this, "发送失败！");
                    }
                } else {
                    // Any status other than 1 shows the server's message, but the countdown still
                    // starts in both branches, so the button is locked for 60 seconds either way.
                    if (response.status != 1) {
                        ToastUtils.show(UnPasswordActivity.this, response.errors.message);
                        countDownTimer = new CodeCountDownTimer(60000, 1000);
                        countDownTimer.start();
                    } else {
                        ToastUtils.show(UnPasswordActivity.this, "发送成功！");
                        countDownTimer = new CodeCountDownTimer(60000, 1000);
                        countDownTimer.start();
                    }
                }
                break;
            case 1: {
                ApiResponse registerResponse = (ApiResponse) result;
                if (isDataEmpty(registerResponse)) {
                    ToastUtils.show(UnPasswordActivity.this, "请求失败！");
                } else {
                    if (registerResponse.status != 1) {
                        ToastUtils.show(UnPasswordActivity.this, registerResponse.errors.message);
                    } else {
                        ToastUtils.show(UnPasswordActivity.this, "修改成功！");
                        // Finishing after starting the confirmation screen removes this form from
                        // the back stack.
                        Intent intent = new Intent(this, UnPassWord2Activity.class);
                        startActivity(intent);
                        finish();
                    }
                }
            }
            break;
        }
        dismissProgress();
        return false;
    }

    /**
     * Locks the send-code button while the countdown runs and unlocks it when the countdown ends;
     * the 60000 ms total and 1000 ms interval are set by the caller in onModel.
     */
    class CodeCountDownTimer extends CountDownTimer {

        /**
         * @param millisInFuture    The number of millis in the future from the call
         *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
         *                          is called.
         * @param countDownInterval The interval along the way to receive
         *                          {@link #onTick(long)} callbacks.
         */
        public CodeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            sendCodeButton.setText("获取验证码");
            sendCodeButton.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            sendCodeButton.setTextSize(14);
            // Integer division floors the remaining time; for example 59999 ms shows 59 and 1500
            // ms shows 1.
            sendCodeButton.setText(millisUntilFinished / 1000 + "秒后重新发送");
            // Clickability is turned off again on every tick and turned back on only in onFinish.
            sendCodeButton.setClickable(false);
        }

    }
}
