/*
 * Fills policy-list rows with a title, a source name, a formatted post time and a thumbnail. When
 * an entry has an image address, the thumbnail is loaded through LSCImageView with rounded
 * corners, a placeholder and a target size taken from dimension resources. When it has none, the
 * local placeholder drawable is shown directly. The adapter keeps the caller's list reference and
 * binds from it by position.
 */
package com.wellenia.lykj.tsfplatform.adapter;

import android.content.res.Resources;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.wellenia.lykj.tsfplatform.R;
import com.wellenia.lykj.tsfplatform.app.BaseRefreshListAdapter;
import com.wellenia.lykj.tsfplatform.model.PolicyListModel;
import com.wellenia.lykj.tsfplatform.tools.DateUtils;
import com.jallevo.lscframe.view.LSCImageView;

import java.util.List;

public class PolicyListAdapter extends BaseRefreshListAdapter<PolicyListAdapter.ViewHolder> {

    private List<PolicyListModel.ListEntity> list = null;
    /**
     * Passed to holders when they are created, so set it before rows are built.
     */
    private OnItemClickListener listener = null;
    private int selectedPosition = 0;

    public PolicyListAdapter(List<PolicyListModel.ListEntity> list) {
        this.list = list;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    protected void onBindBaseViewHolder(ViewHolder holder, int position) {
        PolicyListModel.ListEntity listEntity = list.get(position);
        holder.item_title.setText("" + listEntity.title);
        // Set without the "" prefix used for the title, so this text comes straight from
        // source_name.
        holder.item_from.setText(listEntity.source_name);
        // The date text comes from DateUtils.formatDate with mode 1.
        holder.item_time.setText(DateUtils.formatDate(listEntity.post_time, 1));

        // Sizes come from dimension resources so the requested image matches the row's thumbnail
        // slot on every screen density.
        Resources mResources = holder.item_img.getContext().getResources();
        // getDimensionPixelOffset converts dp_103 and dp_77 to whole pixels by truncation; for
        // example, 103dp at a 2.0 density gives 206px.
        final int width  = mResources.getDimensionPixelOffset(R.dimen.dp_103);
        final int height = mResources.getDimensionPixelOffset(R.dimen.dp_77);


        // TextUtils.isEmpty treats both null and "" as empty, so either case falls through to the
        // local drawable and Uri.parse never gets a null.
        if (!TextUtils.isEmpty(listEntity.image)) {
            holder.item_img.setType(LSCImageView.Type.RoundedCorners)
                    .setPlaceHolder(R.drawable.list_floorplan) // 占位图
                    .setTargetSize(width,height)
                    .setImageURI(Uri.parse(listEntity.image));
        } else {
            // Rounded corners are set here too so that rows with and without images keep the same
            // shape when holders are recycled.
            holder.item_img.setType(LSCImageView.Type.RoundedCorners)
                    .setImageResource(R.drawable.list_floorplan);
        }
    }

    @Override
    protected ViewHolder onCreateBaseViewHolder(View itemView) {
        return new ViewHolder(itemView, listener);
    }

    public void setSelectedPosition(int selectedPosition) {
        // Only stores the index; binding does not read it.
        this.selectedPosition = selectedPosition;
    }

    @Override
    protected int getLayoutResId(int viewType) {
        return R.layout.item_policy_list;
    }

    public static class ViewHolder extends BaseRefreshListAdapter.ViewHolder {
        private TextView item_title;
        private TextView item_from;
        private TextView item_time;
        private LSCImageView item_img;

        public ViewHolder(View itemView, OnItemClickListener listener) {
            super(itemView, listener);

            item_title = (TextView) itemView.findViewById(R.id.item_title);
            item_from = (TextView) itemView.findViewById(R.id.item_from);
            item_time = (TextView) itemView.findViewById(R.id.item_time);
            item_img = (LSCImageView) itemView.findViewById(R.id.item_img);
        }
    }
}
