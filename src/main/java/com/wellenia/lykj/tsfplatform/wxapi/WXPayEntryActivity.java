/*
 * Each of the three pay callbacks shows a toast with the outcome, with the error text appended on
 * failure, then finishes, so the activity never stays open after a result.
 */
package com.wellenia.lykj.tsfplatform.wxapi;

import com.jallevo.weixinsupport.WeiXinSupportPayEntryActivity;
import com.wellenia.lykj.tsfplatform.frame.view.ToastUtils;

/**
 * WeChat's pay callback entry (WeChat opens {@code <package>.wxapi.WXPayEntryActivity}): tells the result and closes.
 */
public class WXPayEntryActivity extends WeiXinSupportPayEntryActivity {

    @Override
    protected void onPaySuccess() {
        ToastUtils.show(this, "支付成功");
        finish();
    }

    @Override
    protected void onPayCancel() {
        ToastUtils.show(this, "支付已取消");
        finish();
    }

    @Override
    protected void onPayError(String errorDisplay) {
        ToastUtils.show(this, "支付失败：" + errorDisplay);
        finish();
    }
}
