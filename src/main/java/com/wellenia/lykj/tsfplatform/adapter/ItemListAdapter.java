/*
 * Shows image news items as rows with a title, a source, a formatted post time and a rounded
 * thumbnail in the item_list_text layout. Rows come from the list given to the constructor, and
 * taps go to the listener each holder receives at creation.
 */
package com.wellenia.lykj.tsfplatform.adapter;

import android.content.res.Resources;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.wellenia.lykj.tsfplatform.R;
import com.wellenia.lykj.tsfplatform.app.ClickableRecyclerAdapter;
import com.wellenia.lykj.tsfplatform.model.ImageNewsListResponse.ImageNews;
import com.wellenia.lykj.tsfplatform.tools.DateUtils;
import com.wellenia.lykj.tsfplatform.frame.view.LSCImageView;

import java.util.List;

public class ItemListAdapter extends ClickableRecyclerAdapter<ItemListAdapter.ItemListHolder> {

    private List<ImageNews> items;
    /**
     * Captured by each holder in createViewHolder, so it must be set before the rows are first
     * created.
     */
    private OnItemClickListener listener = null;

    public ItemListAdapter(List<ImageNews> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    protected int getLayoutId(int viewType) {
        return R.layout.item_list_text;
    }

    @Override
    protected ItemListHolder createViewHolder(View view) {
        return new ItemListHolder(view, this.listener);
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void bindItem(ItemListHolder holder, final int position) {
        final ImageNews item = this.items.get(position);
        holder.titleText.setText(item.title + "");
        // Unlike the title, a null source is passed straight to setText, which leaves the view
        // empty instead of showing "null".
        holder.subtitleText.setText(item.sourceName);
        // The date goes into the view with id txt_price, held here as detailText.
        holder.detailText.setText(DateUtils.formatDate(item.postTime, 1));

        // Sizes come from dimension resources, truncated to whole pixels, and are read on each
        // bind.
        Resources resources = holder.imageView.getContext().getResources();
        int imageWidth = resources.getDimensionPixelOffset(R.dimen.list_image_width);
        int imageHeight = resources.getDimensionPixelOffset(R.dimen.list_image_height);

        // A null or empty image URL shows the default drawable without loading anything. Both
        // branches set the filter, so recycled holders stay consistent.
        if (!TextUtils.isEmpty(item.image)) {
            holder.imageView.setFilter(LSCImageView.ImageFilter.RoundedCorners);
            holder.imageView.setPlaceholder(R.drawable.default_image);
            holder.imageView.setSize(imageWidth, imageHeight);
            holder.imageView.setImageURI(Uri.parse(item.image));
        } else {
            holder.imageView.setFilter(LSCImageView.ImageFilter.RoundedCorners);
            holder.imageView.setImageResource(R.drawable.default_image);
        }
    }

    public static class ItemListHolder extends ClickViewHolder {
        private TextView titleText;
        private TextView subtitleText;
        private TextView detailText;
        private LSCImageView imageView;

        public ItemListHolder(View itemView, OnItemClickListener listener) {
            super(itemView, listener);
            titleText = (TextView) itemView.findViewById(R.id.txt_title);
            subtitleText = (TextView) itemView.findViewById(R.id.txt_subtitle);
            detailText = (TextView) itemView.findViewById(R.id.txt_price);
            imageView = (LSCImageView) itemView.findViewById(R.id.img_product);
        }
    }
}
