/*
 * Shows a list of title/content pairs from GsystemInfoModel.InfoEntity, one row per entry in the
 * item_info_basic layout, and paints the content red for the entry titled "温馨提示". The base class
 * asks getLayoutResId for the layout, builds each holder through onCreateBaseViewHolder and fills
 * it in onBindBaseViewHolder. The list is kept by reference, so callers change the rows by
 * changing that list.
 */
package com.wellenia.lykj.tsfplatform.adapter;

import android.view.View;
import android.widget.TextView;

import com.wellenia.lykj.tsfplatform.R;
import com.wellenia.lykj.tsfplatform.app.BaseRefreshListAdapter;
import com.wellenia.lykj.tsfplatform.model.GsystemInfoModel;

import java.util.List;

public class BasicInfoListAdapter extends BaseRefreshListAdapter<BasicInfoListAdapter.ViewHolder> {


    /**
     * Stored as given by the constructor, not copied; item count and binding both read it, so it
     * must not be null.
     */
    private List<GsystemInfoModel.InfoEntity> list;

    private OnItemClickListener listener = null;
    private int selectedPosition = 0;

    public BasicInfoListAdapter(List<GsystemInfoModel.InfoEntity> list) {
        this.list = list;
    }

    /**
     * Only holders built after this call receive the new listener, because onCreateBaseViewHolder
     * hands the current value to each new ViewHolder.
     */
    @Override
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    @Override
    protected void onBindBaseViewHolder(BasicInfoListAdapter.ViewHolder holder, int position) {
        GsystemInfoModel.InfoEntity model = list.get(position);
        // Appending "" turns a null title or info into the text "null" instead of passing null to
        // the view.
        holder.nameView.setText(model.title+"");
        holder.contentView.setText(model.info+"");
        // The color is set in both branches, so a holder bound again for an ordinary row has the
        // red from an earlier tip row replaced by black.
        if("温馨提示".equals(model.title)){
            holder.contentView.setTextColor(holder.contentView.getContext().getResources().getColor(R.color.red));
        }else {
            holder.contentView.setTextColor(holder.contentView.getContext().getResources().getColor(R.color.black));
        }
    }

    @Override
    protected ViewHolder onCreateBaseViewHolder(View view) {
        return new ViewHolder(view, listener);
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    /**
     * Both text views are looked up once here, so binding only sets text and color.
     */
    public static class ViewHolder extends BaseRefreshListAdapter.ViewHolder {
        private TextView nameView;
        private TextView contentView;
        public ViewHolder(View view, OnItemClickListener listener) {
            super(view, listener);
            nameView = (TextView) view.findViewById(R.id.item_title);
            contentView = (TextView) view.findViewById(R.id.item_content);
        }
    }

    @Override
    protected int getLayoutResId(int viewType) {
        return R.layout.item_info_basic;
    }
}
