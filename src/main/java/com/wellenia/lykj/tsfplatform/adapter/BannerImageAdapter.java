/*
 * Supplies the Banner carousel with one full-size image page per BannerItem: onCreateHolder builds
 * a bare ImageView holder, and onBindView loads that item's img into it with Glide.
 */
package com.wellenia.lykj.tsfplatform.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.wellenia.lykj.tsfplatform.holder.ImageViewHolder;
import com.wellenia.lykj.tsfplatform.model.BannerListResponse;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

public class BannerImageAdapter extends BannerAdapter<BannerListResponse.BannerItem, ImageViewHolder> {

    public BannerImageAdapter(List<BannerListResponse.BannerItem> mDatas) {

        super(mDatas);
    }

    @Override
    public void onBindView(ImageViewHolder holder, BannerListResponse.BannerItem data, int position, int size) {
        // Glide.with(view) ties the load to the view's host, and into() on a reused view replaces
        // the earlier request for that page.
        Glide.with(holder.image).load(data.img).into(holder.image);
    }

    @Override
    public ImageViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(parent.getContext());
        // MATCH_PARENT on both axes plus CENTER_CROP fills the whole page without distortion,
        // cropping whatever overflows.
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new ImageViewHolder(imageView);
    }

}
