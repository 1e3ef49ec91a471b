/*
 * Registration success screen: it sets its title and sends the back views and the success and auth
 * buttons to onClick, where each of them just finishes the activity before the base class's
 * onClick runs.
 */
package com.wellenia.lykj.tsfplatform.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.wellenia.lykj.tsfplatform.R;
import com.wellenia.lykj.tsfplatform.app.BaseActivity;

/**
 * 注册
 */
public class Register3Activity extends BaseActivity {

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_layout:
            case R.id.back_text: {
                finish();
                break;
            }
            // success_btn and auth_btn behave exactly like Back here: each one closes the screen.
            case R.id.success_btn: {
                finish();
                break;
            }
            case R.id.auth_btn: {
                finish();
                break;
            }
            default:
                break;
        }
        super.onClick(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_success);
        ((TextView) findViewById(R.id.title_text)).setText("注册成功");
        findViewById(R.id.back_layout).setOnClickListener(this);
        findViewById(R.id.back_text).setOnClickListener(this);
        findViewById(R.id.success_btn).setOnClickListener(this);
        findViewById(R.id.auth_btn).setOnClickListener(this);
    }
}
