/*
 * One adapter for three pick lists over ITypeModel.ListEntity: the type given to the constructor
 * decides whether each row shows i_type, edu_name or region_name. Rows use the item_nation_list
 * layout and its msg_title view; holders are built by onCreateBaseViewHolder and filled in
 * onBindBaseViewHolder from the stored list.
 */
package com.wellenia.lykj.tsfplatform.adapter;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.wellenia.lykj.tsfplatform.R;
import com.wellenia.lykj.tsfplatform.app.BaseRefreshListAdapter;
import com.wellenia.lykj.tsfplatform.model.ITypeModel;

import java.util.List;

public class JobTypeListAdapter extends BaseRefreshListAdapter<JobTypeListAdapter.ViewHolder> {

    private List<ITypeModel.ListEntity> list;

    private OnItemClickListener listener = null;
    private AdapterView.OnItemLongClickListener longlistener = null;
    private int selectedPosition = -1;

    /**
     * Fixed at construction and read on every bind: 1 selects i_type, 2 edu_name, 3 region_name.
     */
    private int type;
    private Context mContext;


    public JobTypeListAdapter(List<ITypeModel.ListEntity> list, int type, Context mContext) {
        this.type = type;
        this.list = list;
        this.mContext = mContext;
    }

    /**
     * Each holder gets the listener current when it is created, so set this before rows are built.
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
    protected void onBindBaseViewHolder(JobTypeListAdapter.ViewHolder holder, int position) {
        ITypeModel.ListEntity model = list.get(position);
        // A type other than 1, 2 or 3 never calls setText, so the row keeps whatever text its view
        // already had; with type 2 a null edu_name shows as "null".
        if (type == 1) {
            holder.cityTv.setText(model.i_type + "");
        }else if(type == 2)
            holder.cityTv.setText(model.edu_name + "");
        else if(type == 3)
            holder.cityTv.setText(model.region_name + "");
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }


    @Override
    protected ViewHolder onCreateBaseViewHolder(View view) {
        return new ViewHolder(view, listener);
    }

    public static class ViewHolder extends BaseRefreshListAdapter.ViewHolder {

        private TextView cityTv;

        public ViewHolder(View view, OnItemClickListener listener) {
            super(view, listener);
            // The text view id is msg_title, not the item_title used by the other adapters,
            // matching the item_nation_list layout.
            cityTv = (TextView) view.findViewById(R.id.msg_title);
        }
    }

    @Override
    protected int getLayoutResId(int viewType) {
        return R.layout.item_nation_list;
    }
}
