/*
 * Base activity that keeps at most one progress dialog on screen and gives subclasses empty click
 * and model callbacks to override. The dialog lives in a static field shared by every instance, so
 * showing it from one activity replaces a dialog shown by another.
 */
package com.jallevo.lscframe.app;

import android.app.ProgressDialog;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatActivity;
import android.view.View;

import com.wellenia.lykj.tsfplatform.model2.BaseModel;

/**
 * 描述 : Activity基类。
 */
public class LSCActivity extends AppCompatActivity implements View.OnClickListener,
        BaseModel.OnModelListener {

    private static ProgressDialog mProgressDialog = null;

    protected void showProgressDialog(@StringRes int strRes) {
        // The shared field may hold a dialog owned by a different activity, and that dialog is
        // dismissed too.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
        mProgressDialog = ProgressDialog.show(this, "", getString(strRes));
        mProgressDialog.setOwnerActivity(this);
    }

    @Override
    protected void onDestroy() {
        // Comparing the owner keeps one activity's destruction from dismissing a dialog shown by
        // another; this is the only place the field is reset to null.
        if (mProgressDialog != null && mProgressDialog.getOwnerActivity() == this) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
        super.onDestroy();
    }

    protected void dismissProgressDialog() {
        // Dismisses but keeps the reference, so the ownership check in onDestroy can still clear
        // it.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public boolean onModel(int msgWhat, BaseModel model) {
        return false;
    }
}
