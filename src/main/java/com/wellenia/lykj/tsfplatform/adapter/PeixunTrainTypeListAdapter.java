/*
 * Shows training-type entries as rows of the shared item_i_type layout, with each entry's
 * type_name as its title. One row, chosen by selectedPosition, is painted white and every other
 * row gets colorLine. The adapter keeps the caller's list reference and reads its size and
 * elements on every bind, so changes to that list appear after the next rebind.
 * setSelectedPosition moves the highlight and redraws all rows.
 */
package com.wellenia.lykj.tsfplatform.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wellenia.lykj.tsfplatform.R;
import com.wellenia.lykj.tsfplatform.app.BaseRefreshListAdapter;
import com.wellenia.lykj.tsfplatform.model.PeixunTrainTypeListModel;

import java.util.List;

public class PeixunTrainTypeListAdapter extends BaseRefreshListAdapter<PeixunTrainTypeListAdapter.ViewHolder> {

    private List<PeixunTrainTypeListModel.ListEntity> list = null;
    /**
     * Passed to each holder when it is created, so a listener set after rows already exist does
     * not reach those holders.
     */
    private OnItemClickListener listener = null;
    /**
     * Index of the highlighted row; it starts at 0, so the first row is white until
     * setSelectedPosition is called.
     */
    private int selectedPosition = 0;

    public PeixunTrainTypeListAdapter(List<PeixunTrainTypeListModel.ListEntity> list) {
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
        PeixunTrainTypeListModel.ListEntity listEntity = list.get(position);
        // The empty-string prefix turns the field into text, so a null value is shown as the word
        // "null".
        holder.nameView.setText("" + listEntity.type_name);

        // Both branches set a colour because holders are recycled; without the else, a reused row
        // could keep white from an earlier position.
        if (position == selectedPosition) {
            holder.item_group.setBackgroundColor(holder.item_group.getResources().getColor(R.color.white));
        } else {
            holder.item_group.setBackgroundColor(holder.item_group.getResources().getColor(R.color.colorLine));

        }
    }

    @Override
    protected ViewHolder onCreateBaseViewHolder(View itemView) {
        return new ViewHolder(itemView, listener);
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        // Rebinds every row so the old row goes back to colorLine and the new one turns white;
        // with a value outside 0..size-1, no row is white.
        notifyDataSetChanged();
    }

    @Override
    protected int getLayoutResId(int viewType) {
        return R.layout.item_i_type;
    }

    public static class ViewHolder extends BaseRefreshListAdapter.ViewHolder {
        private TextView nameView;
        private RelativeLayout item_group;

        public ViewHolder(View itemView, OnItemClickListener listener) {
            super(itemView, listener);

            nameView = (TextView) itemView.findViewById(R.id.item_title);
            item_group = (RelativeLayout) itemView.findViewById(R.id.item_group);
        }
    }
}
