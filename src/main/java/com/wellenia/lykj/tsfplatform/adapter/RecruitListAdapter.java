/*
 * Shows recruitment entries from RecuritModel as rows of item_recruit_list. Each row shows a name,
 * labelled work experience, salary, job title and a post time formatted by DateUtils.formatDate in
 * mode 1. The bind logic matches QiuListAdapter but uses a different model and layout. The adapter
 * reads the caller's list directly, and holders keep the listener that was current when they were
 * created.
 */
package com.wellenia.lykj.tsfplatform.adapter;

import android.view.View;
import android.widget.TextView;

import com.wellenia.lykj.tsfplatform.R;
import com.wellenia.lykj.tsfplatform.app.BaseRefreshListAdapter;
import com.wellenia.lykj.tsfplatform.model.RecuritModel;
import com.wellenia.lykj.tsfplatform.tools.DateUtils;

import java.util.List;

public class RecruitListAdapter extends BaseRefreshListAdapter<RecruitListAdapter.ViewHolder> {

    private List<RecuritModel.DataEntity> list = null;
    /**
     * Handed to holders at creation, so set it before rows first appear.
     */
    private OnItemClickListener listener = null;
    private int selectedPosition = 0;

    public RecruitListAdapter(List<RecuritModel.DataEntity> list) {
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
        RecuritModel.DataEntity listEntity = list.get(position);
        // Concatenating with "" renders any field type as text, turning null into "null".
        holder.item_title.setText("" + listEntity.name);
        // The fixed label is prefixed to worklife; a null worklife shows as the label plus "null".
        holder.item_content.setText("工作经验:" + listEntity.worklife);
        holder.recutit_salary.setText("" + listEntity.salary);
        holder.recutit_job.setText("" + listEntity.jobtitle);
        // post_time is passed to DateUtils.formatDate with mode 1, the same call used in the other
        // list adapters.
        holder.item_time.setText(DateUtils.formatDate(listEntity.post_time, 1));


    }

    @Override
    protected ViewHolder onCreateBaseViewHolder(View itemView) {
        return new ViewHolder(itemView, listener);
    }

    public void setSelectedPosition(int selectedPosition) {
        // Only stores the index; it does not redraw rows.
        this.selectedPosition = selectedPosition;
    }

    @Override
    protected int getLayoutResId(int viewType) {
        return R.layout.item_recruit_list;
    }

    public static class ViewHolder extends BaseRefreshListAdapter.ViewHolder {
        private TextView item_title;
        private TextView item_content;
        private TextView recutit_salary;
        private TextView item_time;
        private TextView recutit_job;

        public ViewHolder(View itemView, OnItemClickListener listener) {
            super(itemView, listener);

            // Each lookup assumes item_recruit_list declares these ids as TextViews; a missing id
            // leaves the field null and binding fails.
            item_title = (TextView) itemView.findViewById(R.id.item_title);
            item_content = (TextView) itemView.findViewById(R.id.item_content);
            recutit_salary = (TextView) itemView.findViewById(R.id.recutit_salary);
            item_time = (TextView) itemView.findViewById(R.id.item_time);
            recutit_job = (TextView) itemView.findViewById(R.id.recutit_job);
        }
    }
}
