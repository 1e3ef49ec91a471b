/*
 * Banner image loader that shows a local drawable in the image view, stretched to match its parent
 * in both directions.
 */
package com.wellenia.lykj.tsfplatform.view;

import android.content.Context;
import android.content.res.Resources;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.wellenia.lykj.tsfplatform.MyApplication;
import com.wellenia.lykj.tsfplatform.R;
import com.wellenia.lykj.tsfplatform.tools.WindowHelper;
import com.youth.banner.loader.ImageLoader;

public class GlideImageLoader extends ImageLoader {
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {

        // path holds a drawable resource id
        int k= (int) path;


        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // FIT_XY scales the drawable to the view bounds without keeping its aspect ratio.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);

        Resources res = imageView.getContext().getResources();
        int nWidth =WindowHelper.getScreenWidth(MyApplication.getContext());
        int nHeight = res.getDimensionPixelOffset(R.dimen.dp_175);

        imageView.setImageResource(k);

    }

}
