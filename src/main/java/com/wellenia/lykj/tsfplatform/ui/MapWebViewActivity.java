/*
 * Shows a driving route to a destination in an embedded X5 WebView. The destination coordinate and
 * address come from the launching intent. An AMap location callback supplies the start point, and
 * the two are joined into a uri.amap.com navigation URL that the WebView loads. The WebViewClient
 * keeps http(s) links inside the view, sends listed AMap web and download pages back to the stored
 * navigation URL, and opens a map-app chooser for any other scheme. Network errors, and error
 * titles on older Android versions, place a reloadable error view over the web content. Lifecycle
 * callbacks pass pause and resume to the WebView and stop and destroy to the location helper.
 */
package com.wellenia.lykj.tsfplatform.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.tencent.smtt.export.external.interfaces.ConsoleMessage;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.wellenia.lykj.tsfplatform.R;
import com.wellenia.lykj.tsfplatform.app.BaseActivity;
import com.wellenia.lykj.tsfplatform.frame.view.ToastUtils;
import com.wellenia.lykj.tsfplatform.tools.LocationTools;
import com.wellenia.lykj.tsfplatform.tools.Logger;
import com.wellenia.lykj.tsfplatform.tools.MapAppLauncher;

public class MapWebViewActivity extends BaseActivity{

    private ProgressBar progressBar;
    private WebView webView;
    private FrameLayout webContainer;
    private LocationTools locationHelper = null;
    /**
     * Destination coordinate string from the "infogps" extra. It is inserted as-is into the
     * navigation URL and split on commas in chooseMapApp, where at least two parts are required.
     */
    private String gps;
    private String address;
    /**
     * Stays null until the first location callback that reports error code 0 builds it.
     */
    private String navigationUrl;
    /**
     * Error overlay, inflated once by initErrorPage and reused for every later error.
     */
    private View errorView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map_webview);

        findViewById(R.id.back_main).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        findViewById(R.id.main_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        address = getIntent().getStringExtra("infoaddress");
        gps = getIntent().getStringExtra("infogps");
        progressBar = findViewById(R.id.progressBar);
        webContainer = findViewById(R.id.web_content);
        // The WebView is created in code and becomes the first child of web_content. showErrorPage
        // relies on it staying at index 0.
        webView = new WebView(this);
        webContainer.addView(webView);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        // Pages are always fetched from the network instead of the cache.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setLoadWithOverviewMode(true);
        settings.setDomStorageEnabled(true);

        locationHelper = new LocationTools(this,true);
        // The navigation page is loaded only from inside this callback, so the WebView stays empty
        // until a location arrives. Error code 0 is the success case.
        locationHelper.requestLocation(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                if (null != aMapLocation && aMapLocation.getErrorCode() == 0) {
                    // The start point is written longitude first, e.g. longitude 116.4 and
                    // latitude 39.9 give "116.4,39.9". The "to" value is gps followed by address,
                    // separated by a comma.
                    String str = aMapLocation.getLongitude() + "," + aMapLocation.getLatitude();
                    navigationUrl = "https://uri.amap.com/navigation?from="+str+"&to="+gps+","+address+"&mode=car&policy=1&src=com.wellenia.lykj.tsfplatform.ui.MapWebViewActivity&coordinate=gaode&callnative=0";
                    webView.loadUrl(navigationUrl);
                } else {
                    // On failure nothing is loaded. Only the error code and info are logged, or
                    // "null" when no location object was passed.
                    String errText = "定位失败," + (aMapLocation != null ? aMapLocation.getErrorCode() + ": " + aMapLocation.getErrorInfo() : "null");
                    Log.e("AmapErr", errText);
                }
            }
        });


        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
            }

            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                super.onPageStarted(webView, s, bitmap);
            }

            // Only timeout, host lookup and connection errors bring up the overlay. Other codes
            // are only logged.
            @Override
            public void onReceivedError(WebView webView, int i, String s, String s1) {
                Logger.log("errorCode code = "+i);
                if(i == ERROR_TIMEOUT || i == ERROR_HOST_LOOKUP ||i == ERROR_CONNECT)
                showErrorPage();
            }

            @Override
            public void onReceivedHttpError(WebView webView, WebResourceRequest webResourceRequest, WebResourceResponse webResourceResponse) {
                int errorCode = webResourceResponse.getStatusCode();
                super.onReceivedHttpError(webView, webResourceRequest, webResourceResponse);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String s) {
                Logger.log("map:"+s);
                // A null URL is left to the WebView's default handling.
                if(s == null)
                    return false;
                try {
                    // Web links are loaded into this same WebView, and returning true cancels the
                    // default navigation.
                    if(s.startsWith("http:") || s.startsWith("https:")) {
                        // Pages under the listed AMap web and download prefixes are replaced with
                        // the stored navigation URL, so the route page is reloaded instead of the
                        // requested page.
                        if(s.startsWith("https://wap.amap.com/") || s.equals("https://wap.amap.com/?from=m&type=m") || s.startsWith("http://down2.uc.cn/amap/down.php") || s.startsWith("http://amapdownload.autonavi.com/")){
                            Logger.log("===:"+s);
                            webView.loadUrl(navigationUrl);
                            return true;
                        }
                        webView.loadUrl(s);
                        return true;
                    } else {
                       chooseMapApp();
                        return false;
                    }
                } catch(Exception e) {
                    return false;
                }
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onConsoleMessage(ConsoleMessage cm) {
                // Page console output is copied to the app log with its line number and source.
                Logger.logWithTag("webview", cm.message() + " -- From line " + cm.lineNumber() + " of " + cm.sourceId());
                return super.onConsoleMessage(cm);
            }

            @Override
            public void onProgressChanged(WebView webView, int i) {
                super.onProgressChanged(webView, i);
                // A value of 100 means loading is done and the bar hides. Any lower value shows
                // the bar with that percentage, so a reload shows it again.
                if(i == 100){
                    progressBar.setVisibility(View.GONE);
                }else{
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(i);
                }

            }

            @Override
            public void onReceivedTitle(WebView webView, String title) {
                super.onReceivedTitle(webView, title);

                // Only below API 23 is the page title scanned for "404", "500" or "Error" to show
                // the error view.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M){

                    if (title.contains("404") || title.contains("500") || title.contains("Error")) {
                        showErrorPage();
                    }
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // The location helper is released first. The WebView is then detached from its container,
        // cleared and destroyed, and super.onDestroy runs last.
        if (locationHelper != null){
            locationHelper.onDestroy();
        }
        webView.stopLoading();
        ((ViewGroup)webView.getParent()).removeView(webView);
        webView.removeAllViews();
        webView.clearCache(true);
        webView.clearHistory();
        webView.destroy();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key finishes the activity instead of stepping back through WebView history. The
        // event is still passed on to super.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        // Forwarded so the WebView pauses and resumes together with the activity.
        webView.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        webView.onResume();
        super.onResume();
    }

    @Override
    protected void onStop() {
        // Location updates are stopped whenever the activity stops.
        if (locationHelper != null){
            locationHelper.onStop();
        }
        super.onStop();
    }

    /**
     * 选择地图app
     */

    private void chooseMapApp(){
        // Item indexes 0, 1 and 2 match the three MapAppLauncher branches in onClick, so
        // reordering this array changes which app each row opens.
        final String [] names = {"高德地图","百度地图","腾讯地图"};
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("选择导航地图");
        builder.setItems(names, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // gps is split again on every click. Each branch needs at least two parts, and
                // both must parse as doubles; otherwise parsing throws before the launcher runs.
                // The launcher receives part 1 first and part 0 second, e.g. "30.5,114.3" passes
                // 114.3 and then 30.5.
                String [] gpsArr = gps.split(",");
                if(i == 0){
                    if(MapAppLauncher.isGaodeInstalled(MapWebViewActivity.this)) {
                        if (gpsArr.length >= 2) {
                            double dLatitude = Double.parseDouble(gpsArr[0]);
                            double dLongitude = Double.parseDouble(gpsArr[1]);
                            MapAppLauncher.openGaodeNavi(MapWebViewActivity.this, gpsArr[1], gpsArr[0],address);
                        }
                    }
                    else
                        ToastUtils.show(MapWebViewActivity.this,"请安装高德地图！");

                }
                else if(i == 1) {
                    if(MapAppLauncher.isBaiduInstalled(MapWebViewActivity.this)) {
                        if (gpsArr.length >= 2) {
                            double dLatitude = Double.parseDouble(gpsArr[0]);
                            double dLongitude = Double.parseDouble(gpsArr[1]);
                            MapAppLauncher.openBaiduNavi(MapWebViewActivity.this, gpsArr[1], gpsArr[0],address);
                        }
                    }
                    else
                        ToastUtils.show(MapWebViewActivity.this,"请安装百度地图！");
                }
                else if(i == 2) {
                    if(MapAppLauncher.isTencentInstalled(MapWebViewActivity.this)) {
                        if (gpsArr.length >= 2) {
                            double dLatitude = Double.parseDouble(gpsArr[0]);
                            double dLongitude = Double.parseDouble(gpsArr[1]);
                            MapAppLauncher.openTencentNavi(MapWebViewActivity.this, gpsArr[1], gpsArr[0],address);
                        }
                    }
                    else
                        ToastUtils.show(MapWebViewActivity.this,"请安装腾讯地图！");
                }
            }
        });
        builder.create().show();

    }

    /**
     * Later calls return at once because errorView is already set. Tapping the del_content area
     * reloads the current page.
     */
    protected void initErrorPage() {
        if(errorView == null) {
            errorView = View.inflate(this, R.layout.view_net_error, null);
            RelativeLayout reError = errorView.findViewById(R.id.del_content);
            reError.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Logger.log("initErrorPage");
                    webView.reload();
                }
            });
            // A null listener still marks the root clickable, so taps on the overlay are consumed
            // instead of reaching the WebView underneath.
            errorView.setOnClickListener(null);
        }
    }
    /**
     * Removes every child of the WebView's FrameLayout after the WebView, then puts the error view
     * on top of it, filling the parent.
     */
    protected void showErrorPage() {
        FrameLayout webParentView = (FrameLayout) webView.getParent();
        initErrorPage();
        // Index 0 is the WebView. Removing every view above it means a repeated error does not add
        // the reused errorView while it still has a parent, which addView would reject.
        while (webParentView.getChildCount() > 1) {
            webParentView.removeViewAt(1);
        }

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        webParentView.addView(errorView, params);
    }
}
