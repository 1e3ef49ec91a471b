/*
 * Binds a list of worker items into rows that show a name, a company and a circular avatar, on top
 * of ClickableRecyclerAdapter. The base class asks getLayoutId for the row layout, and
 * createViewHolder wraps each inflated row in an AvatarHolder that looks up its three views once.
 * bindItem then fills those views for each position. The click listener reaches a holder only when
 * that holder is created, so setClickListener has to be called before rows are built for clicks to
 * be delivered.
 */
package com.wellenia.lykj.tsfplatform.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.wellenia.lykj.tsfplatform.R;
import com.wellenia.lykj.tsfplatform.app.ClickableRecyclerAdapter;
import com.wellenia.lykj.tsfplatform.frame.view.LSCImageView;
import com.wellenia.lykj.tsfplatform.model.WorkerListResponse;

import java.util.List;

public class AvatarAdapter extends ClickableRecyclerAdapter<AvatarAdapter.AvatarHolder> {

    private OnItemClickListener listener = null;
    /**
     * The caller's list is stored by reference; getItemCount and bindItem read it directly, so
     * changes the caller makes appear once the adapter is notified.
     */
    private List<WorkerListResponse.WorkerItem> items;
    private Context context;

    public AvatarAdapter(List<WorkerListResponse.WorkerItem> items, Context context) {
        this.items = items;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void bindItem(final AvatarHolder holder, final int position) {
        final WorkerListResponse.WorkerItem item = items.get(position);

        // Concatenating with an empty string turns a null name or company into the text "null"
        // instead of throwing.
        holder.titleView.setText("" + item.name);
        holder.subtitleView.setText("" + item.company);

        // Width and height come from the same dimension, so the size given to the avatar view is
        // always square.
        int width = context.getResources().getDimensionPixelOffset(R.dimen.space_72);
        int height = context.getResources().getDimensionPixelOffset(R.dimen.space_72);

        // When there is a photo URI, the view loads it with the default head as placeholder;
        // otherwise it shows that drawable directly. Both branches set the circle filter, so every
        // row is cropped the same way whichever branch runs.
        if (!TextUtils.isEmpty(item.photo)) {
            holder.avatarView.setFilter(LSCImageView.ImageFilter.CropCircle);
            holder.avatarView.setPlaceholder(R.drawable.ic_default_head);
            holder.avatarView.setSize(width, height);
            holder.avatarView.setImageURI(Uri.parse(item.photo));
        } else {
            holder.avatarView.setFilter(LSCImageView.ImageFilter.CropCircle);
            holder.avatarView.setImageResource(R.drawable.ic_default_head);
        }
    }

    @Override
    protected AvatarHolder createViewHolder(View view) {
        return new AvatarHolder(view, listener);
    }

    public static class AvatarHolder extends ClickViewHolder {

        private TextView titleView;
        private LSCImageView avatarView;
        private TextView subtitleView;

        public AvatarHolder(View view, OnItemClickListener listener) {
            super(view, listener);

            titleView = (TextView) view.findViewById(R.id.item_title);
            avatarView = (LSCImageView) view.findViewById(R.id.item_avatar);
            subtitleView = (TextView) view.findViewById(R.id.item_subtitle);
        }
    }

    @Override
    protected int getLayoutId(int viewType) {
        return R.layout.acitivty_insurance_item;
    }
}
