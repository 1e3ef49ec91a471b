/*
 * Lists LevelItem rows as single titles from levelName in the item_linear_class layout, with row
 * clicks reported through ClickableRecyclerAdapter's listener. Each holder receives the listener
 * when createViewHolder builds it, so setListener must run before rows are created. Later calls do
 * not reach holders already made.
 */
package com.wellenia.lykj.tsfplatform.adapter;

import android.view.View;
import android.widget.TextView;

import com.wellenia.lykj.tsfplatform.R;
import com.wellenia.lykj.tsfplatform.app.ClickableRecyclerAdapter;
import com.wellenia.lykj.tsfplatform.model.LevelListResponse;

import java.util.List;

public class ItemTextAdapter extends ClickableRecyclerAdapter<ItemTextAdapter.ItemTextHolder> {
    private ClickableRecyclerAdapter.OnItemClickListener listener = null;
    /**
     * Held by reference; edits to this list appear only after a notify call.
     */
    private List<LevelListResponse.LevelItem> items;

    public ItemTextAdapter(List<LevelListResponse.LevelItem> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    protected int getLayoutId(int viewType) {
        return R.layout.item_linear_class;
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void bindItem(ItemTextHolder viewHolder, int position) {
        final LevelListResponse.LevelItem item = items.get(position);
        // Concatenating "" renders a null levelName as the text "null".
        viewHolder.valueText.setText(item.levelName + "");
    }

    @Override
    protected ItemTextHolder createViewHolder(View view) {
        return new ItemTextHolder(view,listener);
    }

    public static class ItemTextHolder extends ClickViewHolder {
        private TextView valueText;

        public ItemTextHolder(View itemView, ClickableRecyclerAdapter.OnItemClickListener listener) {
            super(itemView, listener);
            valueText = (TextView) itemView.findViewById(R.id.text_title);
        }
    }
}
