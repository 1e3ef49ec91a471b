/*
 * Shows WorkType entries as tabs and marks one by background colour. The marked position starts at
 * 0, so the first tab is highlighted until setSelectedIndex is called. That call rebinds every row
 * so the old highlight is cleared.
 */
package com.wellenia.lykj.tsfplatform.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wellenia.lykj.tsfplatform.R;
import com.wellenia.lykj.tsfplatform.app.ClickableRecyclerAdapter;
import com.wellenia.lykj.tsfplatform.model.WorkTypeListResponse.WorkType;

import java.util.List;

public class SelectTabAdapter extends ClickableRecyclerAdapter<SelectTabAdapter.SelectTabHolder> {

    private List<WorkType> items;
    private OnItemClickListener listener = null;

    /**
     * An index outside 0 to size minus 1, such as -1, matches no position, so no tab is
     * highlighted.
     */
    private int selectedIndex = 0;

    public SelectTabAdapter(List<WorkType> items) {
        this.items = items;
    }

    public void setSelectedIndex(int index) {
        selectedIndex = index;
        // A full rebind is needed because both the old tab and the new tab change colour.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    protected int getLayoutId(int viewType) {
        return R.layout.item_select_tab;
    }

    @Override
    protected SelectTabHolder createViewHolder(View view) {
        return new SelectTabHolder(view, this.listener);
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void bindItem(SelectTabHolder holder, final int position) {
        final WorkType item = this.items.get(position);
        // Appending "" shows a null typeName as the text "null".
        holder.nameText.setText(item.typeName + "");

        // Both branches set a colour, so a recycled holder never keeps the highlight of another
        // position; with selectedIndex 2 and four tabs, only row 2 gets the selected colour.
        if (position == selectedIndex) {
            holder.containerView.setBackgroundColor(
                    holder.containerView.getResources().getColor(R.color.training_tab_selected));

        } else {
            holder.containerView.setBackgroundColor(
                    holder.containerView.getResources().getColor(R.color.training_tab_normal));
        }
    }

    public static class SelectTabHolder extends ClickViewHolder {
        private TextView nameText;
        private RelativeLayout containerView;

        public SelectTabHolder(View itemView, OnItemClickListener listener) {
            super(itemView, listener);
            nameText = (TextView) itemView.findViewById(R.id.txt_title);
            containerView = (RelativeLayout) itemView.findViewById(R.id.container_view);
        }
    }
}
