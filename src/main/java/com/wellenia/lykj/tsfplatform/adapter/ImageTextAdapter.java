/*
 * Shows news items as rows with a title, a source name, a formatted post time and a thumbnail with
 * rounded corners. Rows come from the list passed to the constructor, and taps go to the listener
 * each holder receives when it is created.
 */
package com.wellenia.lykj.tsfplatform.adapter;

import android.content.res.Resources;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.wellenia.lykj.tsfplatform.R;
import com.wellenia.lykj.tsfplatform.app.ClickableRecyclerAdapter;
import com.wellenia.lykj.tsfplatform.model.NewsListResponse.NewsItem;
import com.wellenia.lykj.tsfplatform.tools.DateUtils;
import com.wellenia.lykj.tsfplatform.frame.view.LSCImageView;

import java.util.List;

public class ImageTextAdapter extends ClickableRecyclerAdapter<ImageTextAdapter.ImageTextHolder> {

    private List<NewsItem> items;
    /**
     * Passed into each holder in createViewHolder, so setListener does not affect holders that
     * already exist.
     */
    private OnItemClickListener listener = null;

    public ImageTextAdapter(List<NewsItem> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    protected int getLayoutId(int viewType) {
        return R.layout.item_image_text;
    }

    @Override
    protected ImageTextHolder createViewHolder(View view) {
        return new ImageTextHolder(view, this.listener);
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void bindItem(ImageTextHolder holder, int position) {
        final NewsItem item = this.items.get(position);
        // Appending "" makes a null title or source show as the text "null".
        holder.titleText.setText(item.title + "");
        holder.subtitleText.setText(item.sourceName + "");
        // The post time goes into the view with id txt_price, held as priceText.
        holder.priceText.setText(DateUtils.formatDate(item.postTime, 1));

        // Width and height come from dimension resources, truncated to whole pixels, and are read
        // again on every bind.
        Resources resources = holder.imageView.getContext().getResources();
        int imageWidth = resources.getDimensionPixelOffset(R.dimen.list_image_width);
        int imageHeight = resources.getDimensionPixelOffset(R.dimen.list_image_height);

        // A null or empty image URL skips loading and shows the default drawable at once. The
        // filter is set in both branches, so a recycled holder always gets rounded corners.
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

    public static class ImageTextHolder extends ClickViewHolder {
        private TextView titleText;
        private TextView subtitleText;
        private TextView priceText;
        private LSCImageView imageView;

        public ImageTextHolder(View itemView, OnItemClickListener listener) {
            super(itemView, listener);
            titleText = (TextView) itemView.findViewById(R.id.txt_title);
            subtitleText = (TextView) itemView.findViewById(R.id.txt_subtitle);
            priceText = (TextView) itemView.findViewById(R.id.txt_price);
            imageView = (LSCImageView) itemView.findViewById(R.id.img_product);
        }
    }
}
