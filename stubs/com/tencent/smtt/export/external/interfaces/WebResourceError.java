// Stand-in for Tencent X5/TBS (com.tencent.tbs:tbssdk, not served), which here hands on to the system WebView:
// a failed load, read from android.webkit.WebResourceError.
package com.tencent.smtt.export.external.interfaces;

public abstract class WebResourceError {
    public abstract int getErrorCode();

    public abstract CharSequence getDescription();
}
