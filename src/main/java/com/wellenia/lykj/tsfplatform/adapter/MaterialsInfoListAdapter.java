/*
 * Shows the files of a GsystemInfoModel as rows of the item_info_materrials layout, each titled
 * with a FileEntity's file_name. Counts and titles come straight from the list the constructor
 * received, so they follow that list's current contents. Each holder is built with whatever click
 * listener is set at that moment, so the listener must be in place before rows are first created.
 */
package com.wellenia.lykj.tsfplatform.adapter;

import android.view.View;
import android.widget.TextView;

import com.wellenia.lykj.tsfplatform.R;
import com.wellenia.lykj.tsfplatform.app.BaseRefreshListAdapter;
import com.wellenia.lykj.tsfplatform.model.GsystemInfoModel;

import java.util.List;

public class MaterialsInfoListAdapter extends BaseRefreshListAdapter<MaterialsInfoListAdapter.ViewHolder> {


    public static class ViewHolder extends BaseRefreshListAdapter.ViewHolder {

        private TextView nameView;

        public ViewHolder(View v, OnItemClickListener listener) {
            super(v, listener);
            nameView = (TextView) v.findViewById(R.id.item_title);
        }
    }

    private OnItemClickListener listener = null;
    private List<GsystemInfoModel.FileEntity> list;

    private int selectedPosition = 0;


    public MaterialsInfoListAdapter(List<GsystemInfoModel.FileEntity> list) {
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
    protected void onBindBaseViewHolder(MaterialsInfoListAdapter.ViewHolder holder, int position) {

        final GsystemInfoModel.FileEntity entity = list.get(position);

        // file_name is concatenated with an empty string, so a null name shows as null.
        holder.nameView.setText(entity.file_name + "");

    }


    @Override
    protected MaterialsInfoListAdapter.ViewHolder onCreateBaseViewHolder(View view) {
        // Holders made here keep this listener for as long as they exist.
        return new MaterialsInfoListAdapter.ViewHolder(view, listener);
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    @Override
    protected int getLayoutResId(int viewType) {
        return R.layout.item_info_materrials;
    }

}
