/*
 * Lets the signed-in user replace the phone number on their account in two round trips. The
 * send-code button checks the new number and asks the gateway, through ModelDispatcher, to send a
 * code. Its reply arrives in onModel, which starts a one-minute lockout timer on success. The
 * submit button checks the number and code, then submitPhoneChange posts a multipart form straight
 * through the shared OkHttp client and, on a status of 1, logs the user out. Network callbacks hop
 * back to the main looper before touching the UI, and onDestroy cancels any running timer so it
 * stops writing to the button.
 */
package com.wellenia.lykj.tsfplatform.ui;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.wellenia.lykj.tsfplatform.R;
import com.wellenia.lykj.tsfplatform.api.GatewayApi;
import com.wellenia.lykj.tsfplatform.app.AppConfig;
import com.wellenia.lykj.tsfplatform.app.BaseActivity;
import com.wellenia.lykj.tsfplatform.frame.view.ToastUtils;
import com.wellenia.lykj.tsfplatform.model.ApiResponse;
import com.wellenia.lykj.tsfplatform.model2.BaseModel;
import com.wellenia.lykj.tsfplatform.cache.ModelDispatcher;
import com.wellenia.lykj.tsfplatform.net.HttpExecutor;
import com.wellenia.lykj.tsfplatform.tools.CommonUtils;
import com.wellenia.lykj.tsfplatform.tools.DeviceUtils;
import com.wellenia.lykj.tsfplatform.tools.Logger;

import okhttp3.Response;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MultipartBody;
import okhttp3.Request;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import java.io.IOException;

/**
 * 描述：修改手机号
 **/


public class ChangePhoneActivity extends BaseActivity {

    /**
     * Also serves as the countdown display: SendCodeTimer rewrites its text and turns its
     * clickability off and on.
     */
    private TextView sendCodeButton;
    private EditText codeEdit;
    private EditText newPhoneEdit;
    private TextView currentPhoneText;
    /**
     * Set only after a code has been sent successfully; null before that and again after
     * onDestroy.
     */
    private SendCodeTimer countDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_changephone);


        ((TextView) findViewById(R.id.tv_title)).setText("更换手机号");

        // Both back controls route to onClick, which finishes the screen.
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_back).setOnClickListener(this);

        newPhoneEdit=(EditText) findViewById(R.id.edit_phone);
        CommonUtils.initEditText(newPhoneEdit);
        codeEdit=(EditText) findViewById(R.id.edit_code);
        CommonUtils.initEditText(codeEdit);
        sendCodeButton= (TextView) findViewById(R.id.send_code);
        currentPhoneText= (TextView) findViewById(R.id.tv_current_phone);
        sendCodeButton.setOnClickListener(this);
        // Shows the stored user name as the current number; the same value is sent as username_old
        // when the change is submitted.
        currentPhoneText.setText(AppConfig.getUserName());

        findViewById(R.id.btn_commit).setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // A validation failure returns before the trailing super.onClick, so the base handler sees
        // only clicks that pass their checks or match no case.
        switch (v.getId()) {
            case R.id.iv_back:
            case R.id.tv_back:
                finish();
                break;
            case R.id.btn_commit:
                String code=codeEdit.getText().toString();
                String phone=newPhoneEdit.getText().toString();
                // Checks run in the order empty number, malformed number, empty code, and the
                // first failure shows its toast and stops, so a number that isPhoneNumber rejects
                // never reaches the code check.
                if (TextUtils.isEmpty(phone)){
                    ToastUtils.show(ChangePhoneActivity.this,"请输入新手机号！");
                    return;
                }
                if (!CommonUtils.isPhoneNumber(phone)) {
                    ToastUtils.show(ChangePhoneActivity.this,"请输入正确的手机号！");
                    return;
                }
                if (TextUtils.isEmpty(code)){
                    ToastUtils.show(ChangePhoneActivity.this,"请输入验证码！");
                    return;
                }
                submitPhoneChange(phone,code);

                break;
            case R.id.send_code:
                String phone2=newPhoneEdit.getText().toString();
                // Only isPhoneNumber gates the send; there is no separate empty check on this
                // path.
                if (!CommonUtils.isPhoneNumber(phone2)) {
                    ToastUtils.show(ChangePhoneActivity.this,"请输入正确的手机号！");
                    return;
                }
                // The progress shown here is dismissed in onModel on every path.
                showProgress(R.string.loading);
                // Request code 0 tags this call so onModel can tell its reply apart; this activity
                // receives the result.
                ModelDispatcher.enqueue(0, GatewayApi.requestSendMessage(phone2), this);
                break;
        }
        super.onClick(v);
    }

    /**
     * 计时器
     */
    class SendCodeTimer extends CountDownTimer {

        /**
         * Both arguments are milliseconds; onModel passes 60000 and 1000 for a one-minute lockout
         * that ticks once a second.
         */
        public SendCodeTimer(long millisInFuture,long countDownInterval){
            super(millisInFuture,countDownInterval);
        }

        /**
         * Restores the label and lets the button be pressed again once the countdown runs out.
         */
        @Override
        public void onFinish() {
            sendCodeButton.setText("获取验证码");
            sendCodeButton.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            sendCodeButton.setTextSize(14);
            // Integer division drops the fraction, so a remaining 59400 ms shows as 59;
            // clickability is set to false on every tick, keeping repeat sends blocked until
            // onFinish.
            sendCodeButton.setText(millisUntilFinished/1000+"秒后重新发送");
            sendCodeButton.setClickable(false);
        }
    }


    @Override
    protected boolean isKickOutExempt() {
        // Answers true to the base class's isKickOutExempt hook for this screen.
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops further onTick and onFinish calls from writing to the button after the
        // activity is destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Override
    public boolean onModel(int requestCode, BaseModel baseModel) {
        // When the base class handles the model itself, only the progress is dismissed and the
        // code-0 branch is skipped.
        if (super.onModel(requestCode, baseModel)) {
            dismissProgress();
            return false;
        }
        if (requestCode == 0) {
            // The cast assumes the reply for request code 0 is an ApiResponse.
            ApiResponse response = (ApiResponse) baseModel;
            // An empty reply shows the server's error message when there is one, otherwise a
            // generic failure; the null check on response guards the read of errors.
            if (isDataEmpty(response)) {
                if (response != null && response.errors != null) {
                    // Concatenating with an empty string hands the toast a String, which reads
                    // null when message is null.
                    ToastUtils.show(this, "" + response.errors.message);
                } else {
                    ToastUtils.show(this, "发送失败！");

                }
            } else {
                ToastUtils.show(this, "发送成功！");
                // A fresh timer starts only after a successful send, and its ticks keep the button
                // disabled.
                countDownTimer = new SendCodeTimer(60000, 1000);
                countDownTimer.start();
            }
        }
        dismissProgress();
        return false;
    }


    /**
     * Builds and sends the change request directly rather than through ModelDispatcher, so its
     * reply is handled in the callback below and never reaches onModel.
     */
    private void submitPhoneChange(final String phone,String code) {


        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);

        // The parts from s through action are fixed routing values, with a set to username_change.
        builder.addFormDataPart("s", "gsystemApi");
        builder.addFormDataPart("m", "gsystem");
        builder.addFormDataPart("a", "username_change");
        builder.addFormDataPart("servlet", "gsystemAbroadApi");
        builder.addFormDataPart("method", "gsystemAbroad");
        builder.addFormDataPart("action", "gsyatem_api");

        builder.addFormDataPart("newappid", "YOUR_APP_ID");
        builder.addFormDataPart("newappsecret", AppConfig.getAppSecret());
        // The new number comes from the checked edit text and the old one from the stored user
        // name; regip carries the device IP address read by DeviceUtils.
        builder.addFormDataPart("username_new",phone);
        builder.addFormDataPart("username_old",AppConfig.getUserName());
        builder.addFormDataPart("verificate",code);
        builder.addFormDataPart("regip", DeviceUtils.getIpAddress(this));

        // 构建请求
        Request.Builder requestBuilder = new Request.Builder();

        // 拼接地址
        requestBuilder.url(GatewayApi.requestRootQuery().getUrl());
        // Posting the multipart body makes this a form-data POST to the root query URL.
        requestBuilder.post(builder.build());
        final Request request = requestBuilder.build();

        // 发送请求获取结果
        HttpExecutor.getClient().newCall(request).enqueue(new Callback() {
            // OkHttp runs both callbacks on a background thread, so each one posts its UI work to
            // the main looper.
            @Override
            public void onFailure(Call call, IOException e) {

                // 请求失败
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.show(ChangePhoneActivity.this, "提交失败!");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                // 请求成功
                final String body = response.body().string();
                // The body has been read in full on the callback thread; only the captured string
                // crosses to the main looper.
                Logger.log("string = " + body);

                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // 解析数据
                        if (!CommonUtils.isNotEmpty(body)) {
                            ToastUtils.show(ChangePhoneActivity.this, "提交失败!");

                        } else {
                            // A JsonParseException leaves the result null, so malformed JSON falls
                            // into the same failure toast as an empty body.
                            GsonBuilder gson = new GsonBuilder();
                            gson.serializeNulls();
                            ApiResponse mApiResponse;
                            try {
                                mApiResponse = gson.create().fromJson(body, ApiResponse.class);
                            } catch (JsonParseException e) {
                                mApiResponse = null;
                            }
                            if (mApiResponse == null) {
                                // 提交失败
                                ToastUtils.show(ChangePhoneActivity.this, "提交失败!");
                            } else {
                                // Success here is judged by status 1 alone, unlike the send-code
                                // reply, which goes through isDataEmpty.
                                if (mApiResponse.status == 1) {
                                    // 提交成功
                                    ToastUtils.show(ChangePhoneActivity.this, "修改成功!");
                                    // Logging out follows the success toast at once, ending the
                                    // session under the old user name.
                                    AppConfig.logout(ChangePhoneActivity.this);
                                } else if (mApiResponse.errors != null) {
                                    // 提交失败
                                    ToastUtils.show(ChangePhoneActivity.this,mApiResponse.errors.message);
                                } else {
                                    ToastUtils.show(ChangePhoneActivity.this, "提交失败!");
                                }
                            }
                        }
                    }
                });
            }
        });
    }


}
