/*
 * Shows OrganItem entries as rows with a name, an address, a region and a rounded logo image in
 * the item_organ_list layout. Rows come from the list given to the constructor, and taps go to the
 * listener each holder receives at creation.
 */
package com.wellenia.lykj.tsfplatform.adapter;

import android.content.res.Resources;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.wellenia.lykj.tsfplatform.R;
import com.wellenia.lykj.tsfplatform.app.ClickableRecyclerAdapter;
import com.wellenia.lykj.tsfplatform.model.OrganListResponse.OrganItem;
import com.wellenia.lykj.tsfplatform.frame.view.LSCImageView;

import java.util.List;

public class ProductAdapter extends ClickableRecyclerAdapter<ProductAdapter.ProductHolder> {

    private List<OrganItem> items;
    /**
     * Captured by each holder in createViewHolder, so it must be set before the rows are first
     * created.
     */
    private OnItemClickListener listener = null;

    public ProductAdapter(List<OrganItem> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    protected int getLayoutId(int viewType) {
        return R.layout.item_organ_list;
    }

    @Override
    protected ProductHolder createViewHolder(View view) {
        return new ProductHolder(view, this.listener);
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void bindItem(ProductHolder holder, final int position) {
        final OrganItem item = this.items.get(position);
        // A null name or address shows as "null" because of the appended "", while a null
        // regionName leaves its view empty.
        holder.titleText.setText(item.organName + "");
        holder.subtitleText.setText(item.address + "");
        holder.detailText.setText(item.regionName);

        // The width is shared with the news lists, but the height comes from organ_image_height;
        // both are truncated to whole pixels on each bind.
        Resources resources = holder.imageView.getContext().getResources();
        int imageWidth = resources.getDimensionPixelOffset(R.dimen.list_image_width);
        int imageHeight = resources.getDimensionPixelOffset(R.dimen.organ_image_height);

        // A null or empty logo URL shows the default drawable without loading anything, and the
        // filter is set in both branches for recycled holders.
        if (!TextUtils.isEmpty(item.logo)) {
            holder.imageView.setFilter(LSCImageView.ImageFilter.RoundedCorners);
            holder.imageView.setPlaceholder(R.drawable.default_image);
            holder.imageView.setSize(imageWidth, imageHeight);
            holder.imageView.setImageURI(Uri.parse(item.logo));
        } else {
            holder.imageView.setFilter(LSCImageView.ImageFilter.RoundedCorners);
            holder.imageView.setImageResource(R.drawable.default_image);
        }
    }

    /**
     * detailText is bound to the view with id txt_region and shows the region name.
     */
    public static class ProductHolder extends ClickViewHolder {
        private TextView titleText;
        private TextView detailText;
        private TextView subtitleText;
        private LSCImageView imageView;


        public ProductHolder(View itemView, OnItemClickListener listener) {
            super(itemView, listener);

            titleText = (TextView) itemView.findViewById(R.id.txt_title);
            detailText = (TextView) itemView.findViewById(R.id.txt_region);
            subtitleText = (TextView) itemView.findViewById(R.id.txt_subtitle);
            imageView = (LSCImageView) itemView.findViewById(R.id.img_product);
        }
    }
}
