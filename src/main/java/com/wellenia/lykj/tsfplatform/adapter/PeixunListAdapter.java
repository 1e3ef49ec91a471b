/*
 * Shows training classes, each row holding the class name, its teachers' names, the formatted post
 * time and a rounded photo. The list is kept by reference and read on each count and bind. The
 * Context from the constructor supplies only the image size. The click listener is copied into
 * each ViewHolder at creation.
 */
package com.wellenia.lykj.tsfplatform.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.wellenia.lykj.tsfplatform.R;
import com.wellenia.lykj.tsfplatform.app.BaseRefreshListAdapter;
import com.wellenia.lykj.tsfplatform.model.PeixunListModel;
import com.wellenia.lykj.tsfplatform.tools.DateUtils;
import com.jallevo.lscframe.view.LSCImageView;

import java.util.List;

/**
 * 项目列表
 *
 *
 */
public class PeixunListAdapter extends BaseRefreshListAdapter<PeixunListAdapter.ViewHolder> {
    private List<PeixunListModel.ListEntity> list;
    private OnItemClickListener listener = null;
    private int selectedPosition = 0;
    /**
     * Used only to read the two dimension resources in binding; a null context makes every bind
     * throw.
     */
    private Context context;

    public PeixunListAdapter(List<PeixunListModel.ListEntity> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * 绑定并填充数据到View对象上
     *
     * @param holder 代表一个需要渲染的View
     * @param position Item条目的下标
     */
    @Override
    protected void onBindBaseViewHolder(final ViewHolder holder, final int position) {
        PeixunListModel.ListEntity entity = list.get(position);
        // Appending an empty string shows a null class name as "null".
        holder.item_title.setText(entity.class_name + "");
        // When teacher_list is null or empty, item_content is cleared.
        if (entity.teacher_list != null && entity.teacher_list.size() > 0) {
            // Each name is followed by one space, so teachers A and B give "A B ", with the last
            // space kept.
            String da = "";
            for (int i = 0; i < entity.teacher_list.size(); i++) {
                // A null name adds "null " because string concatenation converts null.
                da += entity.teacher_list.get(i).name + " ";
            }
            holder.item_content.setText(da);
        } else {
            holder.item_content.setText("");
        }
        holder.item_time.setText(DateUtils.formatDate(entity.post_time, 1));
        // dp_120 by dp_82, truncated to whole pixels by getDimensionPixelOffset.
        int w = context.getResources().getDimensionPixelOffset(R.dimen.dp_120);
        int h = context.getResources().getDimensionPixelOffset(R.dimen.dp_82);
        // A null or empty photo URL sets the drawable directly; otherwise the same drawable serves
        // as placeholder until the URI loads.
        if (!TextUtils.isEmpty(entity.photo)) {
            holder.item_icon.setType(LSCImageView.Type.RoundedCorners).setPlaceHolder(R.drawable.list_floorplan)
                    .setTargetSize(w, h).setImageURI(Uri.parse(entity.photo));
        } else
            holder.item_icon.setType(LSCImageView.Type.RoundedCorners).setImageResource(R.drawable.list_floorplan);
    }

    /**
     * 创建一个ViewHolder，用于缓存找到的控件
     *
     * @param view 代表一个条目
     * @return 创建一个ViewHolder，用于缓存找到的控件
     */
    @Override
    protected ViewHolder onCreateBaseViewHolder(View view) {
        // Hands over the listener held now; changing it later does not update existing holders.
        return new ViewHolder(view, listener);
    }

    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
    }

    /**
     * 加载条目的xml文件
     *
     * @param viewType 获取Item类型
     * @return 获取Item条目layout的资源ID
     */
    @Override
    protected int getLayoutResId(int viewType) {
        return R.layout.item_peixun_list;
    }

    /**
     * Caches the title, photo, teacher and time views of item_peixun_list; item_icon must be an
     * LSCImageView for the cast to hold.
     */
    public static class ViewHolder extends BaseRefreshListAdapter.ViewHolder {
        private TextView item_title;
        private LSCImageView item_icon;
        private TextView item_content;
        private TextView item_time;

        /**
         * 创建一个ViewHolder
         *
         * @param view 代表一个条目
         */
        public ViewHolder(View view, OnItemClickListener listener) {
            super(view, listener);
            item_title = (TextView) view.findViewById(R.id.item_title);
            item_icon = (LSCImageView) view.findViewById(R.id.item_icon);
            item_content = (TextView) view.findViewById(R.id.item_content);
            item_time = (TextView) view.findViewById(R.id.item_time);
        }
    }
}
