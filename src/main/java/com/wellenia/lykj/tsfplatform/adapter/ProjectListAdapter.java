/*
 * Shows project entries as rows of item_project_list, each with the project name, contact, phone
 * and a post time formatted by DateUtils.formatDate in mode 1. The adapter holds the caller's list
 * reference, reading its size for the count and each element during binding. Holders receive the
 * listener that is current when they are created, so the listener must be set before rows are
 * built.
 */
package com.wellenia.lykj.tsfplatform.adapter;

import android.view.View;
import android.widget.TextView;

import com.wellenia.lykj.tsfplatform.R;
import com.wellenia.lykj.tsfplatform.app.BaseRefreshListAdapter;
import com.wellenia.lykj.tsfplatform.model.ProjectListModel;
import com.wellenia.lykj.tsfplatform.tools.DateUtils;

import java.util.List;

public class ProjectListAdapter extends BaseRefreshListAdapter<ProjectListAdapter.ViewHolder> {

    private List<ProjectListModel.ListEntity> list = null;
    /**
     * Captured by each ViewHolder in onCreateBaseViewHolder; a later change does not reach holders
     * that already exist.
     */
    private OnItemClickListener listener = null;
    private int selectedPosition = 0;

    public ProjectListAdapter(List<ProjectListModel.ListEntity> list) {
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
        ProjectListModel.ListEntity listEntity = list.get(position);
        // The "" prefix turns each field into text; a null field shows as "null".
        holder.item_title.setText("" + listEntity.project_name);
        holder.item_name.setText("" + listEntity.contact);
        holder.item_tel.setText("" + listEntity.tel);
        // Mode 1 matches the date format used by the other list adapters that show post_time.
        holder.item_time.setText(DateUtils.formatDate(listEntity.post_time, 1));

    }

    @Override
    protected ViewHolder onCreateBaseViewHolder(View itemView) {
        return new ViewHolder(itemView, listener);
    }

    public void setSelectedPosition(int selectedPosition) {
        // Stores the index only; it does not rebind rows.
        this.selectedPosition = selectedPosition;
    }

    @Override
    protected int getLayoutResId(int viewType) {
        return R.layout.item_project_list;
    }

    public static class ViewHolder extends BaseRefreshListAdapter.ViewHolder {
        private TextView item_title;
        private TextView item_name;
        private TextView item_tel;
        private TextView item_time;

        public ViewHolder(View itemView, OnItemClickListener listener) {
            super(itemView, listener);

            // Each cast assumes item_project_list declares these ids as TextViews; a mismatch
            // throws ClassCastException when the holder is created.
            item_title = (TextView) itemView.findViewById(R.id.item_title);
            item_name = (TextView) itemView.findViewById(R.id.item_name);
            item_time = (TextView) itemView.findViewById(R.id.item_time);
            item_tel = (TextView) itemView.findViewById(R.id.item_tel);

        }
    }
}
