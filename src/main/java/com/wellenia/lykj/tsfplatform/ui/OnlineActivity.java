/*
 * Hosts a web page inside a full-screen QbSdk WebView and lets that page call native features
 * through a JavaScript bridge named JSInterface. On create it asks for storage, camera and
 * location permissions, builds the WebView, and loads either the raw URL from the intent or that
 * URL with the user id appended. Bridge calls open other screens, read and write preferences, and
 * start photo or document picking. Picker results come back through onActivityResult, are uploaded
 * as multipart posts with OkHttp, and the returned file URL is pushed back into the page with
 * javascript: calls. The field trustedPage is set by the page-start callback and read by the
 * bridge's token and cache methods, so those answer only while the current page's host matches the
 * host of the loaded URL.
 */
package com.wellenia.lykj.tsfplatform.ui;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.donkingliang.imageselector.utils.ImageSelector;
import com.donkingliang.imageselector.utils.UriUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.tencent.smtt.export.external.interfaces.ConsoleMessage;
import com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.wellenia.lykj.tsfplatform.MyApplication;
import com.wellenia.lykj.tsfplatform.R;
import com.wellenia.lykj.tsfplatform.api.AppApi;
import com.wellenia.lykj.tsfplatform.app.AppConfig;
import com.wellenia.lykj.tsfplatform.app.BaseActivity;
import com.wellenia.lykj.tsfplatform.net.HttpExecutor;
import com.wellenia.lykj.tsfplatform.net.NetworkUtils;
import com.wellenia.lykj.tsfplatform.frame.view.ToastUtils;
import com.wellenia.lykj.tsfplatform.imagewatcher.ImageWatcherActivity;
import com.wellenia.lykj.tsfplatform.model.FileResponse2;
import com.wellenia.lykj.tsfplatform.photo.FileHomeActivity;
import com.wellenia.lykj.tsfplatform.photo.PhotoCropper;
import com.wellenia.lykj.tsfplatform.photo.PhotoUtils;
import com.wellenia.lykj.tsfplatform.tools.CommonUtils;
import com.wellenia.lykj.tsfplatform.tools.DownloadService;
import com.wellenia.lykj.tsfplatform.tools.Logger;
import com.wellenia.lykj.tsfplatform.tools.SoftInputResizer;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import top.zibin.luban.Luban;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Request code 21 is used only for the permission prompt in onCreate; onRequestPermissionsResult
 * acts only on code 18, so no follow-up step runs for it.
 */
public class OnlineActivity extends BaseActivity {
    /**
     * 获取权限标识
     */
    public static final int REQUEST_FILE = 21;

    /**
     * Created in onCreate; holds the WebView as its first child, and showErrorPage relies on that
     * order.
     */
    private FrameLayout webContainer;
    /**
     * Built in code rather than inflated, so the SDK settings in onCreate are applied before it
     * exists.
     */
    private WebView webView;
    private ProgressBar progressBar;
    /**
     * Raw "URL" intent extra; the address actually loaded is kept in load.
     */
    private String url;
    /**
     * Inflated lazily by applyWindowFlags and reused for every later error.
     */
    private View errorView;
    private OnlineActivity activity = this;
    /**
     * Last parsed server reply from either upload path; written on the main thread inside the
     * response handlers.
     */
    private FileResponse2 uploadResult;
    private List<String> selectedImages = new ArrayList<>();
    private JsBridge jsBridge;
    /**
     * A value of 1 loads url verbatim; any other value appends the user id as a query parameter.
     */
    private int fromType = 0;
    /**
     * Menu type remembered by checkPhotoPermission so the permission result can reopen the same
     * menu: 0 shows all choices, 1 camera only, 2 document only.
     */
    private int photoType = 0;
    /**
     * Volatile because it is written from the page-start callback and read by bridge methods,
     * which may run off the UI thread.
     */
    private volatile boolean trustedPage = true;
    /**
     * Full address handed to loadUrl; isTrustedUrl compares each new page's host against this one.
     */
    public String load = "";

    /**
     * Compresses the bitmap to JPEG into an in-memory stream, inserts the bitmap into the
     * MediaStore image collection with the title "Title", and parses the returned string into a
     * Uri.
     */
    public Uri getImageUri(Context inContext, Bitmap inImage) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "Title", null);
        return Uri.parse(path);
    }

    /**
     * Dispatches results by request code: 999 from the identity screen, 19 from the image
     * selector, 104 from the document browser, 1001 to start cropping. Each case needs a non-null
     * intent, and the base class is called last in every path but the early return for a bad
     * image.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        Logger.debug("requestCode = " + requestCode + ",resultCode = " + resultCode);
        // Only a status of exactly 1 is forwarded to the page; other values and a missing extra
        // (read as 0) are dropped.
        if (requestCode == 999 && intent != null) {
            int status = intent.getIntExtra("status", 0);
            if (status == 1) {
                setStatus(status);
            }
        }
        if (intent != null) {
            switch (requestCode) {
                // The selector returns paths under "select_result"; only the first is used,
                // because every selector started here is single-select or camera-only.
                case 19:
                    selectedImages = intent.getStringArrayListExtra("select_result");
                    intent.getBooleanExtra("is_camera_image", false);
                    if (selectedImages.size() > 0) {
                        // The file path must map to a content Uri; if the media store has no entry
                        // for it, null comes back and the user is asked to pick again.
                        Uri uri = UriUtils.getImageContentUri(this, selectedImages.get(0));
                        if (uri == null) {
                            ToastUtils.show(this, "选择图片失败，请重新选择！");
                            return;
                        }
                        showProgress(R.string.app_commiting);
                        // The upload starts one second later on the main looper, with the progress
                        // dialog already showing during the wait.
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                uploadImage(uri);
                            }
                        }, 1000);
                    } else {
                        ToastUtils.show(this, "选择图片失败，请重新选择！");
                    }
                    break;
                // The document browser returns a JSON array of paths under "files". Entries are
                // appended with no separator, so for ["/a/report.docx"] the result is
                // "/a/report.docx"; with two entries the two paths would run together into a
                // single string.
                case 104:
                    try {
                        if (!TextUtils.isEmpty(intent.getStringExtra("files"))) {
                            JSONArray array = new JSONArray(intent.getStringExtra("files"));
                            StringBuilder stringBuilder = new StringBuilder();
                            for (int i = 0, length = array.length(); i < length; i++) {
                                stringBuilder.append(array.get(i));
                            }
                            uploadFile(stringBuilder.toString());
                        }
                    } catch (JSONException e) {
                        Logger.debug("e：" + e.toString());
                    }
                    break;
                // Crop is started only when the picker reported RESULT_OK and the data Uri is
                // forwarded unchanged.
                case 1001:
                    if (resultCode == RESULT_OK) {
                        Uri data = intent.getData();
                        PhotoCropper.startCrop(this, data);
                    }
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online);
        url = getIntent().getStringExtra("URL");
        fromType = getIntent().getIntExtra("fromType", 0);
        // If any of the five permissions is missing, all five are requested together under code
        // 21.
        if (ContextCompat.checkSelfPermission(OnlineActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(OnlineActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(OnlineActivity.this, Manifest.permission.CAMERA)
                        != PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(OnlineActivity.this, Manifest.permission.ACCESS_FINE_LOCATION)
                        != PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(OnlineActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION)
                        != PackageManager.PERMISSION_GRANTED) {
            // Both branches request the same set; the second only adds a toast first, for the case
            // where the system reports that a rationale should be shown for at least one
            // permission.
            if (!ActivityCompat.shouldShowRequestPermissionRationale(OnlineActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE)
                    && !ActivityCompat.shouldShowRequestPermissionRationale(OnlineActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    && !ActivityCompat.shouldShowRequestPermissionRationale(OnlineActivity.this, Manifest.permission.CAMERA)
                    && !ActivityCompat.shouldShowRequestPermissionRationale(OnlineActivity.this, Manifest.permission.ACCESS_FINE_LOCATION)
                    && !ActivityCompat.shouldShowRequestPermissionRationale(OnlineActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                ActivityCompat.requestPermissions(OnlineActivity.this,
                        new String[]{
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.CAMERA,
                                Manifest.permission.ACCESS_FINE_LOCATION,
                                Manifest.permission.ACCESS_COARSE_LOCATION
                        }, REQUEST_FILE);
            } else {
                ToastUtils.show(OnlineActivity.this, "您已禁止该权限，需要重新开启");
                ActivityCompat.requestPermissions(OnlineActivity.this,
                        new String[]{
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.CAMERA,
                                Manifest.permission.ACCESS_FINE_LOCATION,
                                Manifest.permission.ACCESS_COARSE_LOCATION
                        }, REQUEST_FILE);
            }
        }
        progressBar = findViewById(R.id.progress_bar);
        // On API 29 and above, when the installed TBS core version is below the given threshold,
        // the SDK is told to use the system WebView instead.
        if (Build.VERSION.SDK_INT >= 29) {
            if (QbSdk.getTbsVersion(this) < 45114) {
                QbSdk.forceSysWebView();
            }
        }
        // Loader options are passed to the SDK before the WebView is constructed below, so they
        // take effect for it.
        HashMap<String, Object> map = new HashMap<>();
        map.put("use_speedy_classloader", true);
        map.put("use_dexloader_service", true);
        QbSdk.initTbsSettings(map);
        webContainer = findViewById(R.id.web_container);
        // Added to the container first so it sits at child index 0, which showErrorPage keeps
        // while removing anything above it.
        webView = new WebView(this);
        webContainer.addView(webView);
        // 启用Js
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setAllowContentAccess(true);
        webView.getSettings().setAppCacheEnabled(false);
        // Together with the disabled app cache, each load goes to the network instead of cached
        // copies.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setGeolocationEnabled(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setBlockNetworkImage(false);

        WebView.getCrashExtraMessage(this);
        // Compatibility mode lets an HTTPS page load some HTTP subresources such as images on
        // Lollipop and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        jsBridge = new JsBridge(this);
        // Registered before loadUrl so the first page can already reach window.JSInterface.
        webView.addJavascriptInterface(jsBridge, "JSInterface");
        if (fromType == 1) {
            load = url;
        } else {
            load = url + "?userid=" + AppConfig.getUserId();
        }
        Logger.debug("load = " + load);
        // Empty only when fromType is 1 and the intent URL is missing or empty; the screen then
        // closes without loading anything.
        if (TextUtils.isEmpty(load)) {
            ToastUtils.show(this, "打开失败！");
            finish();
            return;
        }
        // The long-press handler must be attached to the WebView that is about to load.
        initImageLongClick();
        webView.loadUrl(load);
        webView.setWebViewClient(new WebViewClient() {

            // Newer overload: any URL containing "tel:" opens the dialer with the text after the
            // last colon, so "tel:123456" dials "123456"; other URLs fall to the default handling.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    Logger.info("打电话的1连接href_url=" + request.getUrl());
                    if (request.getUrl() != null && request.getUrl().toString().contains("tel:")) {
                        String tel = request.getUrl().toString()
                                .substring(request.getUrl().toString().lastIndexOf(":") + 1);
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel));
                        startActivity(intent);
                        return true;
                    }
                }
                return super.shouldOverrideUrlLoading(view, request);
            }

            // Legacy error callback: only DNS failure, connection failure and timeout swap in the
            // custom error page; other error codes leave the WebView as it is.
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                if (errorCode == ERROR_HOST_LOOKUP || errorCode == ERROR_CONNECT || errorCode == ERROR_TIMEOUT) {
                    showErrorPage();  //加载失败，显示自定义错误页面
                }
            }

            // Older overload: phone links go to the dialer as above, and every other URL is loaded
            // into this same WebView; returning true tells the WebView the app handled the
            // navigation itself.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Logger.debug("url = " + url);
                if (url.contains("tel:")) {
                    Logger.info("tel:");
                    String tel = url.substring(url.lastIndexOf(":") + 1);
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel));
                    startActivity(intent);
                    return true;
                }
                Logger.info("打电话的2连接href_url=" + url);
                view.loadUrl(url);
                return true;
            }

            // Cancelling stops the load on any certificate error, and the page reports it as a
            // failed request.
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel(); //证书校验失败时中止访问
            }

            // The status code is read but not used; handling is left to the superclass.
            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                errorResponse.getStatusCode();
                super.onReceivedHttpError(view, request, errorResponse);
            }

            // Only logs the failing URL, description and code; no error page is shown from this
            // callback.
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                //侦听onReceivedError代表请求失败
                Logger.debug("onReceivedError = " + request.getUrl());
                Logger.debug("onReceivedError = " + error.getDescription().toString());
                Logger.debug("onReceivedError = " + error.getErrorCode());
                super.onReceivedError(view, request, error);
            }


            // Recomputed on every page start, so bridge methods that check trustedPage reflect the
            // page now loading, including after in-page navigation to another host.
            @Override
            public void onPageStarted(WebView view, String s, Bitmap bitmap) {
                super.onPageStarted(view, s, bitmap);
                trustedPage = isTrustedUrl(s);
            }

            // Turns automatic image loading back on if something had switched it off, so images
            // appear once the page has finished.
            @Override
            public void onPageFinished(WebView view, String url) {
                if (!webView.getSettings().getLoadsImagesAutomatically()) {
                    webView.getSettings().setLoadsImagesAutomatically(true);
                }
                Logger.debug("url = " + url);
                super.onPageFinished(view, url);
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            // Grants geolocation to the requesting origin without asking; the final false means
            // the grant is not kept for later requests.
            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissionsCallback callback) {
                Logger.debug("origin = " + origin);
                callback.invoke(origin, true, false);
                super.onGeolocationPermissionsShowPrompt(origin, callback);
            }

            // Routes page console output into the app log under the "webview" tag, with line
            // number and source.
            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                Logger.log("webview",
                        consoleMessage.message() + " -- From line " + consoleMessage.lineNumber() + " of " + consoleMessage.sourceId());
                return super.onConsoleMessage(consoleMessage);
            }

            // The bar stays visible and advances for values below 100 and is hidden once the value
            // reaches 100.
            @Override
            public void onProgressChanged(WebView webView, int i) {
                super.onProgressChanged(webView, i);
                if (i == 100) {
                    progressBar.setVisibility(View.GONE);//加载完网页进度条消失
                } else {
                    progressBar.setVisibility(View.VISIBLE);//开始加载网页时显示进度条
                    progressBar.setProgress(i);//设置进度值
                }
            }

            @Override
            public void onReceivedTitle(WebView webView, String title) {
                super.onReceivedTitle(webView, title);
                //通过判断网页的title来判断网页是否加载成功
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    if (title.contains("404") || title.contains("500") || title.contains("Error")) {//这句话判断404的关键
                        showErrorPage();   //显示错误页面
                    }
                }
            }
        });


        // Keeps the layout resizing when the soft keyboard opens, which matters for full-screen
        // windows like this one.
        SoftInputResizer.assistActivity(this).addLayoutListener();
    }

    /**
     * Tears the WebView down in order: detach it from the container, stop loading, disable
     * scripts, clear history and cache, load a blank page, then destroy it. Any exception from
     * destroy is swallowed.
     */
    @Override
    protected void onDestroy() {
        webContainer.removeAllViews();
        if (webView != null) {
            webView.stopLoading();
            webView.getSettings().setJavaScriptEnabled(false);
            webView.clearHistory();
            webView.clearCache(true);
            webView.loadUrl("about:blank");
            webView.freeMemory();
            webView.pauseTimers();
            try {
                webView.destroy();
            } catch (Throwable e) {
            }

            System.exit(0);
            webView = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * onPause and onResume are forwarded so the WebView can pause and resume its own work with the
     * activity.
     */
    @Override
    protected void onPause() {
        webView.onPause();
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 18) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (photoType != 0) {
                    requestPhoto(photoType);
                    return;
                }

                ImageSelector.ImageSelectorBuilder selector = ImageSelector.builder();
                selector.useCamera(true);
                selector.setCrop(false);
                selector.setCropRatio(1.0f);
                selector.setSingle(true);
                selector.canPreview(true);
                selector.start(activity, 19);
            } else {
                ToastUtils.show(OnlineActivity.this, "您已禁止该权限，需要重新开启");
            }
        }
    }

    @Override
    protected void onResume() {
        webView.onResume();
        super.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * Reapplied each time the window gains focus, keeping the immersive sticky mode with status
     * and navigation bars hidden on API 19 and above.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        //判断当前版本是否为4.4或者以上版本，窗口是否获得焦点
        if (hasFocus && Build.VERSION.SDK_INT >= 19) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION       //隐藏导航栏
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }

    /**
     * Shows a bottom popup of source choices. Type 1 leaves camera and cancel; type 2 leaves
     * document and cancel; any other value shows camera, gallery, document and cancel. Every
     * choice dismisses the popup, and image results arrive at onActivityResult under 19 and
     * document results under 104.
     */
    public void requestPhoto(int type) {
        View menuView = LayoutInflater.from(this).inflate(R.layout.aliqiniu_photo, null);
        TextView btnStartCamera = menuView.findViewById(R.id.btn_camera);
        TextView btnStartFile = menuView.findViewById(R.id.btn_file);
        TextView btnStartLocal = menuView.findViewById(R.id.btn_photo);
        TextView btnCancel = menuView.findViewById(R.id.btn_cancel);
        if (type == 1) {
            btnStartLocal.setVisibility(View.GONE);
            btnStartFile.setVisibility(View.GONE);
        }
        if (type == 2) {
            btnStartLocal.setVisibility(View.GONE);
            btnStartCamera.setVisibility(View.GONE);
        }

        // Outside touches close the popup; the transparent background drawable is set alongside
        // this.
        final PopupWindow menuWindow = new PopupWindow(menuView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        menuWindow.setBackgroundDrawable(getResources().getDrawable(android.R.color.transparent));
        menuWindow.setOutsideTouchable(true);
        menuWindow.showAtLocation(LayoutInflater.from(this).inflate(R.layout.activity_main, null), Gravity.BOTTOM, 0, 0);
        final WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = 0.5f;
        // The dismiss listener puts the window alpha back to full and applies it.
        menuWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            //添加pop窗口关闭事件，主要是实现关闭时改变背景的透明度
            @Override
            public void onDismiss() {
                params.alpha = 1f;
                getWindow().setAttributes(params);
            }
        });
        // Camera-only capture; the photo path still returns under "select_result" with code 19.
        btnStartCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageSelector.ImageSelectorBuilder selector = ImageSelector.builder();
                selector.onlyTakePhoto(true);
                selector.start(OnlineActivity.this, 19);
                menuWindow.dismiss();
            }
        });

        // Single picture from the gallery, with a camera tile, preview allowed and no cropping.
        btnStartLocal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageSelector.ImageSelectorBuilder selector = ImageSelector.builder();
                selector.useCamera(true);
                selector.setCrop(false);
                selector.setCropRatio(1.0f);
                selector.setSingle(true);
                selector.canPreview(true);
                selector.start(OnlineActivity.this, 19);
                menuWindow.dismiss();
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                menuWindow.dismiss();
            }
        });
        // Opens the document browser at the device data directory; the result is read from the
        // "files" extra under code 104.
        btnStartFile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FileHomeActivity.actionStart(OnlineActivity.this,
                        Environment.getDataDirectory().getAbsolutePath(),
                        104,
                        "files");
                menuWindow.dismiss();
            }
        });

    }

    /**
     * Bridge object exposed to the page as window.JSInterface. Its methods may be called from
     * threads other than the UI thread, so work that needs the UI thread is handed over where the
     * code does so.
     */
    public class JsBridge {

        /**
         * The context argument is not kept; methods use the enclosing activity.
         */
        JsBridge(Context context) {
        }

        @JavascriptInterface
        public void OpenCardSearch() {
            // Opens the next screen and closes this one, so back will not return to this page.
            Intent intent = new Intent(OnlineActivity.this, CardSearchActivity.class);
            startActivity(intent);
            finish();
        }

        @JavascriptInterface
        public void OpenKeepFile() {
            Intent intent = new Intent(OnlineActivity.this, KeepFileActivity.class);
            startActivity(intent);
            finish();
        }

        @JavascriptInterface
        public void showToast(final String toast) {
            ToastUtils.show(OnlineActivity.this, toast);
        }

        /**
         * Returns the stored token only while the current page's host matches the host of load;
         * otherwise JavaScript receives null.
         */
        @JavascriptInterface
        public String getToken() {
            if (!trustedPage) {
                return null;
            }
            return AppConfig.getPreference("token");
        }

        /**
         * setCache, getCache and delCache read and write app preferences by any key the page
         * passes, and each does nothing or returns null when the host check fails.
         */
        @JavascriptInterface
        public void setCache(String key, String value) {
            if (!trustedPage) {
                return;
            }
            AppConfig.savePreference(key, value);
        }

        @JavascriptInterface
        public String getCache(String key) {
            if (!trustedPage) {
                return null;
            }
            return AppConfig.getPreference(key);
        }

        @JavascriptInterface
        public void delCache(String key) {
            if (!trustedPage) {
                return;
            }
            AppConfig.removePreference(key);
        }

        @JavascriptInterface
        public void out() {
            loginOutTime();
        }

        @JavascriptInterface
        public void showWindow(String title, String content) {
            showDialog(title, content);
        }

        /**
         * Returns the user id with no host check; the debug log does not record the value.
         */
        @JavascriptInterface
        public String getUserId() {
            String userId = AppConfig.getUserId();
            Logger.debug("getUserId");
            return userId;
        }

        /**
         * takePhoto, takeCamera and takeFile share one path and differ only in the menu type
         * passed: 0, 1 and 2.
         */
        @JavascriptInterface
        public void takePhoto() {
            checkPhotoPermission(0);
        }

        /**
         * The identity screen reports back under request code 999, and a status of 1 reaches the
         * page through setStatus.
         */
        @JavascriptInterface
        public void identity(String studentId, String cardId) {
            Intent intent = new Intent(OnlineActivity.this, UserIdCardActivity.class);
            intent.putExtra("tid", studentId);
            intent.putExtra("did", cardId);
            startActivityForResult(intent, 999);
        }

        /**
         * Hands the URL to the download helper with "DownLoad" as the target folder name and tells
         * the user where the file will go.
         */
        @JavascriptInterface
        public void downLoadFile(String fileUrl) {
            DownloadService.startDownload(OnlineActivity.this, fileUrl, "DownLoad");
            ToastUtils.show(OnlineActivity.this, "下载到DownLoad目录中");
        }

        @JavascriptInterface
        public void openImgage(String url, String fileName) {
            Intent intent = new Intent(OnlineActivity.this, ImageWatcherActivity.class);
            intent.putExtra("tid", url);
            intent.putExtra("cname", fileName);
            startActivity(intent);
        }

        @JavascriptInterface
        public void callback() {
            finish();
        }

        /**
         * Opens the document browser directly, skipping the permission check used by the photo
         * entry points.
         */
        @JavascriptInterface
        public void postFile() {
            openFileHome();
        }

        @JavascriptInterface
        public void takeCamera() {
            checkPhotoPermission(1);
        }

        @JavascriptInterface
        public void takeFile() {
            checkPhotoPermission(2);
        }

        @JavascriptInterface
        public void readPDF(String url) {
            Intent intent = new Intent(OnlineActivity.this, PdfActivity.class);
            intent.putExtra("pdf", url);
            startActivity(intent);
        }
    }

    /**
     * 保存图片到本地
     */
    public void saveImage(String base) {
        try {
            Bitmap bitmap = webData2bitmap(base);
            if (bitmap != null) {
                // The name comes from formatting the current time with this pattern and adding
                // ".jpg".
                SimpleDateFormat formatter = new SimpleDateFormat("SXS_yyyyMMddHHmmss", Locale.getDefault());
                String dateStr = formatter.format(new Date());
                String fileName = dateStr + ".jpg";
                saveBitmap(bitmap, fileName);
            } else {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.show(OnlineActivity.this, "保存失败");
                    }
                });
            }
        } catch (Exception e) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.show(OnlineActivity.this, "保存失败");
                }
            });
            e.printStackTrace();
        }

    }

    /**
     * Needs the page to define a global setUrl function; the URL is placed inside single quotes in
     * the generated script.
     */
    public void setImg(String url) {
        Logger.debug("path = " + url);
        webView.loadUrl("javascript:setUrl('" + url + "');");
    }

    /**
     * Calls the page's setStatus function with the number quoted as a string, for example
     * setStatus('1').
     */
    public void setStatus(int status) {
        Logger.debug("status = " + status);
        webView.loadUrl("javascript:setStatus('" + status + "');");
    }

    /**
     * A value that does not start with "data:" is fetched as a URL on the calling thread, and an
     * IOException yields null. A data URI is split on commas and the second piece is
     * Base64-decoded, so "data:image/png;base64,XXXX" decodes XXXX. A data URI without a comma
     * throws, which callers catch.
     */
    public Bitmap webData2bitmap(String data) {
        if (!data.startsWith("data:")) {
            try (InputStream in = new URL(data).openStream()) {
                return BitmapFactory.decodeStream(in);
            } catch (IOException e) {
                return null;
            }
        }
        byte[] decode = Base64.decode(data.split(",")[1], Base64.DEFAULT);
        Bitmap myBitmap = BitmapFactory.decodeByteArray(decode, 0, decode.length);
        return myBitmap;
    }

    /**
     * 根据文件后缀名获得对应的MIME类型。
     */
    private String getMimeType(String type) {
        // Matching is exact and case-sensitive: "docx" maps to the Word MIME type, while "DOCX" or
        // "pdf" give an empty string, which uploadFile treats as an unsupported file.
        String type1 = "";
        if (type.equals("doc")) {
            type1 = "application/msword";
        } else if (type.equals("docx")) {
            type1 = "application/vnd.openxmlformats-officedocument.wordprocessingml.document";
        } else if (type.equals("xls")) {
            type1 = "application/vnd.ms-excel";
        } else if (type.equals("xlsx")) {
            type1 = "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet";
        }
        Logger.debug("type1 =" + type1);
        return type1;
    }

    /**
     * Uploads one Office document as form part "file0". The extension is the text after the last
     * dot, so "/x/plan.v2.xlsx" gives "xlsx" and a server-side name of the current millisecond
     * count plus ".xlsx". Anything outside the four types stops before a request is built.
     */
    private void uploadFile(String path) {
        showProgress(R.string.app_uploading);
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        File file = new File(path);
        String type = path.substring((path.lastIndexOf(".") + 1), path.length());
        String filename = System.currentTimeMillis() + "." + type;
        String type1 = getMimeType(type);
        if (TextUtils.isEmpty(type1)) {
            ToastUtils.show(this, "文件格式不符！");
            dismissProgress();
            return;
        }
        builder.addFormDataPart("file0", filename, RequestBody.create(MediaType.parse(type1), file));
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(AppApi.uploadFileRequest().getUrl());
        requestBuilder.post(builder.build());
        Request request = requestBuilder.build();
        // OkHttp runs these callbacks on its own thread, so each result is posted to the main
        // looper before touching views or the dialog.
        HttpExecutor.getClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Logger.debug("e" + e.toString());
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.show(OnlineActivity.this, "网络错误!");
                        dismissProgress();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                // The body is read here on the network thread, because it can only be consumed
                // once and must not be read on the UI thread.
                final String string = response.body().string();
                Logger.debug("string = " + string);
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // A reply that is not valid JSON only shows an error; a parsed reply
                        // counts as success only when code equals 1, and then the returned file
                        // URL is passed to the page.
                        if (!CommonUtils.isValidJson(string)) {
                            ToastUtils.show(MyApplication.getContext(), "服务器请求失败！");
                        } else {
                            GsonBuilder gsonBuilder = new GsonBuilder();
                            gsonBuilder.serializeNulls();
                            Gson gson = gsonBuilder.create();
                            uploadResult = gson.fromJson(string, FileResponse2.class);
                            if (uploadResult != null && uploadResult.code == 1) {
                                Logger.debug("file0 = " + uploadResult.getData().file.url);
                                setImg(uploadResult.getData().file.url);
                                ToastUtils.show(OnlineActivity.this, "上传成功!");
                            } else {
                                ToastUtils.show(OnlineActivity.this, "上传失败!");
                            }
                        }
                        // The progress dialog is closed on every path of the response handler.
                        dismissProgress();
                    }
                });

            }
        });
    }

    /**
     * A long press on an image or an image link offers a one-item save dialog. Any other hit type
     * returns false so the WebView keeps its default long-press behaviour; returning true consumes
     * the press.
     */
    private void initImageLongClick() {
        webView.setOnLongClickListener(v -> {
            WebView.HitTestResult result = webView.getHitTestResult();
            //这里可以拦截很多类型，我们只处理图片类型就可以了
            if (result.getType() != WebView.HitTestResult.IMAGE_TYPE &&
                    result.getType() != WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
                return false;
            }
            // 弹出保存图片的对话框
            new android.app.AlertDialog.Builder(this).setItems(new String[]{"保存图片到本地"}, (dialog, which) -> {
                // For image hit types the extra is the image source, which may be an http URL or a
                // data URI.
                String imgUrl = result.getExtra();
                //在子线程中保存图片
                if (which == 0) {
                    // Saving runs on a new thread because webData2bitmap may fetch the image over
                    // the network.
                    new Thread(() -> saveImage(imgUrl)).start();
                }
            }).show();
            return true;
        });
    }

    /**
     * Compares hosts case-insensitively. A null page URL, or a load address with no host, gives
     * false, so bridge methods refuse while such a page is showing.
     */
    private boolean isTrustedUrl(String pageUrl) {
        String host = Uri.parse(load).getHost();
        return pageUrl != null && host != null && host.equalsIgnoreCase(Uri.parse(pageUrl).getHost());
    }

    private void openFileHome() {
        FileHomeActivity.actionStart(activity,
                Environment.getDataDirectory().getAbsolutePath(),
                104,
                "files");
    }

    /**
     * Inflates the error view only on the first call. Its restart button removes the overlay and
     * reloads the WebView, and the empty click listener makes the overlay clickable so taps do not
     * reach the WebView beneath.
     */
    protected void applyWindowFlags() {
        if (errorView == null) {
            errorView = View.inflate(this, R.layout.fragment_common_error, null);
            RelativeLayout btnRestart = errorView.findViewById(R.id.btn_restart);
            btnRestart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Logger.debug("initErrorPage");
                    webContainer.removeView(errorView);
                    webView.reload();
                }
            });
            errorView.setOnClickListener(null);
        }
    }

    /**
     * 显示加载失败时自定义的网页
     */
    protected void showErrorPage() {
        // The container is the WebView's parent; removing every child from index 1 upward leaves
        // only the WebView, so repeated errors never stack several overlays.
        FrameLayout windowContent = (FrameLayout) webView.getParent();
        applyWindowFlags(); // See if anything needs to be done before error page is to be shown
        while (windowContent.getChildCount() > 1) {
            windowContent.removeViewAt(1);
        }
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        windowContent.addView(errorView, params);
    }

    /**
     * Shows a simple message dialog with one confirm button that only closes it.
     */
    private void showDialog(String title, String content) {
        // 1. 创建一个建造器
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // 2. 设置建造器的标题和消息
        builder.setTitle(title)
                .setMessage(content)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    //OK按钮，添加一个处理函数
                    public void onClick(DialogInterface dialogInterface, int i) {
                    }
                });
        // 3. 创建一个提示框
        builder.create();
        // 4. 显示对话框
        builder.show();
    }

    /**
     * photoType is stored first so the permission result can show the same menu. If any of storage
     * read, storage write or camera is missing, all three are requested under code 18; otherwise
     * the menu is posted to the main looper, since bridge calls can arrive on another thread.
     */
    private void checkPhotoPermission(int type) {
        photoType = type;
        if (ContextCompat.checkSelfPermission(OnlineActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(OnlineActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(OnlineActivity.this, Manifest.permission.CAMERA)
                        != PackageManager.PERMISSION_GRANTED) {

            if (!ActivityCompat.shouldShowRequestPermissionRationale(OnlineActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE)
                    && !ActivityCompat.shouldShowRequestPermissionRationale(OnlineActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    && !ActivityCompat.shouldShowRequestPermissionRationale(OnlineActivity.this, Manifest.permission.CAMERA)) {
                ActivityCompat.requestPermissions(OnlineActivity.this,
                        new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.CAMERA}, 18);
            } else {
                ToastUtils.show(OnlineActivity.this, "您已禁止该权限，需要重新开启");
                ActivityCompat.requestPermissions(OnlineActivity.this,
                        new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.CAMERA}, 18);
            }
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    requestPhoto(type);
                }
            });

        }
    }

    /**
     * Resolves the Uri to a file path, compresses it with Luban and posts it as JPEG form part
     * "file0". A missing file aborts with a toast. A compression IOException keeps the
     * uncompressed file and uploads that instead.
     */
    private void uploadImage(Uri data) {
        showProgress(R.string.app_uploading);
        String path = PhotoUtils.getRealFilePathFromUri(getApplicationContext(), data);
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        File file = new File(path);
        try {
            if (!file.exists()) {
                ToastUtils.show(this, "保存失败！");
                dismissProgress();
                return;
            }
            Logger.debug("压缩前file = " + file.length());
            Luban.Builder builder1 = Luban.with(this);
            builder1.load(file);
            File build = builder1.get();
            file = build;
            Logger.debug("压缩后file = " + file.length());
        } catch (IOException e) {
            Logger.debug("e =" + e.toString());
            e.printStackTrace();
        }

        // The server-side name is the current millisecond count plus ".jpg", whatever the source
        // format was.
        String filename = System.currentTimeMillis() + ".jpg";
        Logger.debug("filename =" + filename);
        builder.addFormDataPart("file0", filename, RequestBody.create(NetworkUtils.JPEG_MEDIA_TYPE, file));
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(AppApi.uploadImageRequest().getUrl());
        requestBuilder.post(builder.build());
        Request request = requestBuilder.build();
        HttpExecutor.getClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Logger.debug("e=" + e.toString());
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // The selector's cache is cleared on failure and after every response, so
                        // temporary files from camera capture do not pile up.
                        ToastUtils.show(OnlineActivity.this, "网络连接异常,请稍后重试");
                        ImageSelector.clearCache(OnlineActivity.this);
                        dismissProgress();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                final String string = response.body().string();
                Logger.debug("string = " + string);
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (!CommonUtils.isValidJson(string)) {
                            ToastUtils.show(MyApplication.getContext(), "网络连接异常,请稍后重试！");
                        } else {
                            GsonBuilder gsonBuilder = new GsonBuilder();
                            gsonBuilder.serializeNulls();
                            Gson gson = gsonBuilder.create();
                            uploadResult = gson.fromJson(string, FileResponse2.class);
                            if (uploadResult != null && uploadResult.code == 1) {
                                setImg(uploadResult.getData().file.url);
                                ToastUtils.show(OnlineActivity.this, "上传成功!");
                            } else {
                                // For a parsed reply whose code is not 1, the server's own message
                                // is shown to the user.
                                ToastUtils.show(OnlineActivity.this, uploadResult.message);
                            }
                        }
                        ImageSelector.clearCache(OnlineActivity.this);
                        dismissProgress();
                    }
                });

            }
        });

    }

    /**
     * Writes the JPEG at quality 100 into the public DCIM folder, then broadcasts a media-scan
     * request for that file so gallery apps list it. It is called from the save worker thread, so
     * the broadcast and toasts go through runOnUiThread.
     */
    private void saveBitmap(Bitmap bitmap, String fileName) {
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), fileName);
        FileOutputStream fout = null;
        try {
            fout = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, // 图片压缩质量
                    fout);
            fout.flush();
            fout.close();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
                    ToastUtils.show(OnlineActivity.this, "保存成功");
                }
            });
        } catch (Exception e) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.show(OnlineActivity.this, "保存失败");
                }
            });
            e.printStackTrace();
        } finally {
            // The stream is closed again here to cover the exception path; an error from a second
            // close is ignored.
            try {
                fout.close();
            } catch (Exception e2) {
            }
        }
    }
}
