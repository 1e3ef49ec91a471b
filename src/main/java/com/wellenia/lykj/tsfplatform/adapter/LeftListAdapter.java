/*
 * Shows each ITypeModel.ListEntity of the given list as one row titled with the entity's i_type
 * value, using the item_i_type layout. The adapter keeps the caller's list itself, not a copy, so
 * getItemCount and each bind read whatever that list holds at that moment. Rows get the click
 * listener only when onCreateBaseViewHolder builds their holder, so setOnItemClickListener has to
 * be called first.
 */
package com.wellenia.lykj.tsfplatform.adapter;

import android.view.View;
import android.widget.TextView;

import com.wellenia.lykj.tsfplatform.R;
import com.wellenia.lykj.tsfplatform.app.BaseRefreshListAdapter;
import com.wellenia.lykj.tsfplatform.model.ITypeModel;

import java.util.List;

public class LeftListAdapter extends BaseRefreshListAdapter<LeftListAdapter.ViewHolder> {


    public static class ViewHolder extends BaseRefreshListAdapter.ViewHolder {

        private TextView nameView;

        public ViewHolder(View v, OnItemClickListener listener) {
            super(v, listener);
            // Found once per holder, so binding a recycled row only has to set its text.
            nameView = (TextView) v.findViewById(R.id.item_title);
        }
    }

    private OnItemClickListener listener = null;
    private List<ITypeModel.ListEntity> list;

    private int selectedPosition = 0;


    public LeftListAdapter(List<ITypeModel.ListEntity> list) {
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
    protected void onBindBaseViewHolder(LeftListAdapter.ViewHolder holder, int position) {

        final ITypeModel.ListEntity entity = list.get(position);

        // The empty-string concatenation makes a null i_type show as the text null.
        holder.nameView.setText(entity.i_type + "");

    }


    @Override
    protected LeftListAdapter.ViewHolder onCreateBaseViewHolder(View view) {
        return new LeftListAdapter.ViewHolder(view, listener);
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    @Override
    protected int getLayoutResId(int viewType) {
        return R.layout.item_i_type;
    }

}
