/*
 * Shows one legal text, either the service agreement or the privacy policy, inside a WebView
 * created in code, chosen by the "form" intent extra. onCreate sets up the view and shows a
 * loading indicator. If an app secret is stored, it queues the content request through
 * ModelDispatcher straight away. Otherwise applyWindowFlags registers the device over OkHttp and
 * queues the same request only after registration succeeds. onModel loads the returned HTML into
 * the WebView, and the view is paused, resumed and destroyed along with the activity.
 */
package com.wellenia.lykj.tsfplatform.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.wellenia.lykj.tsfplatform.R;
import com.wellenia.lykj.tsfplatform.api.AppApi;
import com.wellenia.lykj.tsfplatform.api.GatewayApi;
import com.wellenia.lykj.tsfplatform.app.AppConfig;
import com.wellenia.lykj.tsfplatform.app.BaseActivity;
import com.wellenia.lykj.tsfplatform.cache.ModelDispatcher;
import com.wellenia.lykj.tsfplatform.model2.BaseModel;
import com.wellenia.lykj.tsfplatform.net.HttpExecutor;
import com.wellenia.lykj.tsfplatform.model.InfoResponse;
import com.wellenia.lykj.tsfplatform.model.RegisterTimeResponse;
import com.wellenia.lykj.tsfplatform.tools.CommonUtils;
import com.wellenia.lykj.tsfplatform.tools.DeviceUtils;
import com.wellenia.lykj.tsfplatform.tools.Logger;

import okhttp3.Response;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MultipartBody;
import okhttp3.Request;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import java.io.IOException;

/**
 * 用户注册协议页面
 */
public class RegisterProtocolActivity extends BaseActivity {

    /**
     * Read from the "form" extra and 0 when that extra is absent. Values 1 and 3 both go out under
     * action 1 and set the same title. Any other value queues no request and leaves the title as
     * the layout sets it.
     */
    private int formType = 0;//1、3-服务协议，2-隐私政策
    private WebView webView;
    private FrameLayout webContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article);

        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        formType = this.getIntent().getIntExtra("form", 0);
        findViewById(R.id.img_nav_back).setOnClickListener(this);
        findViewById(R.id.tv_nav_back).setOnClickListener(this);
        webContainer = (FrameLayout) findViewById(R.id.web_container);
        // The WebView is built here rather than inflated, and it is hosted in web_container, which
        // is why onDestroy detaches it from that container before destroying it.
        webView = new WebView(this);
        // Full width but wrap-content height, so the view's height follows its content;
        // ProtocolWebViewClient remeasures it after each page load.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        webView.getView().setLayoutParams(layoutParams);
        webContainer.addView(webView);

        webView.setWebViewClient(new ProtocolWebViewClient());
        webView.getSettings().setAllowFileAccess(false);// 禁止访问文件数据
        webView.getSettings().setDefaultTextEncodingName("UTF-8");//设置编码
        webView.getSettings().setDisplayZoomControls(false);//隐藏缩放按钮
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setBuiltInZoomControls(true);// 设置可以缩放
        webView.getSettings().setSupportZoom(true);// 设置可以缩放
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // Returning true consumes every long press, so the WebView's own long-press handling never
        // runs on this page.
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                return true;
            }
        });

        // dismissProgress is called from onModel, or when device registration does not succeed,
        // so the indicator stays up until one of those happens.
        showProgress(R.string.cmmn_msg_loading);
        //没有token重新请求
        boolean isValid = !TextUtils.isEmpty(AppConfig.getAppSecret()) && !"".equals(AppConfig.getAppSecret());
        // With a non-empty app secret the content request is queued at once. Without one,
        // applyWindowFlags first obtains and stores a secret and only then queues the request.
        if (isValid) {
            if (formType == 1) {//服务协议
                ModelDispatcher.enqueue(1, GatewayApi.requestServiceAgreement(), this);
            } else if (formType == 2) {//隐私政策
                ModelDispatcher.enqueue(2, GatewayApi.requestPrivacyPolicy(), this);
            } else if (formType == 3) {
                // Form 3 fetches the register protocol but reuses action 1, so onModel handles it
                // in the same branch as the service agreement.
                ModelDispatcher.enqueue(1, GatewayApi.requestRegisterProtocol(), this);
            }
        } else {
            applyWindowFlags();
        }

        if (formType == 1) //服务协议
        {
            tvTitle.setText("服务协议");
        } else if (formType == 2) //隐私政策
        {
            tvTitle.setText("隐私政策");
        } else if (formType == 3) {
            tvTitle.setText("服务协议");
        }
    }

    /**
     * 初始化设备码，数据
     */
    private void applyWindowFlags() {
        // Registers the device by posting its imei, device type and app version to the base URL.
        // On status 1 the returned register time is stored and turned into the app secret, and
        // then the same content request as onCreate is queued. Failures and other statuses are
        // logged and dismiss the loading indicator.
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        // Fixed form fields select the register action at the URL from AppApi.baseRequest(); the
        // parts that follow describe this device.
        builder.addFormDataPart("servlet", "gsystemAbroadApi");
        builder.addFormDataPart("method", "gsystemAbroad");
        builder.addFormDataPart("action", "register");
        builder.addFormDataPart("newappid", "YOUR_APP_ID");
        builder.addFormDataPart("imei", DeviceUtils.getImei(RegisterProtocolActivity.this));
        builder.addFormDataPart("type", DeviceUtils.getDeviceType());
        builder.addFormDataPart("version", DeviceUtils.getAppVersion());

        Logger.log("imei = " + Settings.System.getString(getContentResolver(), Settings.Secure.ANDROID_ID));
        Logger.log("type = " + DeviceUtils.getDeviceType());
        Logger.log("version = " + DeviceUtils.getAppVersion());
        Request request = new Request.Builder().url(AppApi.baseRequest()
                .getUrl())
                .post(builder.build()).build();

        Call call = HttpExecutor.getClient().newCall(request);
        // OkHttp's enqueue runs the call off the main thread and calls back on a worker thread, so
        // both callbacks post their UI work through a main-looper Handler.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

                Handler mainHandler = new Handler(Looper.getMainLooper());
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        Logger.log("divRegister onFailure");
                        dismissProgress();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read into a string here, on the worker thread, because an OkHttp
                // body can be consumed only once; only that string reaches the posted Runnable.
                final String body = response.body().string();
                Handler mainHandler = new Handler(Looper.getMainLooper());
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A body that is not JSON is logged and ends the flow without storing
                        // anything, so no content request follows.
                        if (!CommonUtils.isValidJson(body)) {
                            Logger.log("divRegister string = " + body);
                            dismissProgress();
                        } else {
                            GsonBuilder builder = new GsonBuilder();
                            // serializeNulls only affects writing JSON; parsing into
                            // RegisterTimeResponse is unchanged by it.
                            builder.serializeNulls();
                            Gson gson = builder.create();
                            String string2 = body;
                            Logger.log("string2 = " + string2);
                            RegisterTimeResponse registerTimeResponse = gson.fromJson(string2, RegisterTimeResponse.class);
                            if (null == registerTimeResponse) {
                                Logger.log("divRegister null");
                                dismissProgress();
                            } else {
                                // Only status 1 counts as success. The register time is saved,
                                // read back from AppConfig and passed to DeviceUtils.encodeSecret,
                                // and the result becomes the app secret that onCreate checks on
                                // later visits.
                                if (registerTimeResponse.status == 1) {
                                    AppConfig.setConfigDivTime(registerTimeResponse.registerTime);
                                    String divTime = AppConfig.getConfigDivTime();
                                    String stringExtra = DeviceUtils.encodeSecret(RegisterProtocolActivity.this, divTime);
                                    AppConfig.setAppSecret(stringExtra);
                                    // This is the same dispatch as in onCreate, so the page
                                    // continues as if the secret had existed from the start.
                                    if (formType == 1) {//服务协议
                                        ModelDispatcher.enqueue(1, GatewayApi.requestServiceAgreement(), RegisterProtocolActivity.this);
                                    } else if (formType == 2) {//隐私政策
                                        ModelDispatcher.enqueue(2, GatewayApi.requestPrivacyPolicy(), RegisterProtocolActivity.this);
                                    } else if (formType == 3) {
                                        ModelDispatcher.enqueue(1, GatewayApi.requestRegisterProtocol(), RegisterProtocolActivity.this);
                                    }

                                } else {
                                    // Any status other than 1 leaves the stored app secret
                                    // unchanged and only hides the indicator.
                                    dismissProgress();
                                }
                            }
                        }
                    }
                });
            }
        });

    }

    /**
     * Keeps every navigation inside this WebView and remeasures the view each time a page
     * finishes.
     */
    private class ProtocolWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            int size = 0;
            // Both specs are UNSPECIFIED, so the size of 0 sets no limit and the WebView measures
            // itself against the loaded content.
            int w = View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.UNSPECIFIED);
            int h = View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.UNSPECIFIED);
            webView.getView().measure(w, h);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.img_nav_back:
            case R.id.tv_nav_back:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {

        // The view is stopped and detached from web_container before its cache and history are
        // cleared and it is destroyed, so no destroyed WebView is left in the view hierarchy.
        webView.stopLoading();
        ((ViewGroup) webView.getParent()).removeView(webView);
        webView.removeAllViews();

        webView.clearCache(true);
        webView.clearHistory();
        webView.destroy();

        super.onDestroy();
    }

    @Override
    public boolean onModel(int action, BaseModel object) {
        // When the base class returns true for this response, only the indicator is dismissed and
        // no content is loaded.
        if (super.onModel(action, object)) {
            dismissProgress();
            return false;
        }

        switch (action) {
            case 0:
            case 1://服务协议
            case 2://隐私政策
                InfoResponse response = (InfoResponse) object;
                // Empty data leaves the WebView blank. Otherwise response.data.content is passed
                // through CommonUtils.formatRichText and loaded as UTF-8 HTML with about:blank as
                // its base URL.
                if (!isDataEmpty(response)) {
                    webView.loadDataWithBaseURL("about:blank", CommonUtils.formatRichText(response.data.content), "text/html", "utf-8", null);
                }
                dismissProgress();
                break;
        }

        dismissProgress();
        return false;
    }

    @Override
    protected void onPause() {
        // The WebView is paused before the activity pauses and resumed before it resumes, so it
        // follows the activity's lifecycle.
        webView.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        webView.onResume();
        super.onResume();
    }
}
