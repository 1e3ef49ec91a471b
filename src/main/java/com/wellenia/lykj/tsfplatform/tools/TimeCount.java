/*
 * Countdown base for a resend-code label: subclasses supply the TextView through getView, each
 * tick shows the whole seconds left and blocks clicks, and finishing restores the label and
 * clicking.
 */
package com.wellenia.lykj.tsfplatform.tools;

import android.os.CountDownTimer;
import android.widget.TextView;

public abstract class TimeCount extends CountDownTimer {
    TextView send;


    public TimeCount(long millisInFuture, long countDownInterval) {//总时间时间  和一次间隔时间
        super(millisInFuture, countDownInterval);
    }

    protected abstract TextView getView();

    @Override
    public void onTick(long millisUntilFinished) {
        getView().setTextSize(14);
        // Integer division floors the time, so 59,500 ms left shows 59秒后重新发送.
        getView().setText(millisUntilFinished / 1000 + "秒后重新发送");

        getView().setClickable(false);//设置不可点击
    }

    @Override

    public void onFinish() {//计时完毕时触发

        getView().setText("获取验证码");

        getView().setClickable(true);//重新获得点击

    }

}
