/*
 * Lists PeixunLeveListModel.ListEntity items, one row each, showing the entity's level_name in the
 * same item_i_type layout the type list uses. The list passed to the constructor is held by
 * reference, so changes the caller makes to it appear once the rows are rebound. Each holder is
 * given the current click listener when onCreateBaseViewHolder builds it, so the listener must be
 * set before the first rows are created.
 */
package com.wellenia.lykj.tsfplatform.adapter;

import android.view.View;
import android.widget.TextView;

import com.wellenia.lykj.tsfplatform.R;
import com.wellenia.lykj.tsfplatform.app.BaseRefreshListAdapter;
import com.wellenia.lykj.tsfplatform.model.PeixunLeveListModel;

import java.util.List;

public class LeveListAdapter extends BaseRefreshListAdapter<LeveListAdapter.ViewHolder> {


    public static class ViewHolder extends BaseRefreshListAdapter.ViewHolder {

        private TextView nameView;

        public ViewHolder(View v, OnItemClickListener listener) {
            super(v, listener);
            nameView = (TextView) v.findViewById(R.id.item_title);
        }
    }

    private OnItemClickListener listener = null;
    private List<PeixunLeveListModel.ListEntity> list;

    private int selectedPosition = 0;


    public LeveListAdapter(List<PeixunLeveListModel.ListEntity> list) {
        this.list = list;
    }

    @Override
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }


    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    protected void onBindBaseViewHolder(LeveListAdapter.ViewHolder holder, int position) {

        final PeixunLeveListModel.ListEntity entity = list.get(position);

        // Appending an empty string means setText never gets null; a missing level_name shows as
        // null.
        holder.nameView.setText(entity.level_name + "");

    }


    @Override
    protected LeveListAdapter.ViewHolder onCreateBaseViewHolder(View view) {
        return new LeveListAdapter.ViewHolder(view, listener);
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    @Override
    protected int getLayoutResId(int viewType) {
        return R.layout.item_i_type;
    }

}
