// Stand-in for Tencent X5/TBS (com.tencent.tbs:tbssdk, not served), which here hands on to the system WebView:
// the answer to a page's location request, handed to android.webkit.GeolocationPermissions.Callback.
package com.tencent.smtt.export.external.interfaces;

public interface GeolocationPermissionsCallback {
    void invoke(String origin, boolean allow, boolean retain);
}
