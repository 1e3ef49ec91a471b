/*
 * Acts as a menu of query screens. Each of the ten rows records an analytics event through
 * MobclickAgent.onEvent with its own event id, then starts the matching activity. Both back
 * controls finish the screen. Two rows open the same PeixunActivity and differ only in the type
 * extra they pass.
 */
package com.wellenia.lykj.tsfplatform.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.wellenia.lykj.tsfplatform.R;
import com.wellenia.lykj.tsfplatform.app.BaseActivity;
import com.umeng.analytics.MobclickAgent;

/**
 * 描述：业务查询<br>
 **/
public class FindActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_find);

        ((TextView) findViewById(R.id.tv_title)).setText("业务查询");
        // Every clickable row registers this activity as its listener; onClick tells them apart by
        // view id.
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_back).setOnClickListener(this);
        findViewById(R.id.ll_card).setOnClickListener(this);
        findViewById(R.id.ll_com).setOnClickListener(this);
        findViewById(R.id.ll_staff).setOnClickListener(this);
        findViewById(R.id.ll_cer).setOnClickListener(this);
        findViewById(R.id.ll_zige).setOnClickListener(this);
        findViewById(R.id.ll_zhsy).setOnClickListener(this);
        findViewById(R.id.ll_zengxun).setOnClickListener(this);
        findViewById(R.id.ll_kaofa).setOnClickListener(this);
        findViewById(R.id.ll_xinwen).setOnClickListener(this);
        findViewById(R.id.ll_zhengce).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each branch logs its event before starting its screen, and this menu stays open
        // underneath because only the back branch calls finish; super.onClick is never called
        // here.
        switch (v.getId()) {
            case R.id.iv_back:
            case R.id.tv_back:
                finish();
                break;
            case R.id.ll_card:
                MobclickAgent.onEvent(this,"ywcx_jycyzcx");
                startActivity(new Intent(this, CardSearchActivity.class));
                break;
            case R.id.ll_com:
                MobclickAgent.onEvent(this,"ywcx_pxjgcx");
                startActivity(new Intent(this, OrgenListActivity.class));
                break;
            case R.id.ll_staff:
                MobclickAgent.onEvent(this,"ywcx_syrydacx");
                startActivity(new Intent(this, KeepFileActivity.class));
                break;
            case R.id.ll_cer:
                MobclickAgent.onEvent(this,"ywcx_pxhgzscx");
                startActivity(new Intent(this, MyCertificateActivity.class));
                break;
            case R.id.ll_zige:
                MobclickAgent.onEvent(this,"ywcx_jyjnpxcx");
                // type is passed as the string "2", not an int, so it has to be read back as a
                // String extra.
                Intent intent = new Intent(this, PeixunActivity.class);
                intent.putExtra("type", "2");
                startActivity(intent);
                break;
            case R.id.ll_zhsy:
                MobclickAgent.onEvent(this,"ywcx_cypxcx");
                Intent intent2 = new Intent(this, PeixunActivity.class);
                // Opens the same screen as the row above, told apart only by type "1".
                intent2.putExtra("type", "1");
                startActivity(intent2);
                break;
            case R.id.ll_zengxun:
                MobclickAgent.onEvent(this,"ywcx_qzzpcx");
                startActivity(new Intent(this, RecruitActivity.class));
                break;
            case R.id.ll_kaofa:
                MobclickAgent.onEvent(this,"ywcx_cyxmcx");
                startActivity(new Intent(this, ProductActivity.class));
                break;
            case R.id.ll_xinwen:
                MobclickAgent.onEvent(this,"ywcx_xwdtcx");
                startActivity(new Intent(this, NewsListActivity.class));
                break;
            case R.id.ll_zhengce:
                MobclickAgent.onEvent(this,"ywcx_jyzccx");
                startActivity(new Intent(this, PolicyListActivity.class));
                break;
        }
    }
}
