/*
 * Query form for an unemployed person's archive. The ID field is prefilled with the number
 * IdCardActivity saved to AppConfig, and the commit button opens KeepFileInfoActivity with both
 * field values as extras; that activity runs the query. Both back controls close the page.
 */
package com.wellenia.lykj.tsfplatform.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.wellenia.lykj.tsfplatform.R;
import com.wellenia.lykj.tsfplatform.app.AppConfig;
import com.wellenia.lykj.tsfplatform.app.BaseActivity;
import com.wellenia.lykj.tsfplatform.frame.view.ToastUtils;

public class KeepFileActivity extends BaseActivity {

    TextView nameText;
    EditText cardInput;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.check_commit:
                String name = nameText.getText().toString();
                String fullName = cardInput.getText().toString();
                // Only the R.id.check_card text must be non-empty; the other field may be empty
                // and is still sent.
                if (TextUtils.isEmpty(name)) {
                    ToastUtils.show(this, "请输入申报人或身份证号");
                    return;
                }
                Intent intent = new Intent(this,KeepFileInfoActivity.class);
                // The text from view R.id.check_card is sent as "card", which KeepFileInfoActivity
                // shows and queries as the ID number, and the text from view R.id.check_name as "name".
                intent.putExtra("card",name);
                intent.putExtra("name",fullName);
                startActivity(intent);
                break;
            case R.id.back:
            case R.id.info_backTxt:
                finish();
                break;
            default:
                break;
        }
        // Every click, including the back and commit cases, is also passed on to
        // BaseActivity.onClick.
        super.onClick(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_keep_file);

        TextView titleText = (TextView) findViewById(R.id.info_title);
        titleText.setText("失业人员档案查询");

        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.info_backTxt).setOnClickListener(this);

        findViewById(R.id.check_commit).setOnClickListener(this);
        nameText = (TextView) findViewById(R.id.check_card);
        // Empty until a certification succeeds in IdCardActivity.
        nameText.setText(AppConfig.getUserIdcard());
        cardInput = (EditText) findViewById(R.id.check_name);
    }
}
