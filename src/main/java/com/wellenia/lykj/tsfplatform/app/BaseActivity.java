/*
 * Base for the app's activities that prepares the theme and window before the superclass creates
 * the activity and registers each instance with ActivityStack. It also gives subclasses response
 * checks (isDataEmpty for ApiResponse and for the older model.BaseModel) and a kick-out routine
 * that clears the session and opens LoginActivity. Static helpers read the navigation bar and
 * status bar heights. A getResources override holds the font scale at 1, so text ignores the
 * system font size setting.
 */
package com.wellenia.lykj.tsfplatform.app;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;

import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.wellenia.lykj.tsfplatform.api.CacheManager;
import com.wellenia.lykj.tsfplatform.frame.app.LSCActivity;
import com.wellenia.lykj.tsfplatform.frame.view.ToastUtils;
import com.wellenia.lykj.tsfplatform.model.ApiResponse;
import com.wellenia.lykj.tsfplatform.tools.Logger;
import com.wellenia.lykj.tsfplatform.tools.ThemeUtil;
import com.wellenia.lykj.tsfplatform.tools.WindowUtil;
import com.wellenia.lykj.tsfplatform.ui.LoginActivity;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Field;

public class BaseActivity extends LSCActivity {
    // Android P 及以上交给 WindowUtil 调整窗口模式，否则全屏
    private void applyWindowFlags(){
        // On API 28 (P) and above, the cutout mode is set through WindowUtil with mode 2; older
        // versions fall back to setFullScreen(true).
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowUtil.setCutoutMode(getWindow(), 2);
        } else {
            setFullScreen(true);
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is applied before super.onCreate, and so before any setContentView in
        // subclasses, so their layouts inflate with it.
        ThemeUtil.apply(this);
        applyWindowFlags();
        ActivityStack.getInstance().addActivity(this);
        super.onCreate(savedInstanceState);
    }
    /**
     * 是否全屏
     * @param fullscreen
     */
    public void setFullScreen(boolean fullscreen) {

        // Sets or clears only the FLAG_FULLSCREEN bit with OR or AND-NOT, and leaves the other
        // window flags as they are.
        if(fullscreen){
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setAttributes(lp);
        }else{
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setAttributes(lp);
        }
        // On P and above, cutout mode 1 is set and the decor view's UI visibility is changed too.
        // Full screen adds FULLSCREEN, LAYOUT_STABLE and LAYOUT_FULLSCREEN; otherwise those three
        // bits are cleared and every other bit is kept.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowUtil.setCutoutMode(getWindow(), 1);
            if (fullscreen){
                int uiOptions = getWindow().getDecorView().getSystemUiVisibility();
                int flags = View.SYSTEM_UI_FLAG_FULLSCREEN |
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
                uiOptions |= flags;
                getWindow().getDecorView().setSystemUiVisibility(uiOptions);
            }
            else{
                int uiOptions = getWindow().getDecorView().getSystemUiVisibility();
                int flags =View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                        View.SYSTEM_UI_FLAG_FULLSCREEN
                        ;
                int flags2 = uiOptions & ~flags;
                int flags3 =flags2 & ~View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
                getWindow().getDecorView().setSystemUiVisibility(flags3);
            }
        }

    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * True for a null response or any status other than 1, so only status 1 counts as having data.
     */
    public boolean isDataEmpty(ApiResponse ApiResponse) {
        return ApiResponse == null || ApiResponse.equals("") || ApiResponse.status != 1;
    }

    /**
     * The same check for the older models (model.BaseModel), as BaseFragment.isDataEmpty has it.
     */
    public boolean isDataEmpty(com.wellenia.lykj.tsfplatform.model.BaseModel baseModel) {
        return baseModel == null || baseModel.status != 1;
    }

    /**
     * Subclasses return true to stay open when loginOutTime finds an empty login name.
     */
    protected boolean isKickOutExempt() {
        return false;
    }

    /**
     * Acts only when the stored login name is non-null but empty and the activity is not exempt. A
     * null name skips everything. It shows a toast, clears user info and cache, starts the
     * push-account unbind, signs off analytics, opens LoginActivity and finishes this activity.
     */
    public void loginOutTime() {

        if (AppConfig.getUserNameLogin() != null) {
            if (AppConfig.getUserNameLogin().isEmpty() && isKickOutExempt() == false) {
                ToastUtils.show(this, "\u60a8\u7684\u8d26\u53f7\u5df2\u5728\u5176\u4ed6\u8bbe\u5907\u4e0a\u767b\u9646,\u8bf7\u91cd\u65b0\u767b\u9646\uff01");
                AppConfig.clearUserInfo();
                CacheManager.clearCache();
                // The unbind is asynchronous, so its callback can run after this activity has
                // already been finished.
                PushServiceFactory.getCloudPushService().unbindAccount(new CommonCallback() {
                    @Override
                    public void onSuccess(String response) {
                        Logger.info("@\u7528\u6237\u89e3\u7ed1\u8d26\u6237 \uff1a"+AppConfig.getUserId()+" \u6210\u529f");
                        // Only on a successful unbind is accountName removed from the private
                        // "account" preferences; commit writes it synchronously.
                        SharedPreferences sp = getSharedPreferences("account", Context.MODE_PRIVATE);
                        SharedPreferences.Editor edit=sp.edit();
                        edit.remove("accountName");
                        edit.commit();

                    }

                    @Override
                    public void onFailed(String errorCode, String errorMessage) {
                        Logger.info("@\u7528\u6237\u89e3\u7ed1\u8d26\u6237 \uff1a"+AppConfig.getUserId()+" \u5931\u8d25\uff0c\u539f\u56e0 \uff1a"+errorMessage);
                    }
                });
                //统计
                MobclickAgent.onProfileSignOff();
                startActivity(new Intent(this, LoginActivity.class));
                this.finish();
            }
        }
    }

    /**
     * A device with neither a permanent menu key nor a back key is taken to have a software
     * navigation bar, whose height comes from the platform dimen navigation_bar_height; otherwise
     * the result is 0.
     */
    public static int getNavigationBarHeight(Context context) {
        boolean hasMenuKey = ViewConfiguration.get(context).hasPermanentMenuKey();
        boolean hasBackKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
        if (!hasMenuKey && !hasBackKey) {
            // 这个设备有一个导航栏
            Resources resources = context.getResources();
            int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
            return resources.getDimensionPixelSize(resourceId);
        }else {
            return 0;
        }
    }

    /**
     * 获取状态栏高度
     */
    public static int getStatusBarHeight(Context context) {
        // Reads the status_bar_height id by reflection on the internal R$dimen class, then
        // converts it to pixels. Any exception is printed and the result stays 0.
        Class<?> c = null;
        Object obj = null;
        Field field = null;
        int x = 0;
        int sbar = 0;
        try {
            c = Class.forName("com.android.internal.R$dimen");
            obj = c.newInstance();
            field = c.getField("status_bar_height");
            x = Integer.parseInt(field.get(obj).toString());
            sbar = context.getResources().getDimensionPixelSize(x);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return sbar;
    }

    /**
     * 不让字体受系统大小影响
     */
    @Override
    public Resources getResources() {
        // Every resource lookup goes through here. If fontScale is not 1, it is set back to 1 and
        // pushed with updateConfiguration, so sp text sizes render at the default scale.
        Resources res = super.getResources();
        if (res != null){
            Configuration config = res.getConfiguration();
            if (config != null && config.fontScale != 1f) {//非默认值
                config.fontScale = 1f;
                res.updateConfiguration(config, res.getDisplayMetrics());
            }
        }
        return res;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }
}
