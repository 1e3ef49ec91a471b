/*
 * Shows ClassItem entries as rows with the class name, its teachers' names joined by spaces, a
 * formatted post time and a rounded photo. Image sizes are read from the Context given to the
 * constructor rather than from the row's view.
 */
package com.wellenia.lykj.tsfplatform.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.wellenia.lykj.tsfplatform.R;
import com.wellenia.lykj.tsfplatform.app.ClickableRecyclerAdapter;
import com.wellenia.lykj.tsfplatform.model.ClassListResponse.ClassItem;
import com.wellenia.lykj.tsfplatform.tools.DateUtils;
import com.wellenia.lykj.tsfplatform.frame.view.LSCImageView;

import java.util.List;

public class TagAdapter extends ClickableRecyclerAdapter<TagAdapter.TagHolder> {

    private List<ClassItem> items;
    private OnItemClickListener listener = null;
    /**
     * Used only to read the class image dimensions in bindItem.
     */
    private Context context;

    public TagAdapter(List<ClassItem> items, Context context) {
        this.items = items;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    protected int getLayoutId(int viewType) {
        return R.layout.item_class_list;
    }

    @Override
    protected TagHolder createViewHolder(View view) {
        return new TagHolder(view, this.listener);
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void bindItem(TagHolder holder, final int position) {
        final ClassItem item = this.items.get(position);
        // Appending "" shows a null className as the text "null".
        holder.titleText.setText(item.className + "");

        // Each name is followed by a space, e.g. teachers "A" and "B" give "A B ". A null name
        // adds "null ". A class without teachers shows an empty text.
        String names = "";
        if (item.teachers != null && item.teachers.size() > 0) {
            for (int i = 0; i < item.teachers.size(); i++) {
                names += item.teachers.get(i).name + " ";
            }
        }
        holder.tagText.setText(names);


        // The post time goes into the view with id txt_price.
        holder.priceText.setText(DateUtils.formatDate(item.postTime, 1));

        // Class photos use their own class_image width and height resources, truncated to whole
        // pixels, rather than the list image sizes.
        int imageWidth = this.context.getResources().getDimensionPixelOffset(R.dimen.class_image_width);
        int imageHeight = this.context.getResources().getDimensionPixelOffset(R.dimen.class_image_height);

        // A null or empty photo URL shows the default drawable without loading anything, and the
        // filter is set in both branches for recycled holders.
        if (!TextUtils.isEmpty(item.photo)) {
            holder.imageView.setFilter(LSCImageView.ImageFilter.RoundedCorners);
            holder.imageView.setPlaceholder(R.drawable.default_image);
            holder.imageView.setSize(imageWidth, imageHeight);
            holder.imageView.setImageURI(Uri.parse(item.photo));
        } else {
            holder.imageView.setFilter(LSCImageView.ImageFilter.RoundedCorners);
            holder.imageView.setImageResource(R.drawable.default_image);
        }
    }

    /**
     * tagText is bound to the view with id item_status and shows the teacher names; the image
     * comes from img_class.
     */
    public static class TagHolder extends ClickViewHolder {
        private TextView titleText;
        private TextView tagText;
        private TextView priceText;

        private LSCImageView imageView;


        public TagHolder(View itemView, OnItemClickListener listener) {
            super(itemView, listener);

            titleText = (TextView) itemView.findViewById(R.id.txt_title);
            imageView = (LSCImageView) itemView.findViewById(R.id.img_class);
            tagText = (TextView) itemView.findViewById(R.id.item_status);
            priceText = (TextView) itemView.findViewById(R.id.txt_price);
        }
    }
}
