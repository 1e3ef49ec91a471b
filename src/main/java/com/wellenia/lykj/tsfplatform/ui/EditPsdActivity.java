/*
 * Changes the signed-in user's password. onClick checks that the old, new and repeated passwords
 * are filled in and that the two new entries match. submitPasswordChange then posts a multipart
 * form carrying the stored user name through the shared OkHttp client. The reply is read on
 * OkHttp's background thread and handled on the main looper. A non-empty data payload counts as
 * success and closes the screen; any other result shows the server's error message or a generic
 * failure toast.
 */
package com.wellenia.lykj.tsfplatform.ui;

import android.os.Bundle;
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
 * 描述：修改密码
 **/
public class EditPsdActivity extends BaseActivity {
    /**
     * The three inputs are read only when commit is pressed; nothing is checked as the user types.
     */
    private EditText oldPwdEdit;
    private EditText newPwdEdit;
    private EditText confirmPwdEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_psd);

        ((TextView) findViewById(R.id.tv_title)).setText("修改密码");

        // Back controls and commit all route to onClick.
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_back).setOnClickListener(this);
        findViewById(R.id.btn_commit).setOnClickListener(this);
        oldPwdEdit=(EditText) findViewById(R.id.edit_old);
        newPwdEdit=(EditText) findViewById(R.id.edit_new);
        confirmPwdEdit=(EditText) findViewById(R.id.edit_confirm);

    }

    /**
     * Sends the change directly rather than through ModelDispatcher, so the reply never reaches
     * onModel; newPwd and confirmPwd arrive already checked as equal.
     */
    private void submitPasswordChange(String oldPwd,String newPwd,String confirmPwd) {


        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);

        // Fixed routing parts, with a set to user_password_edit; ChangePhoneActivity sends the
        // same set except for that value.
        builder.addFormDataPart("s", "gsystemApi");
        builder.addFormDataPart("m", "gsystem");
        builder.addFormDataPart("a", "user_password_edit");
        builder.addFormDataPart("servlet", "gsystemAbroadApi");
        builder.addFormDataPart("method", "gsystemAbroad");
        builder.addFormDataPart("action", "gsyatem_api");

        builder.addFormDataPart("newappid", "YOUR_APP_ID");
        builder.addFormDataPart("newappsecret", AppConfig.getAppSecret());
        // The account is identified by the stored user name; both new entries go out as password
        // and repassword, and landip carries the device IP from DeviceUtils.
        builder.addFormDataPart("username", AppConfig.getUserName());
        builder.addFormDataPart("oldpassword",oldPwd);
        builder.addFormDataPart("password",newPwd);
        builder.addFormDataPart("repassword",confirmPwd);
        builder.addFormDataPart("landip", DeviceUtils.getIpAddress(this));

        // 构建请求
        Request.Builder requestBuilder = new Request.Builder();

        // 拼接地址
        requestBuilder.url(GatewayApi.requestPlainQuery().getUrl());
        // The form is posted to the plain query URL, not the root query URL used for the phone
        // change.
        requestBuilder.post(builder.build());
        final Request request = requestBuilder.build();

        // 发送请求获取结果
        HttpExecutor.getClient().newCall(request).enqueue(new Callback() {
            // OkHttp calls this on a background thread, so the toast is posted to the main looper.
            @Override
            public void onFailure(Call call, IOException e) {

                // 请求失败
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.show(EditPsdActivity.this, "修改失败!");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                // 请求成功
                final String body = response.body().string();
                Logger.log("string = " + body);

                // Reading the body happens above, on the callback thread; only the captured string
                // crosses to the main looper for parsing and toasts.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // 解析数据
                        if (!CommonUtils.isNotEmpty(body)) {
                            ToastUtils.show(EditPsdActivity.this, "修改失败!");
                        } else {
                            // A JsonParseException leaves mApiResponse null, which shares the
                            // generic failure path with an empty body.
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
                                ToastUtils.show(EditPsdActivity.this, "修改失败!");
                            } else {
                                // 当没有data数据时会提示错误
                                if (!isDataEmpty(mApiResponse)) {
                                    // 提交成功
                                    ToastUtils.show(EditPsdActivity.this, "修改成功!");
                                    // Only a successful change closes the screen; on failure the
                                    // entries stay for another try.
                                    finish();
                                } else {
                                    // With no data, the server's error message is shown if the
                                    // reply carries one.
                                    ApiResponse.ErrorInfo errors = mApiResponse.errors;
                                    if (errors != null) {
                                        // 提交失败
                                        ToastUtils.show(EditPsdActivity.this, errors.message);
                                    } else {
                                        ToastUtils.show(EditPsdActivity.this, "修改失败!");
                                    }
                                }
                            }
                        }
                    }
                });
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_back:
            case R.id.tv_back:
                finish();
                break;
            case R.id.btn_commit:
                String oldPwd=oldPwdEdit.getText().toString();
                String confirmNewPwd=confirmPwdEdit.getText().toString();
                String newPwd=newPwdEdit.getText().toString();
                // Checks run old, new, repeat, then equality, and the first failure toasts and
                // returns before super.onClick; for example new "abc1" with repeat "abc2" passes
                // the empty checks and stops at the mismatch.
                if (TextUtils.isEmpty(oldPwd)){
                    ToastUtils.show(EditPsdActivity.this,"请输入旧密码！");
                    return;
                }
                if (TextUtils.isEmpty(newPwd)){
                    ToastUtils.show(EditPsdActivity.this,"请输入新密码！");
                    return;
                }
                if (TextUtils.isEmpty(confirmNewPwd)){
                    ToastUtils.show(EditPsdActivity.this,"请再次输入新密码！");
                    return;
                }
                if (!newPwd.equals(confirmNewPwd)){
                    ToastUtils.show(EditPsdActivity.this,"两次密码不一致！");
                    return;
                }
                submitPasswordChange(oldPwd,newPwd,confirmNewPwd);
                break;
        }
        // Reached for back, a valid commit, or any view that matches no case.
        super.onClick(v);
    }
}
