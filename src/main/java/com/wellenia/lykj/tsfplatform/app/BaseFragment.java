/*
 * A fragment base class that treats a null response model as a failed request: it logs the case id
 * and class, shows a toast when the fragment is attached to an activity, and returns true so
 * subclasses stop handling that response. It also offers a static drawable tint helper and a check
 * for models that hold no usable data.
 */
package com.wellenia.lykj.tsfplatform.app;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import androidx.core.graphics.drawable.DrawableCompat;

import com.jallevo.lscframe.app.LSCv4Fragment;
import com.wellenia.lykj.tsfplatform.log.AppLogger;
import com.wellenia.lykj.tsfplatform.frame.view.ToastUtils;
import com.wellenia.lykj.tsfplatform.model.BaseModel;

public class BaseFragment extends LSCv4Fragment implements Constants {

    @Override
    public boolean onModel(int caseId, com.wellenia.lykj.tsfplatform.model2.BaseModel model) {
        if (model == null) {
            AppLogger.warn("caseId[" + caseId + "] model is null in " + this.getClass().getName());
            if (getActivity() != null) {
                ToastUtils.show(getActivity(), "服务器请求失败！");
            }
            // Returning true tells a subclass such as BaseRefreshListFragment that the response
            // was consumed as a failure, so it must not read the model.
            return true;
        }
        return false;
    }


    public static Drawable tintDrawable(Drawable drawable, ColorStateList colors) {
        // The returned drawable is the one that carries the tint, so callers must use it rather
        // than the drawable they passed in.
        final Drawable wrappedDrawable = DrawableCompat.wrap(drawable);
        DrawableCompat.setTintList(wrappedDrawable, colors);
        return wrappedDrawable;
    }


    public boolean isDataEmpty(BaseModel baseModel) {
        // A null model, or one whose status is anything but 1, counts as empty.
        return baseModel == null || baseModel.equals("") || baseModel.status != 1;
    }
}
