// Stand-in for Tencent X5/TBS (com.tencent.tbs:tbssdk, not served), which here hands on to the system WebView:
// the decision on a certificate error, handed to android.webkit.SslErrorHandler.
package com.tencent.smtt.export.external.interfaces;

public interface SslErrorHandler {
    void proceed();

    void cancel();
}
