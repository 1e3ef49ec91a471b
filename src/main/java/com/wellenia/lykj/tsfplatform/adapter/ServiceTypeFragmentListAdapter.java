/*
 * Shows a list of service types, each row a title plus an icon picked by exact match on the item's
 * name, by overriding the layout, holder-creation and binding hooks of BaseRefreshListAdapter. The
 * adapter keeps the caller's list by reference, so its size and contents are read live at each
 * count and bind.
 */
package com.wellenia.lykj.tsfplatform.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellenia.lykj.tsfplatform.R;
import com.wellenia.lykj.tsfplatform.app.BaseRefreshListAdapter;
import com.wellenia.lykj.tsfplatform.model.ServiceTypeModel;

import java.util.List;

public class ServiceTypeFragmentListAdapter extends BaseRefreshListAdapter<ServiceTypeFragmentListAdapter.ViewHolder> {
    private ProgressDialog mProgressDialog;
    private OnItemClickListener listener = null;
    private int selectedPosition = -1;
    private List<ServiceTypeModel.ListEntity> list;

    private Context context;
    private int tag = 0;

    /**
     * Keeps the given list itself, not a copy; a null list makes getItemCount throw.
     */
    public ServiceTypeFragmentListAdapter(List<ServiceTypeModel.ListEntity> list) {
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
        private ImageView imgView;

        public ViewHolder(View itemView, OnItemClickListener listener) {
            super(itemView, listener);
            nameTv = (TextView) itemView.findViewById(R.id.item_title);
            imgView = (ImageView)itemView.findViewById(R.id.item_img);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    protected int getLayoutResId(int viewType) {
        return R.layout.item_service_fragment_type_list;
    }

    @Override
    protected ViewHolder onCreateBaseViewHolder(View itemView) {
        // The holder receives the listener held at creation time, so setOnItemClickListener must
        // run before rows are created for clicks to reach them.
        return new ViewHolder(itemView, listener);
    }

    @Override
    protected void onBindBaseViewHolder(final ViewHolder holder, final int position) {
        ServiceTypeModel.ListEntity data = list.get(position);

        holder.nameTv.setText(data.name);
        // Only these four exact names get an icon; name must be non-null because equals is called
        // on it.
        if (data.name.equals("失业保险费到账处理")) {
            holder.imgView.setImageResource(R.drawable.work_unemployment);
        } else if (data.name.equals("申领失业保险金")) {
            holder.imgView.setImageResource(R.drawable.work_claim);
        } else if (data.name.equals("企业参保职工申领职业技能提升补贴")) {
            holder.imgView.setImageResource(R.drawable.work_subsidy);
        } else if (data.name.equals("创业担保贷款(个体工商户类)")) {
            holder.imgView.setImageResource(R.drawable.work_loan);
        } else {
            // Clears the icon for any other name so a recycled holder does not keep the icon of
            // the row it showed before.
            holder.imgView.setImageDrawable(null);
        }
    }

    public void setSelectedPosition(int p) {
        selectedPosition = p;
    }

}
