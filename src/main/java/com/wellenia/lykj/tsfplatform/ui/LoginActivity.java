/*
 * Runs the phone-and-password sign-in screen. It fills the fields with stored credentials, checks
 * input on click, posts a multipart form through the shared OkHttp client and handles the reply on
 * the main thread. When no app secret is stored, onCreate first registers the device. A successful
 * registration stores the register time, derives and saves the secret, and queues a version check
 * under request code 0. onModel handles that check by offering an update dialog or, when stored
 * credentials exist, starting login automatically. A successful login saves the user's data in
 * AppConfig, binds the push account, records the sign-in and opens either the ID-card screen or
 * the main screen.
 */
package com.wellenia.lykj.tsfplatform.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.wellenia.lykj.tsfplatform.MyApplication;
import com.wellenia.lykj.tsfplatform.R;
import com.wellenia.lykj.tsfplatform.api.AppApi;
import com.wellenia.lykj.tsfplatform.api.GatewayApi;
import com.wellenia.lykj.tsfplatform.app.ActivityStack;
import com.wellenia.lykj.tsfplatform.app.AppConfig;
import com.wellenia.lykj.tsfplatform.app.BaseActivity;
import com.wellenia.lykj.tsfplatform.cache.ModelDispatcher;
import com.wellenia.lykj.tsfplatform.model2.BaseModel;
import com.wellenia.lykj.tsfplatform.net.HttpExecutor;
import com.wellenia.lykj.tsfplatform.model.RegisterTimeResponse;
import com.wellenia.lykj.tsfplatform.model.UserResponse;
import com.wellenia.lykj.tsfplatform.model.VersionResponse;
import com.wellenia.lykj.tsfplatform.frame.view.ToastUtils;
import com.wellenia.lykj.tsfplatform.tools.ApkUpdater;
import com.wellenia.lykj.tsfplatform.tools.CommonUtils;
import com.wellenia.lykj.tsfplatform.tools.DeviceUtils;
import com.wellenia.lykj.tsfplatform.tools.Logger;
import com.umeng.analytics.MobclickAgent;

import okhttp3.Response;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MultipartBody;
import okhttp3.Request;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import java.io.IOException;

/**
 * 登录模块
 */
public class LoginActivity extends BaseActivity {

    private RelativeLayout backLayout;
    private TextView backText;
    private EditText phoneEdit;
    private EditText passwordEdit;
    private TextView forgotPasswordText;
    private Button loginButton;
    private Button registerButton;
    /**
     * Read from the "type_view" extra in onCreate; 0, which is also the default when the extra is
     * absent, hides both back controls.
     */
    private int viewType = 0;
    /**
     * Holds the updater created when the user accepts the update dialog; it stays null until then.
     */
    private ApkUpdater mApkUpdate;

    /**
     * These credentials are shared by onCreate (stored values), onClick (typed values) and onModel
     * (automatic login after the version check); empty strings mean there is nothing to use.
     */
    private String phone = "";
    private String password2 = "";


    /**
     * 比较两个点分版本号：前者大返回1，相等返回0，否则返回-1
     */
    public static int VersionComparison(String str1, String str2){
        // Null or empty input throws here; segments that are empty or not decimal digits make
        // getValue throw NumberFormatException instead.
        if(str1==null||str1.length()==0||str2==null||str2.length()==0){
            throw new IllegalArgumentException("Invalid parameter!");
        }
        int index1=0;
        int index2=0;
        // Compares one segment at a time while both strings have characters left; each step reads
        // one number from each side and moves past its dot. Example: "1.2.10" vs "1.2.9" matches 1
        // and 2, then 10 > 9, so it returns 1.
        while(index1<str1.length()&&index2<str2.length()){
            int[] number1=getValue(str1,index1);
            int[] number2=getValue(str2,index2);
            if(number1[0]<number2[0]){
                return -1;
            }else if(number1[0]>number2[0]){
                return 1;
            }else{
                index1 = number1[1] + 1;
                index2 = number2[1] + 1;
            }
        }
        // Reached only when every compared segment was equal, and the side with text left is
        // larger. Example: "1.2" vs "1.2.0" ends with index1 4 (past length 3) and index2 4
        // (inside length 5), so it returns -1.
        if(index1 >= str1.length()&& index2 >=str2.length()){
            return 0;
        } else if (index1 < str1.length()) {
            return 1;
        }else{
            return -1;
        }
    }

    /**
     * 给定字符串和开始查询的位置，将下一个数字和结束的位置作为返回值返回
     * @param version 版本号
     * @param index 开始查询的位置
     * @return int[]{返回的数字,结束的位置}
     */
    public static int[] getValue(String version,int index){
        // Slot 0 holds the parsed number; slot 1 holds the index of the dot that ended it, or the
        // string length.
        int[] value_length=new int[2];
        StringBuilder sb=new StringBuilder();
        while(index<version.length()&&version.charAt(index)!='.'){
            sb.append(version.charAt(index));
            index++;
        }
        // An empty run, such as when index already sits on a dot or past the end, gives an empty
        // string, and parseInt throws.
        value_length[0] = Integer.parseInt(sb.toString());
        // The caller adds 1 to skip the dot. At the end of the string this moves the index past
        // the length, and the loop in VersionComparison treats that as finished.
        value_length[1] = index;
        return value_length;
    }

    @Override
    public void onClick(View v) {
        // Each case handles one control. The base class's onClick still runs afterwards, except
        // when a login check fails and returns early.
        switch (v.getId()) {
            case R.id.back_layout:
            case R.id.back_text:
                finish();
                break;
            case R.id.register_button:  /** 注册 **/
                startActivity(new Intent(this, Register2Activity.class));
                break;
            case R.id.login_button:  /** 登录 **/
                // The typed values overwrite the stored ones in the fields, so a later automatic
                // login in onModel would use them.
                phone = phoneEdit.getText().toString();
                password2 = passwordEdit.getText().toString();
                // Checks run in order: phone format first, then a non-empty password. Each failure
                // shows a toast and stops before the progress dialog opens.
                if (!CommonUtils.isValidPhone(phone)) {
                    ToastUtils.show(this, "请输入正确的手机号！");
                    return;
                }
                if (TextUtils.isEmpty(password2)) {
                    ToastUtils.show(this, "请输入密码！");
                    return;
                }
                // The progress dialog stays up until login's callback closes it after a network
                // error, a failed reply or a result.
                showProgress(R.string.loading);
                Logger.debug("password1 = ***");
                Logger.debug("phone1 = " + phone);
                login(phone, password2);
                break;
            case R.id.forgot_password_text: /** 忘记密码 **/
                startActivity(new Intent(this, UnPasswordActivity.class));
                break;
        }
        super.onClick(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        viewType = getIntent().getIntExtra("type_view", 0);
        TextView tv_title = (TextView)findViewById(R.id.tv_title);
        tv_title.setText("登录");
        // Credentials from the last successful login fill the fields and also feed the automatic
        // login in onModel.
        phone = AppConfig.getUserNameLogin();
        password2 = AppConfig.getPassWord();
        backLayout = (RelativeLayout) findViewById(R.id.back_layout);
        backLayout.setOnClickListener(this);
        backText = (TextView) findViewById(R.id.back_text);
        backText.setOnClickListener(this);
        if (viewType == 0) {
            backLayout.setVisibility(View.GONE);
            backText.setVisibility(View.GONE);
        }
        phoneEdit = (EditText) findViewById(R.id.phone_edit);
        if (!TextUtils.isEmpty(phone)) {
            phoneEdit.setText(phone);
        }
        passwordEdit = (EditText) findViewById(R.id.password_edit);
        if (!TextUtils.isEmpty(password2)) {
            passwordEdit.setText(password2);
        }
        forgotPasswordText = (TextView) findViewById(R.id.forgot_password_text);
        loginButton = (Button) findViewById(R.id.login_button);
        registerButton = (Button) findViewById(R.id.register_button);
        forgotPasswordText.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        registerButton.setOnClickListener(this);
        // tv1 and tv2 use this activity as their listener, but the switch in onClick has no case
        // for them, so only the base class's onClick acts on their clicks.
        findViewById(R.id.tv1).setOnClickListener(LoginActivity.this);
        findViewById(R.id.tv2).setOnClickListener(LoginActivity.this);
        Logger.debug("UserConfig.getAppSecret() = " + (TextUtils.isEmpty(AppConfig.getAppSecret()) ? "" : "***"));
        // Device registration runs only when no app secret is stored. It is the only path here
        // that leads to the version check and the automatic login.
        if (TextUtils.isEmpty(AppConfig.getAppSecret()) || "".equals(AppConfig.getAppSecret())) {
            registerDevice();
        }
    }

    // 连续按两次返回键就退出
    private long firstTime = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first event of a press counts, so holding the key down cannot count as both
        // presses.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            // firstTime starts at 0, so the first press always shows the hint. A second press
            // within 2000 ms closes every activity on the stack, then ends the process.
            if ((System.currentTimeMillis() - firstTime) > 2000) { //如果两次按键时间间隔大于2秒，则不退出
                ToastUtils.show(MyApplication.getContext(), "再按一次退出程序");
                firstTime = System.currentTimeMillis();//更新firstTime
            } else //两次按键小于2秒时，退出应用
            {
                ActivityStack.getInstance().finishAll();
                System.exit(0);
            }
            // The back key is consumed in both cases, so the base class never finishes this screen
            // from it.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onModel(int requestCode, BaseModel model)
    {
        // When the base class reports that it has handled the model, only the progress dialog is
        // closed and nothing below runs.
        if (super.onModel(requestCode, model)) {
            dismissProgress();
            return false;
        }
        switch (requestCode)
        {
            // Request code 0 is the version check queued by registerDevice after a successful
            // registration.
            case 0:
                VersionResponse versionInfo = (VersionResponse) model;
                if (isDataEmpty(versionInfo)) {
                    break;
                }
                String version = CommonUtils.getAppVersionName();
                if (versionInfo.version == null) {
                    break;
                }
                // The server version is the first argument, so 1 means the server is newer. A
                // malformed version string on either side throws here.
                int change = VersionComparison(versionInfo.version.versionName, version);
                if (change == 1) {  /** 服务端网络版本大于本地版本 **/
                    showNoticeDialog(versionInfo.version.downloadUrl, versionInfo.version.updateInfo);
                } else {  /** 服务端网络版本小于或等于本地版本 **/
                    // When no update is needed and both stored credentials are present, login
                    // starts without a tap.
                    if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(password2)) {
                        showProgress(R.string.loading);
                        login(phone, password2);
                    }
                }
        }
        return false;
    }

    /**
     * Builds a two-button dialog. The positive button creates an ApkUpdater for the given URL and
     * starts its download; the negative one only closes the dialog.
     */
    public void showNoticeDialog(final String url, String updateInfo)
    {
        /** 更新提示 **/
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("软件更新");
        builder.setMessage(updateInfo);
        builder.setPositiveButton("更新", new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                dialog.dismiss();
                mApkUpdate = new ApkUpdater(LoginActivity.this, url);
                mApkUpdate.startDownload();
            }
        });
        builder.setNegativeButton("稍后更新", new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * Posts the device registration form. A valid JSON reply with status 1 gives the register
     * time, from which the app secret is derived before the version check is queued.
     */
    private void registerDevice()
    {
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        builder.addFormDataPart("servlet", "gsystemAbroadApi");
        builder.addFormDataPart("method", "gsystemAbroad");
        builder.addFormDataPart("action", "register");
        builder.addFormDataPart("newappid", "YOUR_APP_ID");
        builder.addFormDataPart("imei", DeviceUtils.getImei(LoginActivity.this));
        builder.addFormDataPart("type", DeviceUtils.getDeviceType());
        builder.addFormDataPart("version", DeviceUtils.getAppVersion());

        Logger.debug("imei = " + DeviceUtils.getImei(LoginActivity.this));
        Logger.debug("type = " + DeviceUtils.getDeviceType());
        Logger.debug("version = " + DeviceUtils.getAppVersion());

        Request.Builder builder2 = new Request.Builder();
        builder2.url(AppApi.registerRequest().getUrl());
        builder2.post(builder.build());
        Request request = builder2.build();
        // enqueue runs the callbacks on an OkHttp worker thread, so each callback posts its work
        // to the main looper before touching the UI or dispatching models.
        HttpExecutor.getClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A failed registration is only logged. No secret is stored, and no version check
                // or automatic login follows.
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        Logger.debug("divRegister onFailure");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read on the worker thread because reading it is blocking I/O and can
                // be done only once.
                final String string = response.body().string();

                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Non-JSON replies, and replies with any status other than 1, are only
                        // logged and store no secret.
                        if (!CommonUtils.isValidJson(string)) {
                            Logger.debug("divRegister string = " + string);
                        } else {
                            GsonBuilder builder2 = new GsonBuilder();
                            builder2.serializeNulls();
                            Gson gson = builder2.create();
                            Logger.debug("string2 = " + string);
                            RegisterTimeResponse userInfo = gson.fromJson(string, RegisterTimeResponse.class);
                            if (userInfo == null) {
                                Logger.debug("divRegister null");
                            } else {
                                if (userInfo.status == 1)
                                {
                                    {
                                        // The register time must be stored first, because the
                                        // secret is derived from the value read back from
                                        // AppConfig.
                                        AppConfig.setConfigDivTime(userInfo.registerTime);
                                        String configDivTime = AppConfig.getConfigDivTime();
                                        String function = DeviceUtils.generateAppSecret(LoginActivity.this, configDivTime);
                                        /** 存储网络动态密钥 **/
                                        AppConfig.setAppSecret(function);
                                        /** 版本检查请求 **/
                                        ModelDispatcher.enqueue(0, AppApi.appUpdateRequest(), LoginActivity.this);
                                    }
                                }
                            }

                        }
                    }
                });
            }
        });
    }

    /**
     * Sends the login form with the stored app secret and the given credentials. The credentials
     * are saved only after the server answers with status 1.
     */
    private void login(final String user_phone, final String user_password)
    {
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        builder.addFormDataPart("s", "gsystemApi");
        builder.addFormDataPart("m", "gsystem");
        builder.addFormDataPart("a", "user_login");
        builder.addFormDataPart("servlet", "gsystemAbroadApi");
        builder.addFormDataPart("method", "gsystemAbroad");
        builder.addFormDataPart("action", "gsyatem_api");
        builder.addFormDataPart("newappid", "YOUR_APP_ID");
        // Sends the secret saved by registerDevice's success path.
        builder.addFormDataPart("newappsecret", AppConfig.getAppSecret());
        builder.addFormDataPart("username", user_phone);
        builder.addFormDataPart("password", user_password);
        // landip carries the device's local IP as reported by DeviceUtils.
        builder.addFormDataPart("landip", DeviceUtils.getLocalIp(LoginActivity.this));

        Request.Builder builder2 = new Request.Builder();
        builder2.url(GatewayApi.requestLogin().getUrl());
        builder2.post(builder.build());
        Request request = builder2.build();
        HttpExecutor.getClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Logger.debug("e = " + e.toString());
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.show(LoginActivity.this, "网络错误!");
                        dismissProgress();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String string = response.body().string();
                Logger.debug("登陆 string1 = " + string);
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A non-JSON body, or one that Gson maps to null, counts as a failed
                        // login.
                        if (!CommonUtils.isValidJson(string)) {
                            ToastUtils.show(LoginActivity.this, "登录失败!");
                            dismissProgress();
                        } else {
                            GsonBuilder builder2 = new GsonBuilder();
                            builder2.serializeNulls();
                            Gson gson = builder2.create();
                            UserResponse userInfo = gson.fromJson(string, UserResponse.class);
                            if (userInfo == null) {
                                ToastUtils.show(LoginActivity.this, "登录失败!");
                                dismissProgress();
                            } else {
                                Logger.debug("userInfo.status = " + userInfo.status);
                                // Status 1 means success; any other status shows the server's
                                // error message as the toast.
                                if (userInfo.status == 1) {
                                    // The data's message field is stored as the user id, which is
                                    // then used as the push account and the analytics sign-in id.
                                    AppConfig.setUserId(userInfo.data.message);
                                    AppConfig.setUserIdcard(userInfo.data.uid);
                                    AppConfig.setPassWord(user_password);
                                    AppConfig.setUserNameLogin(user_phone);
                                    AppConfig.setUserCityPhotoUrl(userInfo.data.userCityPhotoUrl);
                                    AppConfig.setUserName(userInfo.data.username);
                                    AppConfig.setTrueName(userInfo.data.trueName);
                                    AppConfig.setUserInformation(userInfo.data.userInformation);

                                    final String userId=userInfo.data.message;
                                    // Binding runs asynchronously. On success the id is written to
                                    // the "account" preferences; a failure is only logged and does
                                    // not stop navigation.
                                    PushServiceFactory.getCloudPushService().bindAccount(userId, new CommonCallback() {
                                        @Override
                                        public void onSuccess(String s) {
                                            SharedPreferences sp = getSharedPreferences("account", Context.MODE_PRIVATE);
                                            SharedPreferences.Editor editor = sp.edit();
                                            editor.putString("accountName",userId);
                                            editor.commit();
                                            Logger.info("@用户绑定账号 ：" + userId + " 成功");
                                        }
                                        @Override
                                        public void onFailed(String s, String s1) {
                                            Logger.info("@用户绑定账号 ：" + userId +" 失败，原因 ： " + s1);
                                        }
                                    });

                                    MobclickAgent.onProfileSignIn(userId);

                                    MobclickAgent.onEvent(LoginActivity.this,"denglu");

                                    Logger.debug("userInfo.certification = " + userInfo.data.certification);
                                    // Any certification value other than 1 opens the ID-card
                                    // screen with type_view 1 and keeps this screen on the stack.
                                    // Only a value of 1 opens MainActivity and finishes this
                                    // screen.
                                    if (userInfo.data.certification != 1)
                                    {
                                        Intent intent = new Intent(LoginActivity.this, IdCardActivity.class);
                                        intent.putExtra("type_view", 1);
                                        intent.putExtra("userName", user_phone);
                                        startActivity(intent);
                                    }
                                    else
                                    {
                                        Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                                        startActivity(intent);
                                        finish();
                                    }
                                    dismissProgress();
                                } else {
                                    Logger.debug("errors = " + userInfo.errors.message);
                                    ToastUtils.show(LoginActivity.this, userInfo.errors.message);
                                    dismissProgress();
                                }
                            }
                        }
                        // Runs after every branch, following that branch's own dismissal.
                        dismissProgress();
                    }
                });
            }
        });
    }

    /**
     * Answers true to the base class's isKickOutExempt check for this screen.
     */
    @Override
    protected boolean isKickOutExempt() {
        return true;
    }

}
