/*
 * Lists entries from ITypeModel.ListEntity by their i_type text in the item_title view of the
 * item_i_type layout. onCreateBaseViewHolder builds each holder with the listener current at that
 * time, and onBindBaseViewHolder fills it from the list given to the constructor.
 */
package com.wellenia.lykj.tsfplatform.adapter;

import android.view.View;
import android.widget.TextView;

import com.wellenia.lykj.tsfplatform.R;
import com.wellenia.lykj.tsfplatform.app.BaseRefreshListAdapter;
import com.wellenia.lykj.tsfplatform.model.ITypeModel;

import java.util.List;

public class ITypeAdapter extends BaseRefreshListAdapter<ITypeAdapter.ViewHolder> {


    private List<ITypeModel.ListEntity> list;

    private OnItemClickListener listener = null;
    private int selectedPosition = 0;

    public ITypeAdapter(List<ITypeModel.ListEntity> list) {
        this.list = list;
    }

    /**
     * Holders capture the listener at creation, so setting it later does not reach rows already
     * built.
     */
    @Override
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    @Override
    protected void onBindBaseViewHolder(ITypeAdapter.ViewHolder holder, int position) {
        ITypeModel.ListEntity model = list.get(position);
        // Only i_type is read; a null value shows as "null" because of the appended "".
        holder.nameView.setText(model.i_type+"");
    }

    @Override
    protected ViewHolder onCreateBaseViewHolder(View view) {
        return new ViewHolder(view, listener);
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public static class ViewHolder extends BaseRefreshListAdapter.ViewHolder {
        private TextView nameView;

        public ViewHolder(View view, OnItemClickListener listener) {
            super(view, listener);
            nameView = (TextView) view.findViewById(R.id.item_title);
        }
    }

    @Override
    protected int getLayoutResId(int viewType) {
        return R.layout.item_i_type;
    }
}
