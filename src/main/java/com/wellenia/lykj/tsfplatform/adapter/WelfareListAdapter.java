/*
 * Lists ITypeModel entries as a type label with a checkbox per row, and keeps each row's checked
 * state in the entry's isChosed flag. A click on a checkbox writes the new state into that entry.
 * It then reports the row index and state through the CheckInterface given to setCheckInterface,
 * so the owning screen can react.
 */
package com.wellenia.lykj.tsfplatform.adapter;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.wellenia.lykj.tsfplatform.R;
import com.wellenia.lykj.tsfplatform.app.BaseRefreshListAdapter;
import com.wellenia.lykj.tsfplatform.model.ITypeModel;
import com.wellenia.lykj.tsfplatform.log.AppLogger;

import java.util.List;

public class WelfareListAdapter extends BaseRefreshListAdapter<WelfareListAdapter.ViewHolder> {
    private List<ITypeModel.ListEntity> list;
    private Context mContext;
    private OnItemClickListener listener = null;
    private AdapterView.OnItemLongClickListener longlistener = null;
    private int selectedPosition = -1;
    public WelfareListAdapter(List<ITypeModel.ListEntity> list,Context mContext) {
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
    @Override
    protected void onBindBaseViewHolder(final ViewHolder holder, final int position) {
        final ITypeModel.ListEntity cityModel = list.get(position);
        holder.cityTv.setText(cityModel.type + "");
        // Binding reads the state back from the model, so a recycled checkbox shows the state of
        // its current entry rather than its previous one.
        holder.cb_check.setChecked(cityModel.isChosed);
        // A new listener replaces the old one on every bind, so the position and entry captured
        // here always match the row currently shown.
        holder.cb_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cityModel.isChosed = ((CheckBox)view).isChecked();
                holder.cb_check.setChecked(((CheckBox)view).isChecked());
                AppLogger.error("position = "+position);
                // The interface is called without a null check, so setCheckInterface has to be
                // called before any checkbox can be clicked.
                checkInterface.checkChild(position, ((CheckBox)view).isChecked());
            }
        });
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    @Override
    protected ViewHolder onCreateBaseViewHolder(View view) {
        return new ViewHolder(view, listener);
    }

    @Override
    protected int getLayoutResId(int viewType) {
        return  R.layout.item_welfare_list;
    }

    public static class ViewHolder extends BaseRefreshListAdapter.ViewHolder {
        private TextView cityTv;
        private CheckBox cb_check;
        public ViewHolder(View v, OnItemClickListener listener) {
            super(v, listener);
            cityTv = (TextView) v.findViewById(R.id.msg_title);
            cb_check = (CheckBox) v.findViewById(R.id.checkbox);
        }
    }

    private CheckInterface checkInterface;
    public void setCheckInterface(CheckInterface checkInterface){
        this.checkInterface = checkInterface;
    }
    /**
     * Callback for checkbox changes; groupPosition receives the adapter position of the clicked
     * row.
     */
    public interface CheckInterface{
        public void checkChild(int groupPosition, boolean checked);
    }
}
