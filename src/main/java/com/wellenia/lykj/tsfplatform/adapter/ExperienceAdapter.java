/*
 * Binds application entries to rows that show name, work experience, salary, job title, audit
 * status and operation time. bindItem reads one item per position and fills the six text views
 * that ExperienceHolder looked up once at creation. The numeric audit status picks the colour of
 * the status label, and the status name supplies its text. Row clicks reach whatever
 * OnItemClickListener was set before the holders were created.
 */
package com.wellenia.lykj.tsfplatform.adapter;

import android.view.View;
import android.widget.TextView;

import com.wellenia.lykj.tsfplatform.R;
import com.wellenia.lykj.tsfplatform.app.ClickableRecyclerAdapter;
import com.wellenia.lykj.tsfplatform.model.ApplyListResponse;
import com.wellenia.lykj.tsfplatform.tools.DateUtils;

import java.util.List;

public class ExperienceAdapter extends ClickableRecyclerAdapter<ExperienceAdapter.ExperienceHolder> {

    private OnItemClickListener listener = null;
    private List<ApplyListResponse.ApplyItem> items;

    public ExperienceAdapter(List<ApplyListResponse.ApplyItem> items) {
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
    protected void bindItem(final ExperienceHolder holder, final int position) {
        final ApplyListResponse.ApplyItem item = items.get(position);

        holder.titleView.setText("" + item.name);
        // The label is the prefix "Work experience:" followed by the raw workLife value.
        holder.experienceView.setText("工作经验:" + item.workLife);
        holder.salaryView.setText("" + item.salary);
        // The view held as schoolView, which is item_subtitle2 in the layout, is bound to
        // jobTitle.
        holder.schoolView.setText("" + item.jobTitle);

        // Status 1 colours the label green, 2 orange and 3 gray; any other value leaves the
        // label's current colour unchanged.
        if (item.auditStatus == 1) {
            // The colour is resolved through a view's context, because this adapter keeps no
            // Context of its own.
            holder.levelView.setTextColor(holder.schoolView.getContext().getResources().getColor(R.color.green_2DBD5E));
        } else if (item.auditStatus == 2) {
            holder.levelView.setTextColor(holder.schoolView.getContext().getResources().getColor(R.color.orange_FF6B00));
        } else if (item.auditStatus == 3) {
            holder.levelView.setTextColor(holder.schoolView.getContext().getResources().getColor(R.color.gray_888888));
        }
        // The label text comes from auditStatusName, separately from the colour chosen above.
        holder.levelView.setText("" + item.auditStatusName);

        holder.timeView.setText(DateUtils.formatDate(item.operateTime, 1));
    }

    @Override
    protected ExperienceHolder createViewHolder(View view) {
        return new ExperienceHolder(view, listener);
    }

    public static class ExperienceHolder extends ClickViewHolder {

        private TextView titleView;
        private TextView levelView;
        private TextView experienceView;
        private TextView salaryView;
        private TextView timeView;
        private TextView schoolView;

        public ExperienceHolder(View view, OnItemClickListener listener) {
            super(view, listener);

            titleView = (TextView) view.findViewById(R.id.item_title);
            levelView = (TextView) view.findViewById(R.id.item_level);
            experienceView = (TextView) view.findViewById(R.id.item_subtitle);
            // The view held as salaryView is the layout's item_date view.
            salaryView = (TextView) view.findViewById(R.id.item_date);
            timeView = (TextView) view.findViewById(R.id.item_time);
            schoolView = (TextView) view.findViewById(R.id.item_subtitle2);

        }
    }

    @Override
    protected int getLayoutId(int viewType) {
        return R.layout.activity_apply_item;
    }
}
