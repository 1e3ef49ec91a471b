/*
 * Shows the time slots of one day and styles each as past, selected or open. On each bind the day
 * string and the slot are joined with a space, converted by DateUtils.getTime1 and compared with
 * the current time in seconds; past slots always get the grey style, whatever the selection.
 * setSelectedPosition and setWeek both rebind every row, so the highlight and the past checks
 * follow the new values.
 */
package com.wellenia.lykj.tsfplatform.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellenia.lykj.tsfplatform.R;
import com.wellenia.lykj.tsfplatform.app.BaseRefreshListAdapter;
import com.wellenia.lykj.tsfplatform.tools.DateUtils;

import java.util.List;

public class DateListAdapter extends BaseRefreshListAdapter<DateListAdapter.ViewHolder> {

    /**
     * Slot labels, shown as they are and also appended to weekStr to work out each slot's time.
     */
    private List<String> list;

    /**
     * Day part of every slot's time string; replaced through setWeek.
     */
    private String weekStr;

    private OnItemClickListener listener = null;
    private int selectedPosition = 0;

    public DateListAdapter(List<String> list, String weekStr) {
        this.list = list;
        this.weekStr = weekStr;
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
    protected void onBindBaseViewHolder(DateListAdapter.ViewHolder holder, int position) {
        String model = list.get(position);
        holder.item_time.setText(model+"");
        // slots already in the past are greyed out
        long time = DateUtils.getTime1(weekStr+" "+model,1);
        // currentTimeMillis is divided by 1000, so the result of getTime1 is compared as seconds;
        // the test is strict, so a slot equal to the current second still counts as open.
        if(System.currentTimeMillis()/1000 > time){
            holder.item_group.setBackgroundResource(R.drawable.bg_time1);
            holder.item_time.setTextColor(Color.parseColor("#999999"));
        }else{
            // Only open slots can take the selected style; with the initial value 0 the first slot
            // is highlighted unless it is already past.
            if (selectedPosition == position) {
                holder.item_group.setBackgroundResource(R.drawable.bg_time3);
                holder.item_time.setTextColor(Color.parseColor("#ff2600"));
            }else{
                holder.item_group.setBackgroundResource(R.drawable.bg_time2);
                holder.item_time.setTextColor(Color.parseColor("#000000"));
            }

        }
    }

    @Override
    protected ViewHolder onCreateBaseViewHolder(View view) {
        return new ViewHolder(view, listener);
    }

    /**
     * Every row is rebound so the previously selected row loses its highlight and the new one
     * gains it.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }
    /**
     * Every slot's past check depends on weekStr, so all rows are rebound after the day changes.
     */
    public void setWeek(String weekStr){
        this.weekStr=weekStr;
        notifyDataSetChanged();
    }

    public static class ViewHolder extends BaseRefreshListAdapter.ViewHolder {
        private TextView item_time;
        private LinearLayout item_group;

        public ViewHolder(View view, OnItemClickListener listener) {
            super(view, listener);
            item_time = (TextView) view.findViewById(R.id.item_time);
            item_group = (LinearLayout) view.findViewById(R.id.item_group);
        }
    }

    @Override
    protected int getLayoutResId(int viewType) {
        return R.layout.item_time;
    }
}
