/*
 * Shows WorkTypeItem entries as single-line rows in the item_select_tab layout, one row per entry
 * of the list given to the constructor, with taps reported to the listener each holder gets when
 * it is created.
 */
package com.wellenia.lykj.tsfplatform.adapter;

import android.view.View;
import android.widget.TextView;

import com.wellenia.lykj.tsfplatform.R;
import com.wellenia.lykj.tsfplatform.app.ClickableRecyclerAdapter;
import com.wellenia.lykj.tsfplatform.model.WorkTypeListResponse.WorkType.WorkTypeItem;

import java.util.List;

public class SelectOptionAdapter extends ClickableRecyclerAdapter<SelectOptionAdapter.SelectOptionHolder> {

    private List<WorkTypeItem> items;
    /**
     * Handed to each holder in createViewHolder, so setListener does not reach holders that
     * already exist.
     */
    private OnItemClickListener listener = null;

    public SelectOptionAdapter(List<WorkTypeItem> items) {
        this.items = items;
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
    protected SelectOptionHolder createViewHolder(View view) {
        return new SelectOptionHolder(view, this.listener);
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void bindItem(SelectOptionHolder holder, final int position) {
        final WorkTypeItem item = this.items.get(position);
        // Appending "" shows a null typeWorkName as the text "null".
        holder.nameText.setText(item.typeWorkName + "");
    }

    public static class SelectOptionHolder extends ClickViewHolder {
        private TextView nameText;

        public SelectOptionHolder(View itemView, OnItemClickListener listener) {
            super(itemView, listener);
            nameText = (TextView) itemView.findViewById(R.id.txt_title);
        }
    }
}
