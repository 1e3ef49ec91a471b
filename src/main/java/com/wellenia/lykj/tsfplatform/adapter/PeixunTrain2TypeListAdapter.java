/*
 * Lists the List2Entity entries nested under one PeixunTrainTypeListModel.ListEntity, showing each
 * entry's type_work_name in the item_i_type row layout. The list is kept by reference, and the
 * class has no setter for it. The click listener is copied into each ViewHolder when it is
 * created.
 */
package com.wellenia.lykj.tsfplatform.adapter;

import android.view.View;
import android.widget.TextView;

import com.wellenia.lykj.tsfplatform.R;
import com.wellenia.lykj.tsfplatform.app.BaseRefreshListAdapter;
import com.wellenia.lykj.tsfplatform.model.PeixunTrainTypeListModel;

import java.util.List;

/**
 * 项目列表
 */
public class PeixunTrain2TypeListAdapter extends BaseRefreshListAdapter<PeixunTrain2TypeListAdapter.ViewHolder> {

    /**
     * One sublist's entries; getItemCount and binding read it directly, so a change made in place
     * shows once the adapter is redrawn.
     */
    private List<PeixunTrainTypeListModel.ListEntity.List2Entity> list;

    private OnItemClickListener listener = null;
    private int selectedPosition = 0;

    public PeixunTrain2TypeListAdapter(List<PeixunTrainTypeListModel.ListEntity.List2Entity> list) {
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

    /**
     * 绑定并填充数据到View对象上
     *
     * @param holder   代表一个需要渲染的View
     * @param position Item条目的下标
     */
    @Override
    protected void onBindBaseViewHolder(final ViewHolder holder, final int position) {
        PeixunTrainTypeListModel.ListEntity.List2Entity entity = list.get(position);
        // Appending an empty string shows a null type_work_name as "null" instead of throwing.
        holder.nameView.setText(entity.type_work_name + "");
    }

    /**
     * 创建一个ViewHolder，用于缓存找到的控件
     *
     * @param view 代表一个条目
     * @return 创建一个ViewHolder，用于缓存找到的控件
     */
    @Override
    protected ViewHolder onCreateBaseViewHolder(View view) {
        // Uses the listener current at creation time; later changes do not reach existing holders.
        return new ViewHolder(view, listener);
    }

    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
    }

    /**
     * 加载条目的xml文件
     *
     * @param viewType 获取Item类型
     * @return 获取Item条目layout的资源ID
     */
    @Override
    protected int getLayoutResId(int viewType) {
        // Shares item_i_type with NewsTypeAdapter, so both adapters bind their text to the
        // item_title view.
        return R.layout.item_i_type;
    }

    public static class ViewHolder extends BaseRefreshListAdapter.ViewHolder {
        private TextView nameView;

        /**
         * 创建一个ViewHolder
         *
         * @param view 代表一个条目
         */
        public ViewHolder(View view, OnItemClickListener listener) {
            super(view, listener);
            // If item_title is missing from the layout, nameView stays null and binding throws.
            nameView = ((TextView) view.findViewById(R.id.item_title));
        }
    }
}
