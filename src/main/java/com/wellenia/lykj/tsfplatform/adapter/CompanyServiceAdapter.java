/*
 * Shows enterprise service entries as a caption and an icon in the item_company_service layout.
 * Two fixed ids, "search" and "search1", get bundled drawables; every other entry loads its img
 * URL through LSCImageView with a placeholder, or shows the placeholder alone when it has no URL.
 * Holders come from onCreateBaseViewHolder and are filled in onBindBaseViewHolder from the stored
 * list.
 */
package com.wellenia.lykj.tsfplatform.adapter;

import android.content.res.Resources;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.jallevo.lscframe.view.LSCImageView;
import com.wellenia.lykj.tsfplatform.R;
import com.wellenia.lykj.tsfplatform.app.BaseRefreshListAdapter;
import com.wellenia.lykj.tsfplatform.model.EnterpriseModel;

import java.util.List;

public class CompanyServiceAdapter extends BaseRefreshListAdapter<CompanyServiceAdapter.ViewHolder> {


    private List<EnterpriseModel.ListEntity> list;

    private OnItemClickListener listener = null;
    private int selectedPosition = 0;

    public CompanyServiceAdapter(List<EnterpriseModel.ListEntity> list) {
        this.list = list;
    }

    /**
     * Holders capture the listener when created, so set it before the list is shown.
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
    protected void onBindBaseViewHolder(CompanyServiceAdapter.ViewHolder holder, int position) {
        EnterpriseModel.ListEntity model = list.get(position);
        holder.nameView.setText(model.genre+"");
        Resources res = holder.iconView.getContext().getResources();
        // Width and height read the same dimension, so remote images are requested at a square
        // target size.
        int imgHeight = res.getDimensionPixelOffset(R.dimen.item_company_img_size);
        int imgWidth = res.getDimensionPixelOffset(R.dimen.item_company_img_size);
        // Starts empty so that an entry with a null or empty img falls through to the placeholder
        // branch below.
        String imageUrl= "";
        // equals is called on id, so id must not be null; the match is exact and case-sensitive,
        // so "Search" is treated as a normal entry.
        if(model.id.equals("search")){
            holder.iconView.setImageResource(R.drawable.ic_bs2);
        }else if(model.id.equals("search1")){
            holder.iconView.setImageResource(R.drawable.ic_bs1);
        }else {
            if(model.img != null && !TextUtils.isEmpty(model.img)){
                imageUrl = model.img;
            }

            if(!TextUtils.isEmpty(imageUrl)){
                // The placeholder shows until the image at the URL has loaded, requested at the
                // square size computed above.
                holder.iconView.setPlaceHolder(R.drawable.normal_pic).setType(LSCImageView.Type.Normal)
                        .setTargetSize(imgWidth, imgHeight)
                        .setImageURI(Uri.parse(imageUrl));
            }else{
                // Setting the drawable here also replaces any remote image a holder showed for an
                // earlier row.
                holder.iconView.setImageResource(R.drawable.normal_pic);
            }
        }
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
        private LSCImageView iconView;
        public ViewHolder(View view, OnItemClickListener listener) {
            super(view, listener);
            nameView = (TextView) view.findViewById(R.id.item_title);
            iconView = (LSCImageView) view.findViewById(R.id.item_img);
        }
    }

    @Override
    protected int getLayoutResId(int viewType) {
        return R.layout.item_company_service;
    }
}
