/*
 * Fragment counterpart of LSCActivity, with no-op click and model callbacks. Its single static
 * progress dialog is shared by every instance and shown over the host activity.
 */
package com.wellenia.lykj.tsfplatform.frame.app;

import android.app.ProgressDialog;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.wellenia.lykj.tsfplatform.model2.BaseModel;

public class LSCFragment extends Fragment implements View.OnClickListener, BaseModel.OnModelListener {
    private static ProgressDialog progressDialog;

    @Override
    public void onClick(View v) {
    }

    @Override
    public boolean onModel(int requestCode, BaseModel model) {
        return false;
    }

    protected void showProgress(int resId) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        // Needs the fragment to be attached, since getActivity() supplies both the dialog's
        // context and its owner.
        progressDialog = ProgressDialog.show(this.getActivity(), "", getString(resId));
        // The owner is the host activity, so when any fragment in that activity is destroyed, it
        // clears the dialog, even one shown by a sibling fragment.
        progressDialog.setOwnerActivity(this.getActivity());
    }

    @Override
    public void onDestroy() {
        if (progressDialog != null && progressDialog.getOwnerActivity() == getActivity()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        super.onDestroy();
    }

    protected void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }


}
