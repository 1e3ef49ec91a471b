/*
 * Binds ProjectListModel.ListEntity items to item_like_list rows that show project name, company
 * and post time. Every count and bind reads the caller's list directly, so entries added or
 * removed outside only appear after the adapter is refreshed. Holders pick up the click listener
 * only when onCreateBaseViewHolder creates them, so setOnItemClickListener must run before any
 * rows exist.
 */
package com.wellenia.lykj.tsfplatform.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.wellenia.lykj.tsfplatform.R;
import com.wellenia.lykj.tsfplatform.app.BaseRefreshListAdapter;
import com.wellenia.lykj.tsfplatform.model.ProjectListModel;
import com.wellenia.lykj.tsfplatform.tools.DateUtils;

import java.util.List;

public class LikeListAdapter extends BaseRefreshListAdapter<LikeListAdapter.ViewHolder> {


    public static class ViewHolder extends BaseRefreshListAdapter.ViewHolder {

        private TextView item_title;
        private TextView item_type;
        private TextView item_leve;
        private TextView item_time;

        /**
         * All four TextViews are looked up once here, so the layout has to provide item_title,
         * item_type, item_leve and item_time.
         */
        public ViewHolder(View v, OnItemClickListener listener) {
            super(v, listener);
            item_title = (TextView) v.findViewById(R.id.item_title);
            item_type = (TextView) v.findViewById(R.id.item_type);
            item_leve = (TextView) v.findViewById(R.id.item_leve);
            item_time = (TextView) v.findViewById(R.id.item_time);
        }
    }

    private OnItemClickListener listener = null;
    private List<ProjectListModel.ListEntity> list;

    private int selectedPosition = 0;
    private Context context;


    public LikeListAdapter(List<ProjectListModel.ListEntity> list,Context context) {
        this.list = list;
        this.context=context;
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
    protected void onBindBaseViewHolder(LikeListAdapter.ViewHolder holder, int position) {

        final ProjectListModel.ListEntity entity = list.get(position);

        holder.item_title.setText(entity.project_name + "");
        // item_leve and item_type are both filled from entity.company. The leading empty string
        // turns a null company into the text null.
        holder.item_leve.setText("" + entity.company);
        holder.item_type.setText("" + entity.company);
        // post_time is formatted by DateUtils.formatDate with mode 1, the same call the other
        // lists here use for dates.
        holder.item_time.setText(DateUtils.formatDate(entity.post_time, 1));

    }


    @Override
    protected LikeListAdapter.ViewHolder onCreateBaseViewHolder(View view) {
        // The listener captured here stays with this holder even if a new one is set later.
        return new LikeListAdapter.ViewHolder(view, listener);
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    @Override
    protected int getLayoutResId(int viewType) {
        return R.layout.item_like_list;
    }

}
