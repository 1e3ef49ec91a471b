/*
 * Shows the child entries of one ShopOrderTypeModel list entry as rows of the shared item_i_type
 * layout, each titled with its name. The adapter binds straight from the caller's list, so
 * replacing that list's contents and rebinding changes what is shown. Holders take the listener
 * that is current when they are created. The selection index starts at -1, meaning no row is
 * selected.
 */
package com.wellenia.lykj.tsfplatform.adapter;

import android.view.View;
import android.widget.TextView;

import com.wellenia.lykj.tsfplatform.R;
import com.wellenia.lykj.tsfplatform.app.BaseRefreshListAdapter;
import com.wellenia.lykj.tsfplatform.model.ShopOrderTypeModel;

import java.util.List;

public class STypeListAdapter extends BaseRefreshListAdapter<STypeListAdapter.ViewHolder> {

    private List<ShopOrderTypeModel.ListEntity.SonListEntity> list = null;
    /**
     * Passed to holders in onCreateBaseViewHolder, so set it before rows are first built.
     */
    private OnItemClickListener listener = null;
    /**
     * -1 is outside every valid index, so no row counts as selected until setSelectedPosition is
     * called.
     */
    private int selectedPosition = -1;

    public STypeListAdapter(List<ShopOrderTypeModel.ListEntity.SonListEntity> list) {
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
        ShopOrderTypeModel.ListEntity.SonListEntity listEntity = list.get(position);
        // Passed as is, without the "" prefix used in the sibling adapters, so name must already
        // be text.
        holder.nameTv.setText(listEntity.name);
    }

    /**
     * 设置选中位置
     */
    public void setSelectedPosition(int selectedPosition) {
        // Only records the index; it does not trigger a redraw.
        this.selectedPosition = selectedPosition;
    }

    @Override
    protected ViewHolder onCreateBaseViewHolder(View itemView) {
        return new ViewHolder(itemView, listener);
    }

    @Override
    protected int getLayoutResId(int viewType) {
        return R.layout.item_i_type;
    }


    public static class ViewHolder extends BaseRefreshListAdapter.ViewHolder {
        private TextView nameTv;


        public ViewHolder(View itemView, OnItemClickListener listener) {
            super(itemView, listener);

            nameTv = (TextView) itemView.findViewById(R.id.item_title);
        }
    }
}
