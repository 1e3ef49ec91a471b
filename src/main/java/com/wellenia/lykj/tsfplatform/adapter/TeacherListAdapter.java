/*
 * Shows a list of teachers, each row a name, a company line and a round photo loaded by
 * LSCImageView. Binding reads the caller's list by reference, and the context passed in turns the
 * dp_76 dimension into pixel sizes.
 */
package com.wellenia.lykj.tsfplatform.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.jallevo.lscframe.view.LSCImageView;
import com.wellenia.lykj.tsfplatform.R;
import com.wellenia.lykj.tsfplatform.app.BaseRefreshListAdapter;
import com.wellenia.lykj.tsfplatform.model.TeacherListModel;

import java.util.List;

public class TeacherListAdapter extends BaseRefreshListAdapter<TeacherListAdapter.ViewHolder> {
    private OnItemClickListener listener = null;
    private int selectedPosition = 0;
    private List<TeacherListModel.ListEntity> list;

    /**
     * The context is stored for binding, which needs its resources; passing null fails at the
     * first bind.
     */
    public TeacherListAdapter(List<TeacherListModel.ListEntity> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public static class ViewHolder extends BaseRefreshListAdapter.ViewHolder {

        private TextView item_title;
        private LSCImageView item_icon;
        private TextView item_content;

        public ViewHolder(View itemView, OnItemClickListener listener) {
            super(itemView, listener);
            item_title = (TextView) itemView.findViewById(R.id.item_title);
            item_icon = (LSCImageView) itemView.findViewById(R.id.item_icon);
            item_content = (TextView) itemView.findViewById(R.id.item_content);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    protected int getLayoutResId(int viewType) {
        return R.layout.item_teacher_list;
    }

    @Override
    protected ViewHolder onCreateBaseViewHolder(View itemView) {
        // The holder keeps the listener set at this moment, so the listener must be set before
        // rows are built.
        return new ViewHolder(itemView, listener);
    }

    @Override
    protected void onBindBaseViewHolder(final ViewHolder holder, final int position) {
        TeacherListModel.ListEntity data = list.get(position);
        // Prefixing an empty string makes a null name or company show as the text null rather than
        // nothing.
        holder.item_title.setText("" + data.name);
        holder.item_content.setText("" + data.company);
        //加载图片
        int mIconWidth = context.getResources().getDimensionPixelOffset(R.dimen.dp_76);
        int mIconHeight = context.getResources().getDimensionPixelOffset(R.dimen.dp_76);
        // A null or empty photo URL shows the default drawable with no load; otherwise the URL is
        // loaded with the same drawable as placeholder.
        if (!TextUtils.isEmpty(data.work_photo)) {
            holder.item_icon.setType(LSCImageView.Type.CropCircle).setPlaceHolder(R.drawable.ic_sex_men).setTargetSize(mIconWidth, mIconHeight).setImageURI(Uri.parse(data.work_photo));
        } else {
            holder.item_icon.setType(LSCImageView.Type.CropCircle).setImageResource(R.drawable.ic_sex_men);
        }

    }

    public void setSelectedPosition(int p) {
        selectedPosition = p;
    }

    private Context context;
}
