package com.wellenia.lykj.tsfplatform.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.wellenia.lykj.tsfplatform.R;
import com.wellenia.lykj.tsfplatform.app.BaseActivity;
import com.wellenia.lykj.tsfplatform.app.Constants;

/**
 * 主界面：底部四个标签（首页、办事、培训、我的），编号为 Constants.BOTTOM_*。
 * 登录成功后打开；HomeFragment 通过 mainActivity.setView(Constants.BOTTOM_PEIXUN) 切到培训标签。
 */
public class MainActivity extends BaseActivity {

    /**
     * 当前打开的主界面，供各标签页切换标签用。
     */
    public static MainActivity mainActivity;

    private View tabMain;
    private View tabDis;
    private View tabPeixun;
    private View tabUser;

    /**
     * 当前显示的标签编号，0 表示还没有显示任何标签。
     */
    private int currentView = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        mainActivity = this;

        tabMain = findViewById(R.id.tab_main);
        tabDis = findViewById(R.id.tab_dis);
        tabPeixun = findViewById(R.id.tab_peixun);
        tabUser = findViewById(R.id.tab_user);
        tabMain.setOnClickListener(this);
        tabDis.setOnClickListener(this);
        tabPeixun.setOnClickListener(this);
        tabUser.setOnClickListener(this);

        int type = Constants.BOTTOM_MAIN;
        if (savedInstanceState != null) {
            type = savedInstanceState.getInt("currentView", Constants.BOTTOM_MAIN);
        }
        setView(type);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("currentView", currentView);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tab_main:
                setView(Constants.BOTTOM_MAIN);
                break;
            case R.id.tab_dis:
                setView(Constants.BOTTOM_DIS);
                break;
            case R.id.tab_peixun:
                setView(Constants.BOTTOM_PEIXUN);
                break;
            case R.id.tab_user:
                setView(Constants.BOTTOM_USER);
                break;
        }
        super.onClick(v);
    }

    /**
     * 切换到编号为 type 的标签（Constants.BOTTOM_MAIN / BOTTOM_DIS / BOTTOM_PEIXUN / BOTTOM_USER），
     * 其他编号不做处理。标签页第一次打开时创建，之后只隐藏和显示。
     */
    public void setView(int type) {
        if (type != Constants.BOTTOM_MAIN && type != Constants.BOTTOM_DIS
                && type != Constants.BOTTOM_PEIXUN && type != Constants.BOTTOM_USER) {
            return;
        }
        if (type == currentView) {
            return;
        }
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        Fragment current = manager.findFragmentByTag("tab" + currentView);
        if (current != null) {
            transaction.hide(current);
        }
        Fragment fragment = manager.findFragmentByTag("tab" + type);
        if (fragment == null) {
            if (type == Constants.BOTTOM_MAIN) {
                fragment = new HomeFragment();
            } else if (type == Constants.BOTTOM_DIS) {
                fragment = new DistrictFragment();
            } else if (type == Constants.BOTTOM_PEIXUN) {
                fragment = new HomeFragment2();
            } else {
                fragment = new UserFragment();
            }
            transaction.add(R.id.main_content, fragment, "tab" + type);
        } else {
            transaction.show(fragment);
        }
        transaction.commitAllowingStateLoss();
        currentView = type;

        tabMain.setSelected(type == Constants.BOTTOM_MAIN);
        tabDis.setSelected(type == Constants.BOTTOM_DIS);
        tabPeixun.setSelected(type == Constants.BOTTOM_PEIXUN);
        tabUser.setSelected(type == Constants.BOTTOM_USER);
    }

    /**
     * QQSupport 以本界面发起 QQ 分享；结果交给“我的”标签页，由它转给 QQSupport。
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Fragment user = getSupportFragmentManager().findFragmentByTag("tab" + Constants.BOTTOM_USER);
        if (user != null) {
            user.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        if (mainActivity == this) {
            mainActivity = null;
        }
        super.onDestroy();
    }
}
