/*
 * Shows a list of nations with one text per row, taken from each entry's nation field. The list is
 * kept by reference and read on each count and bind. The click listener set through
 * setOnItemClickListener is handed to each ViewHolder when it is created.
 */
package com.wellenia.lykj.tsfplatform.adapter;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.wellenia.lykj.tsfplatform.R;
import com.wellenia.lykj.tsfplatform.app.BaseRefreshListAdapter;
import com.wellenia.lykj.tsfplatform.model.NationModel;

import java.util.List;

/**
 * 项目列表
 *
 *
 */
public class NationListAdapter extends BaseRefreshListAdapter<NationListAdapter.ViewHolder> {
    /**
     * Kept by reference, so changes the caller makes show only once the adapter is redrawn.
     */
    private List<NationModel.DataEntity> list;
    private OnItemClickListener listener = null;
    private AdapterView.OnItemLongClickListener longlistener = null;
    private int selectedPosition = -1;
    private Context mContext;

    public NationListAdapter(List<NationModel.DataEntity> list, Context mContext) {
        this.list = list;
        this.mContext = mContext;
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
     * @param holder 代表一个需要渲染的View
     * @param position Item条目的下标
     */
    @Override
    protected void onBindBaseViewHolder(final ViewHolder holder, final int position) {
        NationModel.DataEntity entity = list.get(position);
        // Appending an empty string turns a null nation into the text "null" rather than throwing.
        holder.cityTv.setText(entity.nation + "");
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    /**
     * 创建一个ViewHolder，用于缓存找到的控件
     *
     * @param view 代表一个条目
     * @return 创建一个ViewHolder，用于缓存找到的控件
     */
    @Override
    protected ViewHolder onCreateBaseViewHolder(View view) {
        // Uses the listener current at creation time; setting a new one later does not update
        // existing holders.
        return new ViewHolder(view, listener);
    }

    /**
     * 加载条目的xml文件
     *
     * @param viewType 获取Item类型
     * @return 获取Item条目layout的资源ID
     */
    @Override
    protected int getLayoutResId(int viewType) {
        return R.layout.item_nation_list;
    }

    public static class ViewHolder extends BaseRefreshListAdapter.ViewHolder {
        private TextView cityTv;

        /**
         * 创建一个ViewHolder
         *
         * @param view 代表一个条目
         */
        public ViewHolder(View view, OnItemClickListener listener) {
            super(view, listener);
            // The nation text goes into the view with id msg_title in item_nation_list.
            cityTv = ((TextView) view.findViewById(R.id.msg_title));
        }
    }
}
