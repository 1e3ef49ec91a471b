/*
 * Shows the feedback screen with its title set, and its back and quit buttons both close it.
 */
package com.wellenia.lykj.tsfplatform.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.wellenia.lykj.tsfplatform.R;
import com.wellenia.lykj.tsfplatform.app.BaseActivity;

/**
 * 意见反馈
 */

public class UserQaActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_user_qa);

        ((TextView) findViewById(R.id.title)).setText("意见反馈");

        findViewById(R.id.back_button).setOnClickListener(this);
        findViewById(R.id.quit_button).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.back_button:
            case R.id.quit_button: {
                finish();
            }
            break;
            default:
                break;
        }
        // The superclass handler runs for every click, including after finish for the two close
        // buttons.
        super.onClick(v);
    }

}
