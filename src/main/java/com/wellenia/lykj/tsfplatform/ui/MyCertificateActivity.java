/*
 * Searches certificate records in a paged list built on BaseRefreshListActivity. The user picks a
 * certificate type from a dialog and types a keyword. The search button then queues page 1 of
 * ApiRequests.searchCard with those two values. Pull-to-refresh is turned off, and tapping a row
 * opens CerrufucareInfoActivity with that item's id.
 */
package com.wellenia.lykj.tsfplatform.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.wellenia.lykj.tsfplatform.R;
import com.wellenia.lykj.tsfplatform.adapter.StatAdapter;
import com.wellenia.lykj.tsfplatform.api.ApiRequests;
import com.wellenia.lykj.tsfplatform.app.BaseRefreshListActivity;
import com.wellenia.lykj.tsfplatform.app.ClickableRecyclerAdapter;
import com.wellenia.lykj.tsfplatform.model.PersonListResponse;
import com.wellenia.lykj.tsfplatform.cache.ModelDispatcher;
import com.wellenia.lykj.tsfplatform.model2.BaseModel;
import com.wellenia.lykj.tsfplatform.net.HttpRequest;
import com.wellenia.lykj.tsfplatform.tools.Logger;

import java.util.List;

public class MyCertificateActivity extends BaseRefreshListActivity<PersonListResponse.PersonItem> {

    private TextView typeView;
    private EditText keywordEdit;
    /**
     * Type code sent to searchCard. It stays empty until a type is picked, so the type filter is
     * empty by default.
     */
    private String certType = "";
    private AlertDialog typeDialog;

    @Override
    protected ClickableRecyclerAdapter createAdapter() {
        StatAdapter mAdapter = new StatAdapter(getDataList());
        mAdapter.setListener(new ClickableRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {

                Intent intent = new Intent(MyCertificateActivity.this, CerrufucareInfoActivity.class);
                // The position indexes the same list the adapter was built from.
                intent.putExtra("id",getDataList().get(position).id);
                startActivity(intent);
            }
        });
        return mAdapter;
    }

    @Override
    protected Boolean useGridLayout() {
        return false;
    }

    @Override
    protected void beforeInit() {
        TextView title = (TextView)findViewById(R.id.title);
        title.setText("线上培训");

        findViewById(R.id.back_main).setOnClickListener(this);
        findViewById(R.id.main_back).setOnClickListener(this);
        findViewById(R.id.search).setOnClickListener(this);
        typeView = findViewById(R.id.types);
        typeView.setOnClickListener(this);
        keywordEdit = findViewById(R.id.kyword_edit);
        // Clicks on the keyword field reach onClick's default branch, which does nothing.
        keywordEdit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_main:
            case R.id.main_back:
                finish();
                break;
            case R.id.search:
                // Uses callback code 0 and page 1, so each search starts again from the first page
                // with the current type and keyword.
                ModelDispatcher.enqueue(0, createRequest(1), this);
                break;
            case R.id.types:
                showList(typeView);
                break;
            default:
                break;
        }
    }

    public void showList(View view) {
        // Row 0 sends type "2" and row 1 sends "1", so the code sent is not the row index.
        final String [] types = {"就业技能证书","创业培训证书"};
        AlertDialog.Builder builder = new AlertDialog.Builder(this);//定义一个弹出框对象
        builder.setTitle("请选择证书类型");//添加标题，可用也可无
        builder.setItems(types, new DialogInterface.OnClickListener() {//添加列表
            @Override
            public void onClick(DialogInterface dialog, int which) {


                if(which == 0){
                    certType = "2";
                }else if(which == 1){
                    certType = "1";
                }else{
                    certType = "";
                }
                typeView.setText(types[which]);
                Logger.log("type = "+certType);
                // typeDialog holds the dialog built by the latest showList call, which is the one
                // this listener closes.
                typeDialog.dismiss();//销毁弹出框
            }
        });
        typeDialog = builder.create();//生成AlertDialog对象
        typeDialog.show();//显示列表
    }


    @Override
    protected HttpRequest createRequest(int pageNo) {
        // Type and keyword are read each time a request is built, so later pages use whatever
        // values are current at that moment.
        return ApiRequests.searchCard(certType,keywordEdit.getText().toString(),pageNo);
    }

    @Override
    protected List<PersonListResponse.PersonItem> parseList(BaseModel baseModel) {
        return ((PersonListResponse)baseModel).persons;
    }

    @Override
    protected int getSpanCount() {
        // No grid layout is used, so this span count is not relied on.
        return 0;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_certificate;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected boolean canRefresh() {
        // Refreshing is disabled, so new results come from the search button.
        return false;
    }

    @Override
    protected int getDividerRes() {
        return R.dimen.default_divider_height;
    }

}
