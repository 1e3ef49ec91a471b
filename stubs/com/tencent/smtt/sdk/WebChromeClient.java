// Stand-in for Tencent X5/TBS's com.tencent.smtt.sdk.WebChromeClient (tbssdk, not served). WebView hands the system
// WebView's chrome calls on to it, with the X5 WebView as the view; the defaults do what
// android.webkit.WebChromeClient's do (nothing, console messages not consumed).
package com.tencent.smtt.sdk;

import com.tencent.smtt.export.external.interfaces.ConsoleMessage;
import com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback;

public class WebChromeClient {

    public void onProgressChanged(WebView view, int newProgress) {
    }

    public void onReceivedTitle(WebView view, String title) {
    }

    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        return false;
    }

    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissionsCallback callback) {
    }
}
