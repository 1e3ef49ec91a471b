/*
 * Shows people-type entries as rows of the shared item_i_type layout, with each row titled by its
 * type_name. The adapter holds the caller's list reference, reading its size for the row count and
 * its element at each position during binding. Holders get the listener that is current when they
 * are created, so the click handler must be set before rows are built.
 */
package com.wellenia.lykj.tsfplatform.adapter;

import android.view.View;
import android.widget.TextView;

import com.wellenia.lykj.tsfplatform.R;
import com.wellenia.lykj.tsfplatform.app.BaseRefreshListAdapter;
import com.wellenia.lykj.tsfplatform.model.PeopleTypeListModel;

import java.util.List;

public class PeopleTypeListAdapter extends BaseRefreshListAdapter<PeopleTypeListAdapter.ViewHolder> {

    private List<PeopleTypeListModel.ListEntity> list = null;
    /**
     * Captured by each ViewHolder in onCreateBaseViewHolder; changing it later leaves existing
     * holders with the old value.
     */
    private OnItemClickListener listener = null;
    private int selectedPosition = 0;

    public PeopleTypeListAdapter(List<PeopleTypeListModel.ListEntity> list) {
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
        PeopleTypeListModel.ListEntity listEntity = list.get(position);
        // Concatenating with "" renders any field type as text; a null name appears as "null".
        holder.nameView.setText("" + listEntity.type_name);
    }

    @Override
    protected ViewHolder onCreateBaseViewHolder(View itemView) {
        return new ViewHolder(itemView, listener);
    }

    public void setSelectedPosition(int selectedPosition) {
        // Only stores the index and triggers no redraw.
        this.selectedPosition = selectedPosition;
    }

    @Override
    protected int getLayoutResId(int viewType) {
        return R.layout.item_i_type;
    }

    public static class ViewHolder extends BaseRefreshListAdapter.ViewHolder {
        private TextView nameView;

        public ViewHolder(View itemView, OnItemClickListener listener) {
            super(itemView, listener);

            nameView = (TextView) itemView.findViewById(R.id.item_title);
        }
    }
}
