/*
 * Same progress-dialog and empty-callback base as LSCFragment, built on the AndroidX fragment
 * class. One static dialog is shared by every instance, and it is recorded against the hosting
 * activity so that it can be matched on destroy.
 */
package com.jallevo.lscframe.app;

import android.app.ProgressDialog;
import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;
import android.view.View;

import com.wellenia.lykj.tsfplatform.model2.BaseModel;

/**
 * 描述 : Fragment基类。
 */
public class LSCv4Fragment extends Fragment implements View.OnClickListener,
        BaseModel.OnModelListener {

    private static ProgressDialog mProgressDialog = null;

    protected void showProgressDialog(@StringRes int strRes) {
        // Any dialog already showing is dismissed first, whichever fragment or activity opened it.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
        mProgressDialog = ProgressDialog.show(getActivity(), "", getString(strRes));
        // Ownership is the host activity, so the fragment must be attached when this is called.
        mProgressDialog.setOwnerActivity(getActivity());
    }

    @Override
    public void onDestroy() {
        // Destroying any fragment in the same host activity dismisses and forgets the dialog, even
        // one shown by a sibling.
        if (mProgressDialog != null && mProgressDialog.getOwnerActivity() == getActivity()) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
        super.onDestroy();
    }

    protected void dismissProgressDialog() {
        // The reference is kept, so the owner check in onDestroy can still reset it.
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
