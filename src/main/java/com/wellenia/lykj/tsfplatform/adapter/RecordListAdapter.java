/*
 * Binds a list of RecordListResponse.RecordItem entries into rows of the myz_item_records layout.
 * The base ClickableRecyclerAdapter takes the layout from getLayoutId, builds holders through
 * createViewHolder and calls bindItem for each position, while the holder looks up its four
 * TextViews once so binding only sets text. A holder gets the listener held at the moment it is
 * built, so setListener has to come before the first holders are created.
 */
package com.wellenia.lykj.tsfplatform.adapter;

import android.view.View;
import android.widget.TextView;

import com.wellenia.lykj.tsfplatform.R;
import com.wellenia.lykj.tsfplatform.app.ClickableRecyclerAdapter;
import com.wellenia.lykj.tsfplatform.model.RecordListResponse;
import com.wellenia.lykj.tsfplatform.tools.DateUtils;

import java.util.List;

/**
 * 发布记录适配器
 */
public class RecordListAdapter extends ClickableRecyclerAdapter<RecordListAdapter.RecordViewHolder> {

    /**
     * Kept as the caller's list reference, not a copy: getItemCount reads its current size, so
     * items the caller adds show after a notify call.
     */
    private List<RecordListResponse.RecordItem> records;
    private OnItemClickListener listener = null;

    public RecordListAdapter(List<RecordListResponse.RecordItem> records){
        this.records = records;
    }

    @Override
    protected void bindItem(RecordViewHolder holder, int position) {
        RecordListResponse.RecordItem item = records.get(position);

        //记录
        holder.titleText.setText(item.projectName+"");

        //记录
        holder.subtitleText.setText(item.contact+"");

        //记录
        holder.countText.setText(item.tel+"");

        // 时间的转换
        holder.amountText.setText((DateUtils.formatDate(item.postTime,1)));
    }

    @Override
    protected RecordViewHolder createViewHolder(View view) {
        return new RecordViewHolder(view,listener);
    }

    @Override
    public int getItemCount() {
        return records.size();
    }

    @Override
    protected int getLayoutId(int viewType) {
        return R.layout.myz_item_records;
    }

    public void setListener(OnItemClickListener listener){
        this.listener = listener;
    }

    public static class RecordViewHolder extends ClickViewHolder {

        private TextView titleText;
        private TextView subtitleText;
        private TextView amountText;
        private TextView countText;

        public RecordViewHolder(View itemView, OnItemClickListener listener) {
            super(itemView,listener);
            titleText = (TextView)itemView.findViewById(R.id.title);
            // The view named subtitleText is R.id.project_time, and it shows the contact field.
            subtitleText = (TextView)itemView.findViewById(R.id.project_time);
            amountText = (TextView)itemView.findViewById(R.id.amount);
            countText = (TextView)itemView.findViewById(R.id.count);

        }
    }

}
