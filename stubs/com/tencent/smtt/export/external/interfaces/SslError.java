// Stand-in for Tencent X5/TBS (com.tencent.tbs:tbssdk, not served), which here hands on to the system WebView:
// a certificate error, read from android.net.http.SslError.
package com.tencent.smtt.export.external.interfaces;

public interface SslError {
    int getPrimaryError();

    String getUrl();
}
