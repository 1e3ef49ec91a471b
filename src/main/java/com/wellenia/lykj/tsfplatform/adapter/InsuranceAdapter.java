/*
 * Shows OptionItem entries as rows in item_insurance, each with a title and an icon. The icon is
 * picked by matching the item's name against four fixed texts. The caller's list is kept by
 * reference, and each new holder receives the listener stored by setListener at the time it is
 * created.
 */
package com.wellenia.lykj.tsfplatform.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellenia.lykj.tsfplatform.R;
import com.wellenia.lykj.tsfplatform.app.ClickableRecyclerAdapter;
import com.wellenia.lykj.tsfplatform.model.OptionListResponse;

import java.util.List;

public class InsuranceAdapter extends ClickableRecyclerAdapter<InsuranceAdapter.InsuranceViewHolder> {

    private List<OptionListResponse.OptionItem> items;
    private ClickableRecyclerAdapter.OnItemClickListener listener = null;
    private Context context;
    private int selectedIndex = 0;

    public InsuranceAdapter(List<OptionListResponse.OptionItem> items) {
        this.items = items;

        this.context = context;
        selectedIndex = 0;

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setListener(ClickableRecyclerAdapter.OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void bindItem(InsuranceViewHolder holder, int position) {
        OptionListResponse.OptionItem item = items.get(position);
        holder.titleText.setText(item.name);

        // Exact string comparison, so a name that differs by even one character or space falls to
        // the else branch. Every branch sets an image, so a recycled row never keeps the icon of
        // the item it showed before.
        if (item.name.equals("失业保险费到账处理")) {
            holder.iconView.setImageResource(R.drawable.ic_lose1);
        } else if (item.name.equals("申领失业保险金")) {
            holder.iconView.setImageResource(R.drawable.ic_lose2);
        } else if (item.name.equals("企业参保职工申领职业技能提升补贴")) {
            holder.iconView.setImageResource(R.drawable.ic_lose3);
        } else if (item.name.equals("创业担保贷款(个体工商户类)")) {
            holder.iconView.setImageResource(R.drawable.ic_lose4);
        } else {
            // Any name outside the four known ones gets ic_lose4, the same icon as the fourth
            // name.
            holder.iconView.setImageResource(R.drawable.ic_lose4);
        }

    }

    @Override
    protected InsuranceViewHolder createViewHolder(View view) {
        // Uses listener as it is at creation time; a later setListener call reaches only holders
        // created afterwards.
        return new InsuranceViewHolder(view, listener);
    }

    @Override
    protected int getLayoutId(int viewType) {
        return R.layout.item_insurance;
    }

    public static class InsuranceViewHolder extends ClickableRecyclerAdapter.ClickViewHolder {

        private TextView titleText;
        private ImageView iconView;

        public InsuranceViewHolder(View view, ClickableRecyclerAdapter.OnItemClickListener listener) {
            super(view, listener);

            titleText = (TextView) view.findViewById(R.id.titleText);
            // Both ids must exist in item_insurance; otherwise findViewById returns null and
            // bindItem fails when it sets text or an image.
            iconView = (ImageView) view.findViewById(R.id.iconView);
        }
    }
}
