/*
 * Lists service entries from GsystemModel.ListEntity by name in the item_title view of the
 * item_dep_service layout. The base class creates holders through onCreateBaseViewHolder, passing
 * them the stored click listener, and fills them in onBindBaseViewHolder from the list given to
 * the constructor.
 */
package com.wellenia.lykj.tsfplatform.adapter;

import android.view.View;
import android.widget.TextView;

import com.wellenia.lykj.tsfplatform.R;
import com.wellenia.lykj.tsfplatform.app.BaseRefreshListAdapter;
import com.wellenia.lykj.tsfplatform.model.GsystemModel;

import java.util.List;

public class DepServiceAdapter extends BaseRefreshListAdapter<DepServiceAdapter.ViewHolder> {


    private List<GsystemModel.ListEntity> list;

    private OnItemClickListener listener = null;
    private int selectedPosition = 0;

    public DepServiceAdapter(List<GsystemModel.ListEntity> list) {
        this.list = list;
    }

    /**
     * Only holders created after this call get the new listener, since it is handed over at
     * construction.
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
    protected void onBindBaseViewHolder(DepServiceAdapter.ViewHolder holder, int position) {
        GsystemModel.ListEntity model = list.get(position);
        // Only name is shown; the appended "" makes a null name display as "null".
        holder.nameView.setText(model.name+"");
    }

    @Override
    protected ViewHolder onCreateBaseViewHolder(View view) {
        return new ViewHolder(view, listener);
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    /**
     * The title view is found once when the holder is built, not on every bind.
     */
    public static class ViewHolder extends BaseRefreshListAdapter.ViewHolder {
        private TextView nameView;
        public ViewHolder(View view, OnItemClickListener listener) {
            super(view, listener);
            nameView = (TextView) view.findViewById(R.id.item_title);
        }
    }

    @Override
    protected int getLayoutResId(int viewType) {
        return R.layout.item_dep_service;
    }
}
