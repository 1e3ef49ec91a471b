/*
 * Lists shop order types from ShopOrderTypeModel.ListEntity by name in the item_i_type layout, the
 * same layout the region and type adapters use. Holders are built by onCreateBaseViewHolder with
 * the listener current at that moment and filled in onBindBaseViewHolder from the stored list.
 */
package com.wellenia.lykj.tsfplatform.adapter;

import android.view.View;
import android.widget.TextView;

import com.wellenia.lykj.tsfplatform.R;
import com.wellenia.lykj.tsfplatform.app.BaseRefreshListAdapter;
import com.wellenia.lykj.tsfplatform.model.ShopOrderTypeModel;

import java.util.List;

public class FTypeListAdapter extends BaseRefreshListAdapter<FTypeListAdapter.ViewHolder> {

    private List<ShopOrderTypeModel.ListEntity> list;

    private OnItemClickListener listener = null;
    /**
     * Starts at -1, meaning no row selected, unlike the other adapters here, which start at 0.
     */
    private int selectedPosition = -1;


    public FTypeListAdapter(List<ShopOrderTypeModel.ListEntity> list) {
        this.list = list;
    }


    /**
     * Each holder keeps the listener it was created with, so set this before rows appear.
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
    protected void onBindBaseViewHolder(FTypeListAdapter.ViewHolder holder, int position) {
        ShopOrderTypeModel.ListEntity model = list.get(position);
        // name is passed as stored, without the appended "" other adapters use, so a null name is
        // not turned into the text "null".
        holder.nameTv.setText(model.name);

    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }


    @Override
    protected ViewHolder onCreateBaseViewHolder(View view) {
        return new ViewHolder(view, listener);
    }

    public static class ViewHolder extends BaseRefreshListAdapter.ViewHolder {

        private TextView nameTv;

        public ViewHolder(View view, OnItemClickListener listener) {
            super(view, listener);
            nameTv = (TextView) view.findViewById(R.id.item_title);
        }
    }

    @Override
    protected int getLayoutResId(int viewType) {
        return R.layout.item_i_type;
    }
}
