/*
 * First registration step: the user enters a phone number and ticks the agreement, and sign_text
 * requests an SMS code for that number through ModelDispatcher under loader 0. onModel answers the
 * reply by showing the server error, or on success opens Register2Activity with the number as the
 * "phone" extra and finishes this screen. The protocol link opens RegisterProtocolActivity with
 * form 3.
 */
package com.wellenia.lykj.tsfplatform.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.wellenia.lykj.tsfplatform.R;
import com.wellenia.lykj.tsfplatform.api.GatewayApi;
import com.wellenia.lykj.tsfplatform.app.BaseActivity;
import com.wellenia.lykj.tsfplatform.cache.ModelDispatcher;
import com.wellenia.lykj.tsfplatform.model2.BaseModel;
import com.wellenia.lykj.tsfplatform.frame.view.ToastUtils;
import com.wellenia.lykj.tsfplatform.model.ApiResponse;
import com.wellenia.lykj.tsfplatform.tools.CommonUtils;

/**
 * 注册
 */
public class RegisterActivity extends BaseActivity {
    private EditText phoneInput;
    private CheckBox agreementBox;
    private TextView registerProtocolLink;

    @Override
    public void onClick(View v) {
        // A failed check returns before super.onClick; the phone is checked before the agreement,
        // so a bad number is reported first.
        switch (v.getId()) {
            case R.id.back_layout:
            case R.id.back_text: {
                finish();
                break;
            }
            case R.id.sign_text: {
                String phone = phoneInput.getText().toString();
                if (!CommonUtils.isValidPhone(phone)) {
                    ToastUtils.show(this, "请输入正确的手机号！");
                    return;
                }
                if (!agreementBox.isChecked()) {
                    ToastUtils.show(this, "请阅读用户注册协议！");
                    return;
                }
                // The progress indicator stays up until onModel dismisses it, which it does on
                // every reply path.
                showProgress(R.string.tips_sending);
                ModelDispatcher.enqueue(0, GatewayApi.requestSendMessage(phone), this);
                break;
            }
            case R.id.register_protocol_link: {
                Intent intent = new Intent(this, RegisterProtocolActivity.class);
                intent.putExtra("form",3);
                startActivity(intent);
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
        setContentView(R.layout.activity_register);
        ((TextView) findViewById(R.id.title_text)).setText("注册");
        findViewById(R.id.back_layout).setOnClickListener(this);
        findViewById(R.id.back_text).setOnClickListener(this);
        phoneInput = findViewById(R.id.phone_input);
        agreementBox = findViewById(R.id.agreement_box);
        registerProtocolLink = findViewById(R.id.register_protocol_link);
        registerProtocolLink.setOnClickListener(this);
        findViewById(R.id.sign_text).setOnClickListener(this);
        // code_text and select_text_gongren have no case in onClick, so they only reach its
        // default branch and super.onClick.
        findViewById(R.id.code_text).setOnClickListener(this);
        findViewById(R.id.select_text_gongren).setOnClickListener(this);
    }

    @Override
    public boolean onModel(int loader, BaseModel model) {
        if (super.onModel(loader, model)) {
            dismissProgress();
            return false;
        }
        switch (loader) {
            case 0:
                // isDataEmpty being true means failure: the server's message is shown when errors
                // is present, otherwise a generic toast; the "" prefix prints a null message as
                // null.
                ApiResponse paramsResponse = (ApiResponse) model;
                if (isDataEmpty(paramsResponse)) {
                    if (paramsResponse != null && paramsResponse.errors != null) {
                        ToastUtils.show(this, "" + paramsResponse.errors.message);
                    } else {
                        ToastUtils.show(this, "发送失败！");
                    }
                } else {
                    ToastUtils.show(this, "发送成功！");
                    // The number is read from the input again when the reply arrives, so any edit
                    // made while waiting is what gets passed on.
                    Intent intent = new Intent(this, Register2Activity.class);
                    intent.putExtra("phone",phoneInput.getText().toString());
                    startActivity(intent);
                    finish();
                }
                break;
            default:
                break;
        }
        dismissProgress();
        return false;
    }
}
