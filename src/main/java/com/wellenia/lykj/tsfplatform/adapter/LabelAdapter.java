/*
 * Shows WorkName entries as single-line labels in the item_select_tab layout, one row per entry of
 * the list given to the constructor, with taps reported to the listener each holder gets at
 * creation.
 */
package com.wellenia.lykj.tsfplatform.adapter;

import android.view.View;
import android.widget.TextView;

import com.wellenia.lykj.tsfplatform.R;
import com.wellenia.lykj.tsfplatform.app.ClickableRecyclerAdapter;
import com.wellenia.lykj.tsfplatform.model.WorkNameListResponse.WorkName;

import java.util.List;

public class LabelAdapter extends ClickableRecyclerAdapter<LabelAdapter.LabelHolder> {

    private List<WorkName> items;
    /**
     * Handed to each holder in createViewHolder, so it must be set before the rows are first
     * created.
     */
    private OnItemClickListener listener = null;

    public LabelAdapter(List<WorkName> items) {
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
    protected LabelHolder createViewHolder(View view) {
        return new LabelHolder(view, this.listener);
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void bindItem(LabelHolder holder, final int position) {
        final WorkName item = this.items.get(position);
        // A null typeWorkName shows as the text "null" because of the appended empty string.
        holder.nameText.setText(item.typeWorkName + "");
    }

    public static class LabelHolder extends ClickViewHolder {
        private TextView nameText;

        public LabelHolder(View itemView, OnItemClickListener listener) {
            super(itemView, listener);
            nameText = (TextView) itemView.findViewById(R.id.txt_title);
        }
    }
}
