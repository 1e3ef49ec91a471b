/*
 * Lists certificate entries from CertificateListModel.DataEntity in the item_certificate_list
 * layout, each row showing name and work type on one line and the card_id below it. The base class
 * creates holders with onCreateBaseViewHolder and fills them in onBindBaseViewHolder from the list
 * stored by the constructor.
 */
package com.wellenia.lykj.tsfplatform.adapter;

import android.view.View;
import android.widget.TextView;

import com.wellenia.lykj.tsfplatform.R;
import com.wellenia.lykj.tsfplatform.app.BaseRefreshListAdapter;
import com.wellenia.lykj.tsfplatform.model.CertificateListModel;

import java.util.List;

public class CertificateAdapter extends BaseRefreshListAdapter<CertificateAdapter.ViewHolder> {


    private List<CertificateListModel.DataEntity> list;

    private OnItemClickListener listener = null;
    private int selectedPosition = 0;

    public CertificateAdapter(List<CertificateListModel.DataEntity> list) {
        this.list = list;
    }

    /**
     * Set this before rows are created: each ViewHolder gets the listener value current when it is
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
    protected void onBindBaseViewHolder(CertificateAdapter.ViewHolder holder, int position) {
        CertificateListModel.DataEntity model = list.get(position);
        // The two fields are joined with a slash, so truename "A" and work_type "welder" show as
        // "A/welder"; a null part shows as "null".
        holder.item_title.setText(model.truename+"/"+model.work_type);
        // card_id goes into the view with id item_address and, unlike the title, is passed as
        // stored without concatenation.
        holder.item_address.setText(model.card_id);
    }

    @Override
    protected CertificateAdapter.ViewHolder onCreateBaseViewHolder(View view) {
        return new CertificateAdapter.ViewHolder(view, listener);
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public static class ViewHolder extends BaseRefreshListAdapter.ViewHolder {
        private TextView item_title;
        private TextView item_address;

        public ViewHolder(View view, OnItemClickListener listener) {
            super(view, listener);
            item_title = (TextView) view.findViewById(R.id.item_title);
            item_address = (TextView) view.findViewById(R.id.item_address);
        }
    }

    @Override
    protected int getLayoutResId(int viewType) {
        return R.layout.item_certificate_list;
    }
}
