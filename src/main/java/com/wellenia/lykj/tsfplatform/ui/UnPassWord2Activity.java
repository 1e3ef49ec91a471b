/*
 * Final step of password recovery, reached after a successful reset: it only shows a confirmation
 * screen, and both the back controls and the success button close it.
 */
package com.wellenia.lykj.tsfplatform.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.wellenia.lykj.tsfplatform.R;
import com.wellenia.lykj.tsfplatform.app.BaseActivity;

public class UnPassWord2Activity extends BaseActivity {
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fl_back_icon:
            case R.id.fl_back:
                finish();
                break;
            case R.id.btn_success:
                finish();
                break;
        }
        // Reached for every id, including the ones that already called finish(), so the base class
        // handles each click as well.
        super.onClick(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unpassword2);

        TextView topTitle = (TextView) findViewById(R.id.topTitle);
        topTitle.setText("密码找回");

        findViewById(R.id.fl_back_icon).setOnClickListener(this);
        findViewById(R.id.fl_back).setOnClickListener(this);
        findViewById(R.id.btn_success).setOnClickListener(this);
    }
}
