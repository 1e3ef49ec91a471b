/*
 * Second registration step: collects name, ID card number, phone, SMS code and password, checks
 * them in a fixed order, then posts them as a multipart form straight to the gateway root URL
 * through the shared OkHttp client. The SMS code is requested separately through ModelDispatcher
 * under loader 0, and a successful reply in onModel starts SendCodeTimer, which disables the code
 * button for about a minute. Registration replies arrive on an OkHttp thread and are posted to the
 * main looper before any toast, saved user data or jump to UserInfoActivity. onDestroy cancels any
 * running timer.
 */
package com.wellenia.lykj.tsfplatform.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.wellenia.lykj.tsfplatform.R;
import com.wellenia.lykj.tsfplatform.api.GatewayApi;
import com.wellenia.lykj.tsfplatform.app.AppConfig;
import com.wellenia.lykj.tsfplatform.app.BaseActivity;
import com.wellenia.lykj.tsfplatform.net.HttpExecutor;
import com.wellenia.lykj.tsfplatform.cache.ModelDispatcher;
import com.wellenia.lykj.tsfplatform.model2.BaseModel;
import com.wellenia.lykj.tsfplatform.frame.view.ToastUtils;
import com.wellenia.lykj.tsfplatform.model.ApiResponse;
import com.wellenia.lykj.tsfplatform.tools.CommonUtils;
import com.wellenia.lykj.tsfplatform.tools.DeviceUtils;
import com.wellenia.lykj.tsfplatform.tools.Logger;

import com.google.gson.GsonBuilder;
import okhttp3.Response;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MultipartBody;
import okhttp3.Request;

import java.io.IOException;

/**
 * 注册
 */
public class Register2Activity extends BaseActivity {
    /**
     * Form inputs, read again on each click; onCreate gives the phone, ID card and code inputs the
     * special-character filter.
     */
    private EditText nameInput;
    private EditText phoneInput;
    private EditText idCardInput;
    private EditText codeInput;
    private EditText passwordInput;
    private CheckBox agreementBox;
    private TextView registerProtocolLink;
    /**
     * The code_btn view; SendCodeTimer rewrites its label and clickability during the countdown.
     */
    private TextView sendCodeButton;

    @Override
    public void onClick(View v) {
        // A failed check returns early and skips the super.onClick call at the end; every other
        // path reaches it, including views with no case here such as code_text and
        // select_text_gongren.
        switch (v.getId()) {
            case R.id.back_layout:
            case R.id.back_text: {
                finish();
                break;
            }
            case R.id.code_btn: {
                // Only the phone is checked before a code is requested; the request uses loader 0,
                // which onModel handles.
                String phone = phoneInput.getText().toString();
                if (!CommonUtils.isValidPhone(phone)) {
                    ToastUtils.show(this, "请输入正确的手机号！");
                    return;
                }
                showProgress(R.string.tips_sending);
                ModelDispatcher.enqueue(0, GatewayApi.requestSendMessage(phone), this);
                break;
            }
            case R.id.sign_text: {
                String name = nameInput.getText().toString();
                String idCard = idCardInput.getText().toString();
                String code = codeInput.getText().toString();
                String password = passwordInput.getText().toString();
                String phone = phoneInput.getText().toString();
                // Checks run in a fixed order and stop at the first failure with a single toast:
                // name present, ID card present and valid, phone present and valid, code present,
                // password present, agreement ticked.
                if (TextUtils.isEmpty(name)) {
                    ToastUtils.show(this, "请输入您的姓名！");
                    return;
                }
                if (TextUtils.isEmpty(idCard)) {
                    ToastUtils.show(this, "请输入您的身份证号！");
                    return;
                }
                if (!CommonUtils.isValidIdCard(idCard)) {
                    ToastUtils.show(this, "请输入正确的身份证号！");
                    return;
                }
                if (TextUtils.isEmpty(phone)) {
                    ToastUtils.show(this, "请输入手机号！");
                    return;
                }
                if (!CommonUtils.isValidPhone(phone)) {
                    ToastUtils.show(this, "请输入正确的手机号！");
                    return;
                }
                if (TextUtils.isEmpty(code)) {
                    ToastUtils.show(this, "请输入验证码！");
                    return;
                }
                if (TextUtils.isEmpty(password)) {
                    ToastUtils.show(this, "请输入密码！");
                    return;
                }
                if (!agreementBox.isChecked()) {
                    ToastUtils.show(this, "请阅读用户注册协议！");
                    return;
                }
//                注册
                registerUser(name, idCard, phone, password, code);
                break;
            }
            case R.id.select_text_gongsi: {
                // Both cases open RegisterProtocolActivity and differ only in the "form" extra: 2
                // here, 3 for the protocol link.
                Intent intent = new Intent(this, RegisterProtocolActivity.class);
                intent.putExtra("form", 2);
                startActivity(intent);
                break;
            }
            case R.id.register_protocol_link: {//跳转 注册协议页面
                Intent intent = new Intent(this, RegisterProtocolActivity.class);
                intent.putExtra("form", 3);
                startActivity(intent);
                break;
            }

            default:
                break;
        }
        super.onClick(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register2);
        ((TextView) findViewById(R.id.title_text)).setText("注册");
        findViewById(R.id.back_layout).setOnClickListener(this);
        findViewById(R.id.back_text).setOnClickListener(this);
        findViewById(R.id.select_text_gongsi).setOnClickListener(this);

        nameInput = findViewById(R.id.name_input);
        phoneInput = findViewById(R.id.phone_input);
        // The filter goes on the phone, ID card and code inputs, not on name or password.
        CommonUtils.applySpecialCharFilter(phoneInput);
        idCardInput = findViewById(R.id.id_card_input);
        CommonUtils.applySpecialCharFilter(idCardInput);
        codeInput = findViewById(R.id.code_input);
        CommonUtils.applySpecialCharFilter(codeInput);
        passwordInput = findViewById(R.id.password_input);
        agreementBox = findViewById(R.id.agreement_box);
        registerProtocolLink = findViewById(R.id.register_protocol_link);
        registerProtocolLink.setOnClickListener(this);
        // Kept in a field so the countdown can change its label; the other views registered below
        // share this activity as their listener.
        sendCodeButton = findViewById(R.id.code_btn);
        findViewById(R.id.code_btn).setOnClickListener(this);
        findViewById(R.id.code_text).setOnClickListener(this);
        findViewById(R.id.sign_text).setOnClickListener(this);
        findViewById(R.id.select_text_gongren).setOnClickListener(this);
    }

    @Override
    protected boolean isKickOutExempt() {
        return true;
    }

    /**
     * Empty override: results are ignored and the base class implementation is not called.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    protected void onDestroy() {
        // A running countdown is cancelled so its onTick and onFinish can no longer touch the
        // button once the activity is gone, and the field is cleared.
        super.onDestroy();
        if (codeTimer != null) {
            codeTimer.cancel();
            codeTimer = null;
        }
    }

    @Override
    public boolean onModel(int loader, BaseModel model) {
        // When the base class reports that it handled the model, only the progress indicator is
        // cleared.
        if (super.onModel(loader, model)) {
            dismissProgress();
            return false;
        }
        switch (loader) {
            case 0:
                // Loader 0 is the SMS code request. When isDataEmpty holds, the server's error
                // message is shown if there is one; the "" prefix turns a null message into the
                // text null instead of passing null.
                ApiResponse paramsResponse = (ApiResponse) model;
                if (isDataEmpty(paramsResponse)) {
                    if (paramsResponse != null && paramsResponse.errors != null) {
                        ToastUtils.show(this, "" + paramsResponse.errors.message);
                    } else {
                        ToastUtils.show(this, "发送失败！");
                    }
                } else {
                    ToastUtils.show(this, "发送成功！");
                    // 60000 ms in total with a 1000 ms interval gives about one tick per second
                    // for a minute, and the button stays disabled until onFinish.
                    codeTimer = new SendCodeTimer(60000, 1000);
                    codeTimer.start();
                }
                break;
            default:
                break;
        }
        // After the base-class check, every path dismisses the progress indicator here.
        dismissProgress();
        return false;
    }

    private void registerUser(String username, String idcard, String phone, String password, String verify_code) {
        // Builds a multipart form body: the fixed fields s, m, a, servlet, method and action,
        // newappid, newappsecret from AppConfig, and the user's values; the phone number goes in
        // as username, and regip carries the address from DeviceUtils.
        MultipartBody.Builder body = new MultipartBody.Builder();
        body.setType(MultipartBody.FORM);
        body.addFormDataPart("s", "gsystemApi");
        body.addFormDataPart("m", "gsystem");
        body.addFormDataPart("a", "register");
        body.addFormDataPart("servlet", "gsystemAbroadApi");
        body.addFormDataPart("method", "gsystemAbroad");
        body.addFormDataPart("action", "gsyatem_api");
        body.addFormDataPart("newappid", "YOUR_APP_ID");
        body.addFormDataPart("newappsecret", AppConfig.getAppSecret());
        body.addFormDataPart("idcard", idcard);
        body.addFormDataPart("realname", username);
        body.addFormDataPart("username", phone);//手机登录
        body.addFormDataPart("password", password);
        body.addFormDataPart("verificate", verify_code);
        body.addFormDataPart("regip", DeviceUtils.getIpAddress(this));

        Request.Builder requestBuilder = new Request.Builder();
        //request Body传参
        requestBuilder.url(GatewayApi.requestRootQuery().getUrl());
        requestBuilder.post(body.build());
        Request request = requestBuilder.build();

        // enqueue runs the call asynchronously; both callbacks run on an OkHttp worker thread, so
        // every toast and UI change is posted to the main looper.
        HttpExecutor.getClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.show(Register2Activity.this, "注册失败!");

                    }
                });

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read here on the worker thread; string() consumes it, so it can be
                // read only once, and the Runnable captures the final copy.
                String str = response.body().string();
                Logger.debug("string = " + str);
                final String body = str;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // Text that isn't JSON, a null parse or a status other than 1 each end in
                        // a failure toast; the server's error message is used when errors is
                        // present.
                        if (!CommonUtils.isValidJson(body)) {
                            ToastUtils.show(Register2Activity.this, "注册失败!");
                        } else {
                            GsonBuilder jsonParser = new GsonBuilder();
                            jsonParser.serializeNulls();
                            ApiResponse loginResponse = jsonParser.create().fromJson(body, ApiResponse.class);
                            if (loginResponse == null) {
                                ToastUtils.show(Register2Activity.this, "注册失败!");
                            } else {
                                // On status 1 the returned uid and the phone number are saved as
                                // user id and user name, UserInfoActivity opens with type_view 1,
                                // and this screen finishes so Back does not return to the filled
                                // form.
                                if (loginResponse.status == 1) {
                                    ToastUtils.show(Register2Activity.this, "注册成功!");
//                                    保存用户信息，（手机号+uid）
                                    AppConfig.setUserId(loginResponse.uid);
                                    AppConfig.setUserName(phone);
                                    //进入完善资料页面
                                    Intent intent = new Intent(Register2Activity.this, UserInfoActivity.class);
                                    intent.putExtra("type_view", 1);//自定义key,value
                                    startActivity(intent);
                                    finish();
                                } else if (loginResponse.errors != null) {
                                    ToastUtils.show(Register2Activity.this, loginResponse.errors.message);
                                } else {
                                    ToastUtils.show(Register2Activity.this, "注册失败!");
                                }
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * Null until a code is sent successfully; set in onModel and cleared in onDestroy.
     */
    private Register2Activity.SendCodeTimer codeTimer;

    /**
     * Countdown shown on the code button after each successful send.
     */
    class SendCodeTimer extends CountDownTimer {

        /**
         * @param millisInFuture    　　millisInFuture表示以毫秒为单位 倒计时的总数
         *                          　　例如 millisInFuture=1000 表示1秒
         * @param countDownInterval 　　countDownInterval表示 间隔 倒计时 的间隔
         *                          　　例如 countDownInterval =1000 表示每1000毫秒减一
         */

        public SendCodeTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        //        完成时触发事件
        @Override
        public void onFinish() {
            // When the countdown ends, restores the label and makes the button clickable again.
            sendCodeButton.setText("获取验证码");
            sendCodeButton.setClickable(true);
        }

        //        倒计时中触发事件
        @Override
        public void onTick(long millisUntilFinished) {
            // Each tick shows the whole seconds left by integer division, for example 42700 ms
            // left shows 42 before the resend text, and keeps the button unclickable.
            sendCodeButton.setTextSize(14f);
            sendCodeButton.setText(millisUntilFinished / 1000 + "秒后重新发送");
            sendCodeButton.setClickable(false);
        }
    }
}
