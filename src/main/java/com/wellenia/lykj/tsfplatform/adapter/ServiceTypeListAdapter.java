/*
 * Shows a plain list of service-type names, one title per row, by overriding the layout,
 * holder-creation and binding hooks of BaseRefreshListAdapter. The list is held by reference, so
 * the caller's changes show once the adapter is notified.
 */
package com.wellenia.lykj.tsfplatform.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.wellenia.lykj.tsfplatform.R;
import com.wellenia.lykj.tsfplatform.app.BaseRefreshListAdapter;
import com.wellenia.lykj.tsfplatform.model.ServiceTypeModel;

import java.util.List;

public class ServiceTypeListAdapter extends BaseRefreshListAdapter<ServiceTypeListAdapter.ViewHolder> {
    private ProgressDialog mProgressDialog;
    private OnItemClickListener listener = null;
    private int selectedPosition = -1;
    private List<ServiceTypeModel.ListEntity> list;

    private Context context;
    private int tag = 0;

    /**
     * Stores the caller's list directly; getItemCount and binding read it live, so it must not be
     * null.
     */
    public ServiceTypeListAdapter(List<ServiceTypeModel.ListEntity> list) {
        this.list = list;
        context = context;
        tag = tag;
    }

    @Override
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public static class ViewHolder extends BaseRefreshListAdapter.ViewHolder {

        private TextView nameTv;

        public ViewHolder(View itemView, OnItemClickListener listener) {
            super(itemView, listener);
            nameTv = (TextView) itemView.findViewById(R.id.item_title);
        }
    }

    @Override
    public int getItemCount() {
        // Row count is the list size, so an empty list shows no rows.
        return list.size();
    }

    @Override
    protected int getLayoutResId(int viewType) {
        return R.layout.item_service_type_list;
    }

    @Override
    protected ViewHolder onCreateBaseViewHolder(View itemView) {
        // Passes the listener current at holder creation, so setting it later does not reach
        // holders already built.
        return new ViewHolder(itemView, listener);
    }

    @Override
    protected void onBindBaseViewHolder(final ViewHolder holder, final int position) {
        ServiceTypeModel.ListEntity data = list.get(position);

        holder.nameTv.setText(data.name);
    }

    public void setSelectedPosition(int p) {
        selectedPosition = p;
    }

}
