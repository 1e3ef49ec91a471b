/*
 * Shows TypeName entries as single-line rows in the item_select_tab layout, one row per entry of
 * the list given to the constructor, with taps reported to the listener each holder receives when
 * it is created.
 */
package com.wellenia.lykj.tsfplatform.adapter;

import android.view.View;
import android.widget.TextView;

import com.wellenia.lykj.tsfplatform.R;
import com.wellenia.lykj.tsfplatform.app.ClickableRecyclerAdapter;
import com.wellenia.lykj.tsfplatform.model.TypeNameListResponse.TypeName;

import java.util.List;

public class OptionListAdapter extends ClickableRecyclerAdapter<OptionListAdapter.OptionListHolder> {

    private List<TypeName> items;
    /**
     * Passed into each holder at creation, so a listener set later reaches only holders made
     * afterwards.
     */
    private OnItemClickListener listener = null;

    public OptionListAdapter(List<TypeName> items) {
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
    protected OptionListHolder createViewHolder(View view) {
        return new OptionListHolder(view, this.listener);
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void bindItem(OptionListHolder holder, final int position) {
        final TypeName item = this.items.get(position);
        // Appending "" shows a null typeName as the text "null".
        holder.nameText.setText(item.typeName + "");
    }

    public static class OptionListHolder extends ClickViewHolder {
        private TextView nameText;

        public OptionListHolder(View itemView, OnItemClickListener listener) {
            super(itemView, listener);
            nameText = (TextView) itemView.findViewById(R.id.txt_title);
        }
    }
}
