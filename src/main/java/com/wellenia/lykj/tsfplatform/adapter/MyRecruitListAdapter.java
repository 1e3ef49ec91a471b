/*
 * Shows RecuritModel.DataEntity records in item_my_recruit_list rows. Each row has a name, work
 * experience, salary, job title, post date, and an audit status whose text colour depends on
 * audit_status. The list is used by reference, so rows reflect the caller's list at bind time.
 * Holders receive the click listener when onCreateBaseViewHolder builds them, so it must be set
 * before rows are created.
 */
package com.wellenia.lykj.tsfplatform.adapter;

import android.content.res.ColorStateList;
import android.view.View;
import android.widget.TextView;

import com.wellenia.lykj.tsfplatform.R;
import com.wellenia.lykj.tsfplatform.app.BaseRefreshListAdapter;
import com.wellenia.lykj.tsfplatform.model.RecuritModel;
import com.wellenia.lykj.tsfplatform.tools.DateUtils;

import java.util.List;

public class MyRecruitListAdapter extends BaseRefreshListAdapter<MyRecruitListAdapter.ViewHolder> {


    public static class ViewHolder extends BaseRefreshListAdapter.ViewHolder {

        private TextView item_title;
        private TextView recutit_state;
        private TextView item_content;
        private TextView recutit_salary;
        private TextView item_time;
        private TextView recutit_job;
        private ColorStateList recutit_state_colors;

        public ViewHolder(View v, OnItemClickListener listener) {
            super(v, listener);
            item_title = (TextView) v.findViewById(R.id.item_title);
            recutit_state = (TextView) v.findViewById(R.id.recutit_state);
            // Saved once, before any bind recolours the view. A recycled row whose new
            // audit_status is not 1, 2 or 3 can then return to the layout's own colours instead of
            // keeping the previous row's green or red.
            recutit_state_colors = recutit_state.getTextColors();
            item_content = (TextView) v.findViewById(R.id.item_content);
            recutit_salary = (TextView) v.findViewById(R.id.recutit_salary);
            item_time = (TextView) v.findViewById(R.id.item_time);
            recutit_job = (TextView) v.findViewById(R.id.recutit_job);
        }
    }

    private OnItemClickListener listener = null;
    private List<RecuritModel.DataEntity> list;

    private int selectedPosition = 0;


    public MyRecruitListAdapter(List<RecuritModel.DataEntity> list) {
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
    protected void onBindBaseViewHolder(MyRecruitListAdapter.ViewHolder holder, int position) {

        final RecuritModel.DataEntity entity = list.get(position);

        holder.item_title.setText(entity.name + "");
        // The work-experience value is shown after a fixed label, and a null worklife prints as
        // null.
        holder.item_content.setText("工作经验:"+entity.worklife);
        holder.recutit_salary.setText("" + entity.salary);
        holder.recutit_job.setText(entity.jobtitle + "");
        // Status colours: 1 is green, 2 is red, 3 is colorPrimaryLight. Any other value uses
        // the layout's original text colour.
        if (entity.audit_status == 1) {
            // The colour comes from the resources of the row's context; recutit_job is used only
            // to reach that context.
            holder.recutit_state.setTextColor(holder.recutit_job.getContext().getResources().getColor(R.color.green));
        } else if (entity.audit_status == 2) {
            holder.recutit_state.setTextColor(holder.recutit_job.getContext().getResources().getColor(R.color.red));
        } else if (entity.audit_status == 3) {
            holder.recutit_state.setTextColor(holder.recutit_job.getContext().getResources().getColor(R.color.colorPrimaryLight));
        } else {
            holder.recutit_state.setTextColor(holder.recutit_state_colors);
        }
        // Status text and colour come from separate fields, audit_status_name and audit_status.
        // The label is shown as sent even when the colour falls back to the default.
        holder.recutit_state.setText(entity.audit_status_name + "");
        holder.item_time.setText(DateUtils.formatDate(entity.post_time, 1));

    }


    @Override
    protected MyRecruitListAdapter.ViewHolder onCreateBaseViewHolder(View view) {
        return new MyRecruitListAdapter.ViewHolder(view, listener);
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    @Override
    protected int getLayoutResId(int viewType) {
        return R.layout.item_my_recruit_list;
    }

}
