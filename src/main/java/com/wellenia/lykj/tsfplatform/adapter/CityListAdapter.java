/*
 * Lists regions from ITypeModel.ListEntity, showing only region_name in the item_title view of the
 * item_i_type layout, which ITypeAdapter and FTypeListAdapter also use. Holders come from
 * onCreateBaseViewHolder and are filled in onBindBaseViewHolder from the stored list.
 */
package com.wellenia.lykj.tsfplatform.adapter;

import android.view.View;
import android.widget.TextView;

import com.wellenia.lykj.tsfplatform.R;
import com.wellenia.lykj.tsfplatform.app.BaseRefreshListAdapter;
import com.wellenia.lykj.tsfplatform.model.ITypeModel;

import java.util.List;

public class CityListAdapter extends BaseRefreshListAdapter<CityListAdapter.ViewHolder> {


    private List<ITypeModel.ListEntity> list;

    private BaseRefreshListAdapter.OnItemClickListener listener = null;
    private int selectedPosition = 0;


    public CityListAdapter(List<ITypeModel.ListEntity> list) {
        this.list = list;
    }


    /**
     * Each ViewHolder receives the listener value current at its creation, so set this before rows
     * are built.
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
    protected void onBindBaseViewHolder(CityListAdapter.ViewHolder holder, int position) {
        ITypeModel.ListEntity model = list.get(position);
        // Only region_name is read from the entity; a null value shows as "null" because of the
        // appended "".
        holder.nameView.setText(model.region_name+"");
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

        public ViewHolder(View view, BaseRefreshListAdapter.OnItemClickListener listener) {
            super(view, listener);
            nameView = (TextView) view.findViewById(R.id.item_title);

        }
    }

    @Override
    protected int getLayoutResId(int viewType) {
        return R.layout.item_i_type;
    }
}
