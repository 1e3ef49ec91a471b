/*
 * Shows JobItem entries as rows in item_work_experience with name, work life, job title, salary
 * and a formatted operateTime. The holder looks up each view by an id that differs from the
 * field's own name, and bindItem fills the fields, so what appears where depends on both mappings.
 * Holders receive the listener stored by setListener at creation time.
 */
package com.wellenia.lykj.tsfplatform.adapter;

import android.view.View;
import android.widget.TextView;

import com.wellenia.lykj.tsfplatform.R;
import com.wellenia.lykj.tsfplatform.app.ClickableRecyclerAdapter;
import com.wellenia.lykj.tsfplatform.model.JobListResponse;
import com.wellenia.lykj.tsfplatform.tools.DateUtils;

import java.util.List;

public class WorkExperienceAdapter extends ClickableRecyclerAdapter<WorkExperienceAdapter.WorkExperienceViewHolder> {

    private List<JobListResponse.JobItem> items;
    private ClickableRecyclerAdapter.OnItemClickListener listener = null;
    public WorkExperienceAdapter(List<JobListResponse.JobItem> items) {
        this.items = items;

    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setListener(ClickableRecyclerAdapter.OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void bindItem(WorkExperienceViewHolder holder, int position) {
        JobListResponse.JobItem item = items.get(position);
        // Traced through both mappings: the titleText view shows name, contentText the work-life
        // label, dateText the jobTitle, periodText the salary and salaryText the formatted
        // operateTime.
        holder.nameText.setText(""+item.name);
        holder.titleText.setText("工作经验:"+item.workLife);
        holder.endDateText.setText(""+item.jobTitle);
        holder.startDateText.setText(""+item.salary);
        // operateTime goes through DateUtils.formatTime with second argument 1, the same call
        // WorkRecordAdapter makes.
        holder.salaryText.setText(DateUtils.formatTime(item.operateTime,1));

    }

    @Override
    protected WorkExperienceViewHolder createViewHolder(View view) {
        return new WorkExperienceViewHolder(view, listener);
    }


    @Override
    protected int getLayoutId(int viewType) {
        return R.layout.item_work_experience;
    }

    public static class WorkExperienceViewHolder extends ClickableRecyclerAdapter.ClickViewHolder {

        private TextView nameText;
        private TextView titleText;
        private TextView startDateText;
        private TextView endDateText;
        private TextView salaryText;

        public WorkExperienceViewHolder(View view, ClickableRecyclerAdapter.OnItemClickListener listener) {
            super(view, listener);

            // Each field is tied to the view id given here, not to one matching its name, and
            // bindItem relies on these pairings.
            nameText = (TextView) view.findViewById(R.id.titleText);
            titleText = (TextView) view.findViewById(R.id.contentText);
            salaryText = (TextView) view.findViewById(R.id.salaryText);
            startDateText = (TextView) view.findViewById(R.id.periodText);
            endDateText = (TextView) view.findViewById(R.id.dateText);
        }


    }

}
