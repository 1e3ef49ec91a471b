/*
 * Shows news entries, each row holding the title, the source name, the formatted post time and a
 * rounded thumbnail. The list is kept by reference and read once per row on bind. The image is
 * loaded through LSCImageView at a fixed target size, with a local drawable used when the entry
 * has no image URL. The click listener is handed to each ViewHolder when onCreateBaseViewHolder
 * runs.
 */
package com.wellenia.lykj.tsfplatform.adapter;

import android.content.res.Resources;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.wellenia.lykj.tsfplatform.R;
import com.wellenia.lykj.tsfplatform.app.BaseRefreshListAdapter;
import com.wellenia.lykj.tsfplatform.model.NewListModel;
import com.wellenia.lykj.tsfplatform.tools.DateUtils;
import com.jallevo.lscframe.view.LSCImageView;

import java.util.List;

/**
 * 项目列表
 *
 *
 */
public class NewsListAdapter extends BaseRefreshListAdapter<NewsListAdapter.ViewHolder> {
    private List<NewListModel.ListEntity> list;
    private OnItemClickListener listener = null;
    private int selectedPosition = 0;

    public NewsListAdapter(List<NewListModel.ListEntity> list) {
        this.list = list;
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
        NewListModel.ListEntity entity = list.get(position);
        // Appending an empty string makes a null title or source show as "null" instead of
        // throwing.
        holder.item_title.setText(entity.title + "");
        holder.item_from.setText(entity.source_name + "");
        // post_time is formatted with style 1 of DateUtils, the same style the other lists here
        // use for their times.
        holder.item_time.setText(DateUtils.formatDate(entity.post_time,1));
        // Resources come from the image view's own context, so this adapter needs no Context
        // field.
        Resources res = holder.item_img.getContext().getResources();
        // getDimensionPixelOffset truncates the scaled size, so a dimension of 154.5 px yields
        // 154.
        int w = res.getDimensionPixelOffset(R.dimen.dp_103);
        int h = res.getDimensionPixelOffset(R.dimen.dp_77);
        // A null or empty image URL sets the drawable directly without starting a load; a
        // non-empty URL gets the same drawable as placeholder and is decoded at w by h.
        if (!TextUtils.isEmpty(entity.image)) {
            holder.item_img.setType(LSCImageView.Type.RoundedCorners).setPlaceHolder(R.drawable.list_floorplan)
                    .setTargetSize(w, h).setImageURI(Uri.parse(entity.image));
        } else
            holder.item_img.setType(LSCImageView.Type.RoundedCorners).setImageResource(R.drawable.list_floorplan);
    }

    /**
     * 创建一个ViewHolder，用于缓存找到的控件
     *
     * @param view 代表一个条目
     * @return 创建一个ViewHolder，用于缓存找到的控件
     */
    @Override
    protected ViewHolder onCreateBaseViewHolder(View view) {
        // Uses the listener current at creation time; holders that already exist keep the old one.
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
        return R.layout.item_news_list;
    }

    public static class ViewHolder extends BaseRefreshListAdapter.ViewHolder {
        private TextView item_title;
        /**
         * An LSCImageView, so the item_img view in item_news_list must be that type for the cast
         * in the constructor to succeed.
         */
        private LSCImageView item_img;
        private TextView item_from;
        private TextView item_time;

        /**
         * 创建一个ViewHolder
         *
         * @param view 代表一个条目
         */
        public ViewHolder(View view, OnItemClickListener listener) {
            super(view, listener);
            item_title = (TextView) view.findViewById(R.id.item_title);
            item_from = (TextView) view.findViewById(R.id.item_from);
            item_time = (TextView) view.findViewById(R.id.item_time);
            item_img = (LSCImageView) view.findViewById(R.id.item_img);
        }
    }
}
