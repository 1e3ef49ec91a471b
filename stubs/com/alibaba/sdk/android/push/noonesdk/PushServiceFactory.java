// Stand-in for Aliyun push's PushServiceFactory (not served). init creates the one CloudPushService; it works
// locally: register gives the device a random id (kept for the process), bindAccount needs a registered device and a
// non-empty account, unbindAccount needs a registered device. Callbacks are posted to the main thread.
package com.alibaba.sdk.android.push.noonesdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;

import java.util.UUID;

public class PushServiceFactory {

    private static LocalPushService service;

    /**
     * The context is ignored here, whereas the real factory uses it to start the push SDK and read
     * the app's push keys.
     */
    public static synchronized void init(Context context) {
        if (service == null) {
            service = new LocalPushService();
        }
    }

    public static synchronized CloudPushService getCloudPushService() {
        if (service == null) {
            service = new LocalPushService();
        }
        return service;
    }

    private static class LocalPushService implements CloudPushService {
        private final Handler handler = new Handler(Looper.getMainLooper());
        private String deviceId;
        private String account;

        @Override
        public synchronized void register(Context context, CommonCallback callback) {
            if (deviceId == null) {
                // The id lasts only for this process, so each app start makes a new one, unlike
                // the real service, which keeps a stable device id for the install.
                deviceId = UUID.randomUUID().toString().replace("-", "");
            }
            answer(callback, null, deviceId);
        }

        @Override
        public synchronized void bindAccount(String account, CommonCallback callback) {
            if (deviceId == null) {
                answer(callback, "-1", "device not registered");
            } else if (TextUtils.isEmpty(account)) {
                answer(callback, "-2", "account is empty");
            } else {
                this.account = account;
                answer(callback, null, account);
            }
        }

        @Override
        public synchronized void unbindAccount(CommonCallback callback) {
            if (deviceId == null) {
                answer(callback, "-1", "device not registered");
            } else {
                String old = account;
                account = null;
                answer(callback, null, old == null ? "" : old);
            }
        }

        private void answer(final CommonCallback callback, final String errorCode, final String message) {
            if (callback == null) {
                return;
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (errorCode == null) {
                        callback.onSuccess(message);
                    } else {
                        callback.onFailed(errorCode, message);
                    }
                }
            });
        }
    }
}
