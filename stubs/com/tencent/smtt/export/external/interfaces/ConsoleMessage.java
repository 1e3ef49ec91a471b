// Stand-in for Tencent X5/TBS (com.tencent.tbs:tbssdk, not served), which here hands on to the system WebView:
// a page's console message, read from android.webkit.ConsoleMessage.
package com.tencent.smtt.export.external.interfaces;

public interface ConsoleMessage {
    String message();

    String sourceId();

    int lineNumber();
}
