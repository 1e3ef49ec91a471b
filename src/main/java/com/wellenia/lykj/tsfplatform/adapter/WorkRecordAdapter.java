/*
 * Shows ApplyItem entries as rows in item_work_record with the same fields as the work experience
 * list, plus an optional tag. The tag appears only for mark values 1 and 2 and shows markInfo. The
 * list is kept by reference. Holders receive the listener that setListener had stored when they
 * were created.
 */
package com.wellenia.lykj.tsfplatform.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellenia.lykj.tsfplatform.R;
import com.wellenia.lykj.tsfplatform.app.ClickableRecyclerAdapter;
import com.wellenia.lykj.tsfplatform.model.ApplyListResponse;
import com.wellenia.lykj.tsfplatform.tools.DateUtils;

import java.util.List;

public class WorkRecordAdapter extends ClickableRecyclerAdapter<WorkRecordAdapter.WorkRecordViewHolder> {

    private List<ApplyListResponse.ApplyItem> items;
    private ClickableRecyclerAdapter.OnItemClickListener listener = null;
    public WorkRecordAdapter(List<ApplyListResponse.ApplyItem> items) {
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
    protected void bindItem(WorkRecordViewHolder holder, int position) {
        ApplyListResponse.ApplyItem item = items.get(position);
        // Through the holder's id mapping, the titleText view shows name, contentText the
        // work-life label, periodText the salary, dateText the jobTitle and salaryText the
        // formatted operateTime.
        holder.nameText.setText(""+item.name);
        holder.titleText.setText("工作经验:"+item.workLife);
        holder.periodText.setText(""+item.salary);
        holder.dateText.setText(""+item.jobTitle);
        holder.salaryText.setText(DateUtils.formatTime(item.operateTime,1));

        // Marks 1 and 2 both show the tag with markInfo; any other value, such as 0 or 3, goes to
        // the else branch.
        if(item.mark == 1 || item.mark == 2) {
            holder.tagLayout.setVisibility(View.VISIBLE);
            if (item.mark == 1) {
                holder.tagText.setText(item.markInfo);
            } else if (item.mark == 2) {
                holder.tagText.setText(item.markInfo);
            }
        }
        else
        {
            // Hiding the tag explicitly matters because holders are reused. A row that earlier
            // showed a marked item would otherwise keep its tag.
            holder.tagLayout.setVisibility(View.GONE);
        }

    }

    @Override
    protected WorkRecordViewHolder createViewHolder(View view) {
        // The listener is captured now; later setListener calls reach only newly created holders.
        return new WorkRecordViewHolder(view, listener);
    }


    @Override
    protected int getLayoutId(int viewType) {
        return R.layout.item_work_record;
    }

    public static class WorkRecordViewHolder extends ClickableRecyclerAdapter.ClickViewHolder {

        private TextView nameText;
        private TextView titleText;
        private TextView periodText;
        private TextView dateText;
        private TextView salaryText;

        private TextView tagText;
        private LinearLayout tagLayout;

        public WorkRecordViewHolder(View view, ClickableRecyclerAdapter.OnItemClickListener listener) {
            super(view, listener);

            nameText = (TextView) view.findViewById(R.id.titleText);
            tagText = (TextView) view.findViewById(R.id.tagText);
            // The view with id tagLayout must be a LinearLayout in item_work_record, or this cast
            // throws ClassCastException when the holder is built.
            tagLayout = (LinearLayout) view.findViewById(R.id.tagLayout);

            titleText = (TextView) view.findViewById(R.id.contentText);
            salaryText = (TextView) view.findViewById(R.id.salaryText);
            periodText = (TextView) view.findViewById(R.id.periodText);
            dateText = (TextView) view.findViewById(R.id.dateText);
        }


    }

}
