/*
 * Shows NationItem entries by nationName in the item_choose_text layout, one row per entry of the
 * list given to the constructor, with taps reported to the listener each holder receives when it
 * is created.
 */
package com.wellenia.lykj.tsfplatform.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.wellenia.lykj.tsfplatform.R;
import com.wellenia.lykj.tsfplatform.app.ClickableRecyclerAdapter;
import com.wellenia.lykj.tsfplatform.model.NationListResponse.NationItem;

import java.util.List;

public class TextOptionAdapter extends ClickableRecyclerAdapter<TextOptionAdapter.TextOptionHolder> {

    private List<NationItem> items;
    /**
     * Passed to each holder in createViewHolder, so it must be set before the rows are first
     * created.
     */
    private OnItemClickListener listener = null;

    /**
     * Only the list is kept, by reference, so rows reflect the caller's later changes once the
     * adapter is notified.
     */
    public TextOptionAdapter(List<NationItem> items, Context context) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    protected int getLayoutId(int viewType) {
        return R.layout.item_choose_text;
    }

    @Override
    protected TextOptionHolder createViewHolder(View view) {
        return new TextOptionHolder(view, this.listener);
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void bindItem(TextOptionHolder holder, final int position) {
        final NationItem item = this.items.get(position);
        // Appending "" shows a null nationName as the text "null".
        holder.nameText.setText(item.nationName + "");
    }

    public static class TextOptionHolder extends ClickViewHolder {
        private TextView nameText;

        public TextOptionHolder(View itemView, OnItemClickListener listener) {
            super(itemView, listener);
            // The name view has id txt_name, unlike the txt_title used by the other single-text
            // rows.
            nameText = (TextView) itemView.findViewById(R.id.txt_name);
        }
    }
}
