// Stand-in for Aliyun push's CloudPushService (not served). There is no push channel: register gives the device a
// local id, bindAccount/unbindAccount keep the account on this device, and each call answers its callback later on
// the main thread, as the real service answers asynchronously.
package com.alibaba.sdk.android.push;

import android.content.Context;

public interface CloudPushService {
    void register(Context context, CommonCallback callback);

    void bindAccount(String account, CommonCallback callback);

    void unbindAccount(CommonCallback callback);
}
