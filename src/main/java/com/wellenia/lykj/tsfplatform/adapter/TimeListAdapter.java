/*
 * Shows a list of plain strings as rows of the item_i_type layout, one string per row in its title
 * text view; item clicks go to the listener handed to each ViewHolder when it is created.
 */
package com.wellenia.lykj.tsfplatform.adapter;

import android.view.View;
import android.widget.TextView;

import com.wellenia.lykj.tsfplatform.R;
import com.wellenia.lykj.tsfplatform.app.BaseRefreshListAdapter;

import java.util.List;

public class TimeListAdapter extends BaseRefreshListAdapter<TimeListAdapter.ViewHolder> {
    private List<String> list;
    private OnItemClickListener listener = null;
    private int selectedPosition = 0;
    /**
     * Keeps the caller's list reference rather than a copy, so later changes to that list show up
     * only after the adapter is told to refresh.
     */
    public TimeListAdapter(List<String> list) {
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
    protected void onBindBaseViewHolder(ViewHolder holder, final int position) {
        String cityModel = list.get(position);
        // Concatenating with an empty string turns a null entry into the text "null" instead of
        // failing.
        holder.nameView.setText(cityModel + "");
    }
    @Override
    protected ViewHolder onCreateBaseViewHolder(View view) {
        return new ViewHolder(view, listener);
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    @Override
    protected int getLayoutResId(int viewType) {
        return  R.layout.item_i_type;
    }

    public static class ViewHolder extends BaseRefreshListAdapter.ViewHolder {
        private TextView nameView;
        public ViewHolder(View v, OnItemClickListener listener) {
            super(v, listener);
            nameView = (TextView) v.findViewById(R.id.item_title);
        }
    }
}
