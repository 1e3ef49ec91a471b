/*
 * Base activity with no-op click and model callbacks and one progress dialog. The dialog lives in
 * a static field, so every instance of this class shares it.
 */
package com.wellenia.lykj.tsfplatform.frame.app;

import android.app.ProgressDialog;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.wellenia.lykj.tsfplatform.model2.BaseModel;

public class LSCActivity extends AppCompatActivity implements View.OnClickListener, BaseModel.OnModelListener {
    private static ProgressDialog progressDialog;

    @Override
    public void onClick(View v) {
    }

    @Override
    public boolean onModel(int requestCode, BaseModel model) {
        return false;
    }

    protected void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    protected void showProgress(int resId) {
        if (progressDialog != null) {
            // Dismisses whatever dialog is still open before replacing it, even one another
            // activity opened.
            progressDialog.dismiss();
        }
        progressDialog = ProgressDialog.show(this, "", getString(resId));
        // Records this activity as the owner, so onDestroy clears the shared dialog only in the
        // instance that created it.
        progressDialog.setOwnerActivity(this);
    }

    @Override
    protected void onDestroy() {
        if (progressDialog != null && progressDialog.getOwnerActivity() == this) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        super.onDestroy();
    }
}
