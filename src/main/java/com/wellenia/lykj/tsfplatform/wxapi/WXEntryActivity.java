package com.wellenia.lykj.tsfplatform.wxapi;

import com.jallevo.weixinsupport.WeiXinSupportEntryActivity;
import com.wellenia.lykj.tsfplatform.frame.view.ToastUtils;

/**
 * WeChat's callback entry (WeChat opens {@code <package>.wxapi.WXEntryActivity}): tells the result and closes.
 * A log-in answer reaches these callbacks on OkHttp's thread, so they run on the UI thread.
 */
public class WXEntryActivity extends WeiXinSupportEntryActivity {
    private static final String[] RESULTS = {"分享成功", "已取消", "已拒绝授权", "分享失败"};

    @Override
    protected void onAuthResult(final int result) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtils.show(WXEntryActivity.this, RESULTS[result]);
                finish();
            }
        });
    }

    @Override
    protected void onAuthOpenId(String openid) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        });
    }
}
