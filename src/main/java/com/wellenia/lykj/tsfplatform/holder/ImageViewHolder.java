/*
 * Wraps a RecyclerView item whose root view is itself an ImageView, cast once so binders can set
 * the image directly.
 */
package com.wellenia.lykj.tsfplatform.holder;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

public class ImageViewHolder
        extends RecyclerView.ViewHolder {

    public ImageView image;

    public ImageViewHolder(View itemView) {
        super(itemView);
        image = (ImageView) itemView;
    }
}
