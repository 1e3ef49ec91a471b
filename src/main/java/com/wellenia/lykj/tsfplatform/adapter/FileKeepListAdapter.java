/*
 * Shows archive records from ArchiveInfoModel.DataEntity in the item_info_keep layout, each row
 * filling eight text views from one entity. The base class builds holders with
 * onCreateBaseViewHolder, which passes the current click listener, and fills them in
 * onBindBaseViewHolder from the list stored by the constructor. Only the sex field is converted
 * before display.
 */
package com.wellenia.lykj.tsfplatform.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.wellenia.lykj.tsfplatform.R;
import com.wellenia.lykj.tsfplatform.app.BaseRefreshListAdapter;
import com.wellenia.lykj.tsfplatform.model.ArchiveInfoModel;
import com.wellenia.lykj.tsfplatform.tools.CommonUtils;

import java.util.List;

public class FileKeepListAdapter extends BaseRefreshListAdapter<FileKeepListAdapter.ViewHolder> {


    /**
     * Held by reference from the constructor; getItemCount and binding both read it, so it must
     * not be null.
     */
    private List<ArchiveInfoModel.DataEntity> list;

    private Context context;

    private OnItemClickListener listener = null;
    private int selectedPosition = 0;

    public FileKeepListAdapter(List<ArchiveInfoModel.DataEntity> list, Context context) {
        this.list = list;
        this.context = context;
    }

    /**
     * A holder keeps the listener passed to it when built, so call this before the list is shown.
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
    protected void onBindBaseViewHolder(FileKeepListAdapter.ViewHolder holder, int position) {
        // Views map in order: artic_tv1 archive_id, tv2 name, tv3 sex, tv4 id_card, tv5
        // old_work_unit, tv6 work_time, tv7 archive_time, tv8 tel; when adding a field, keep the
        // layout ids and this order in step.
        ArchiveInfoModel.DataEntity entity = list.get(position);
        holder.artic_tv1.setText(entity.archive_id);
        holder.artic_tv2.setText(entity.name);
        // sex goes through CommonUtils.getGenderName before display; the other fields are shown as stored.
        holder.artic_tv3.setText(CommonUtils.getGenderName(entity.sex));
        // Unlike the other adapters, these fields are not concatenated with "", so each value
        // reaches setText exactly as stored.
        holder.artic_tv4.setText(entity.id_card);
        holder.artic_tv5.setText(entity.old_work_unit);
        holder.artic_tv6.setText(entity.work_time);
        holder.artic_tv7.setText(entity.archive_time);
        holder.artic_tv8.setText(entity.tel);
    }

    @Override
    protected ViewHolder onCreateBaseViewHolder(View view) {
        return new ViewHolder(view, listener);
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    /**
     * All eight views are resolved once here, so the layout must contain every id artic_tv1 to
     * artic_tv8.
     */
    public static class ViewHolder extends BaseRefreshListAdapter.ViewHolder {
        private TextView artic_tv1;
        private TextView artic_tv2;
        private TextView artic_tv3;
        private TextView artic_tv4;
        private TextView artic_tv5;
        private TextView artic_tv6;
        private TextView artic_tv7;
        private TextView artic_tv8;

        public ViewHolder(View view, OnItemClickListener listener) {
            super(view, listener);
            artic_tv1 = (TextView) view.findViewById(R.id.artic_tv1);
            artic_tv2 = (TextView) view.findViewById(R.id.artic_tv2);
            artic_tv3 = (TextView) view.findViewById(R.id.artic_tv3);
            artic_tv4 = (TextView) view.findViewById(R.id.artic_tv4);
            artic_tv5 = (TextView) view.findViewById(R.id.artic_tv5);
            artic_tv6 = (TextView) view.findViewById(R.id.artic_tv6);
            artic_tv7 = (TextView) view.findViewById(R.id.artic_tv7);
            artic_tv8 = (TextView) view.findViewById(R.id.artic_tv8);
        }
    }

    @Override
    protected int getLayoutResId(int viewType) {
        return R.layout.item_info_keep;
    }
}
