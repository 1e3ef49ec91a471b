/*
 * Shows organisations, each row holding the name, the address, the region and a rounded logo. The
 * list is kept by reference and read once per row on bind. The logo is loaded through LSCImageView
 * at a fixed target size, with a local drawable used when there is no logo URL. The click listener
 * is copied into each ViewHolder at creation.
 */
package com.wellenia.lykj.tsfplatform.adapter;

import android.content.res.Resources;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.wellenia.lykj.tsfplatform.R;
import com.wellenia.lykj.tsfplatform.app.BaseRefreshListAdapter;
import com.wellenia.lykj.tsfplatform.model.OrganListModel;
import com.jallevo.lscframe.view.LSCImageView;

import java.util.List;

/**
 * 项目列表
 *
 *
 */
public class OrgenListAdapter extends BaseRefreshListAdapter<OrgenListAdapter.ViewHolder> {
    private List<OrganListModel.ListEntity> list;
    private OnItemClickListener listener = null;
    private int selectedPosition = 0;

    public OrgenListAdapter(List<OrganListModel.ListEntity> list) {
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
        OrganListModel.ListEntity entity = list.get(position);
        // Appending an empty string shows a null name or address as "null".
        holder.item_title.setText(entity.organ_name + "");
        holder.item_from.setText(entity.address + "");
        // region_name is set without that append, so a null region leaves the view empty, because
        // TextView shows null as empty text.
        holder.item_orgen.setText(entity.region_name);
        Resources res = holder.item_img.getContext().getResources();
        int w = res.getDimensionPixelOffset(R.dimen.dp_103);
        // Target size is dp_103 wide by dp_87 high, read from the image view's own resources, so
        // no Context field is needed.
        int h = res.getDimensionPixelOffset(R.dimen.dp_87);
        // A null or empty logo sets the drawable directly; otherwise the same drawable serves as
        // placeholder while the URI loads at w by h.
        if (!TextUtils.isEmpty(entity.logo)) {
            holder.item_img.setType(LSCImageView.Type.RoundedCorners).setPlaceHolder(R.drawable.list_floorplan)
                    .setTargetSize(w, h).setImageURI(Uri.parse(entity.logo));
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
        // Passes the listener held now; one set afterwards does not reach this holder.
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
        return R.layout.item_orgen_list;
    }

    public static class ViewHolder extends BaseRefreshListAdapter.ViewHolder {
        private TextView item_title;
        private LSCImageView item_img;
        private TextView item_from;
        /**
         * item_orgen shows region_name and item_from shows address; all four ids must exist in
         * item_orgen_list.
         */
        private TextView item_orgen;

        /**
         * 创建一个ViewHolder
         *
         * @param view 代表一个条目
         */
        public ViewHolder(View view, OnItemClickListener listener) {
            super(view, listener);
            item_title = (TextView) view.findViewById(R.id.item_title);
            item_orgen = (TextView) view.findViewById(R.id.item_orgen);
            item_from = (TextView) view.findViewById(R.id.item_from);
            item_img = (LSCImageView) view.findViewById(R.id.item_img);
        }
    }
}
