/*
 * Renders one row per TimeModel with its day and week texts and marks one row as selected. The
 * selected index starts at 0, so the first row is highlighted until setSelectedPosition picks
 * another. That call redraws every row, so the old highlight is cleared and the new one drawn.
 */
package com.wellenia.lykj.tsfplatform.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellenia.lykj.tsfplatform.R;
import com.wellenia.lykj.tsfplatform.app.BaseRefreshListAdapter;
import com.wellenia.lykj.tsfplatform.model.TimeModel;

import java.util.List;

public class WeekListAdapter extends BaseRefreshListAdapter<WeekListAdapter.ViewHolder> {
    private List<TimeModel> list;
    private OnItemClickListener listener = null;
    private int selectedPosition = 0;
    public WeekListAdapter(List<TimeModel> list) {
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
        TimeModel cityModel = list.get(position);
        holder.item_date.setText(cityModel.day + "");
        holder.item_week.setText(cityModel.week + "");
        // Both branches set the background and both text colours, because recycled row views keep
        // whatever styling their previous position had.
        if (selectedPosition == position) {
            // The selected row gets the bg_time3 drawable and the highlight text colour; every
            // other row gets bg_time2 and black text.
            holder.item_group.setBackgroundResource(R.drawable.bg_time3);
            holder.item_date.setTextColor(Color.parseColor("#ff2600"));
            holder.item_week.setTextColor(Color.parseColor("#ff2600"));
        } else {
            holder.item_group.setBackgroundResource(R.drawable.bg_time2);
            holder.item_date.setTextColor(Color.parseColor("#000000"));
            holder.item_week.setTextColor(Color.parseColor("#000000"));
        }
    }
    @Override
    protected ViewHolder onCreateBaseViewHolder(View view) {
        // Each holder receives the listener held at creation time, so setOnItemClickListener
        // should be called before rows are first created.
        return new ViewHolder(view, listener);
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        // Rebinds every row, since the previously selected row also has to lose its highlight.
        notifyDataSetChanged();
    }

    @Override
    protected int getLayoutResId(int viewType) {
        return  R.layout.item_week;
    }

    public static class ViewHolder extends BaseRefreshListAdapter.ViewHolder {
        private TextView item_date,item_week;
        private LinearLayout item_group;
        public ViewHolder(View v, OnItemClickListener listener) {
            super(v, listener);
            item_date = (TextView) v.findViewById(R.id.item_date);
            item_group = (LinearLayout) v.findViewById(R.id.item_group);
            item_week = (TextView) v.findViewById(R.id.item_week);
        }
    }
}
