/*
 * Banner image loader that uses Picasso to fetch each image from a URI string into a full-width,
 * content-height image view. It shows a loading drawable meanwhile and an error drawable on
 * failure.
 */
package com.wellenia.lykj.tsfplatform.view;

import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.wellenia.lykj.tsfplatform.MyApplication;
import com.wellenia.lykj.tsfplatform.R;
import com.wellenia.lykj.tsfplatform.tools.WindowHelper;
import com.youth.banner.loader.ImageLoader;

public class TourismInfoImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {

        // The path must be a String holding a URI, because it is passed straight to Uri.parse.
        String strPic= (String) path;

        ViewGroup.LayoutParams ll= new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);


        imageView.setLayoutParams(ll);

        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

        Resources res = imageView.getContext().getResources();


        // NO_CACHE skips reading Picasso's memory cache and NO_STORE skips writing to it, so each
        // display decodes the image again instead of reusing an in-memory bitmap.
        RequestCreator task =  Picasso.with(context).load(Uri.parse(strPic))
                .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE);

        task.placeholder(R.drawable.ic_loading);
        task.error(R.drawable.ic_error);
        int nScreenWidth = WindowHelper.getScreenWidth(MyApplication.getContext());

        imageView.setMaxWidth(nScreenWidth);

        task.into(imageView);
    }

}
