/*
 * Binds record entries to rows that show project name, company and post date, on top of
 * ClickableRecyclerAdapter. RecordHolder looks up four text views once, and bindItem fills them
 * for each position.
 */
package com.wellenia.lykj.tsfplatform.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.wellenia.lykj.tsfplatform.R;
import com.wellenia.lykj.tsfplatform.app.ClickableRecyclerAdapter;
import com.wellenia.lykj.tsfplatform.model.RecordListResponse;
import com.wellenia.lykj.tsfplatform.tools.DateUtils;

import java.util.List;

public class RecordAdapter extends ClickableRecyclerAdapter<RecordAdapter.RecordHolder> {

    private OnItemClickListener listener = null;
    private List<RecordListResponse.RecordItem> items;

    /**
     * The context argument is not kept.
     */
    public RecordAdapter(List<RecordListResponse.RecordItem> items, Context context) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void bindItem(final RecordHolder holder, final int position) {
        final RecordListResponse.RecordItem item = items.get(position);

        holder.titleView.setText("" + item.projectName);
        // The subtitle and the view held as dateView, which is item_department in the layout, both
        // show the company field.
        holder.subtitleView.setText("" + item.company);
        holder.dateView.setText("" + item.company);
        // The formatted post date goes into the view held as amountView, which is the layout's
        // item_time view.
        holder.amountView.setText(DateUtils.formatDate(item.postTime, 1));
    }

    @Override
    protected RecordHolder createViewHolder(View view) {
        // Each holder gets the listener that is set at the moment it is created.
        return new RecordHolder(view, listener);
    }

    public static class RecordHolder extends ClickViewHolder {

        private TextView titleView;
        private TextView subtitleView;
        private TextView dateView;
        private TextView amountView;

        public RecordHolder(View view, OnItemClickListener listener) {
            super(view, listener);
            titleView = (TextView) view.findViewById(R.id.item_title);
            subtitleView = (TextView) view.findViewById(R.id.item_company);
            dateView = (TextView) view.findViewById(R.id.item_department);
            amountView = (TextView) view.findViewById(R.id.item_time);
        }
    }

    @Override
    protected int getLayoutId(int viewType) {
        return R.layout.activity_record_item;
    }
}
