// Stand-in for Aliyun push (com.aliyun.ams:alicloud-android-push, not served): the callback of every push call.
package com.alibaba.sdk.android.push;

public interface CommonCallback {
    void onSuccess(String response);

    void onFailed(String errorCode, String errorMessage);
}
