/*
 * Shows EduItem rows as single titles taken from each item's name, in the shared item_linear_class
 * layout, and reports row clicks through ClickableRecyclerAdapter's listener. createViewHolder
 * hands the listener stored at that moment to each new holder, and later setListener calls do not
 * reach holders already built. So setListener has to run before the RecyclerView creates rows.
 */
package com.wellenia.lykj.tsfplatform.adapter;

import android.view.View;
import android.widget.TextView;

import com.wellenia.lykj.tsfplatform.R;
import com.wellenia.lykj.tsfplatform.app.ClickableRecyclerAdapter;
import com.wellenia.lykj.tsfplatform.model.EduListResponse;

import java.util.List;

public class DetailAdapter extends ClickableRecyclerAdapter<DetailAdapter.DetailHolder> {
    private ClickableRecyclerAdapter.OnItemClickListener listener = null;
    /**
     * Held by reference, so changes a caller makes to this list appear only after a notify call.
     */
    private List<EduListResponse.EduItem> items;

    public DetailAdapter(List<EduListResponse.EduItem> items) {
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
    protected void bindItem(DetailHolder viewHolder, int position) {
        final EduListResponse.EduItem item = items.get(position);
        // Appending "" renders a null name as the text "null" rather than passing null to setText.
        viewHolder.valueText.setText(item.name + "");
    }

    @Override
    protected DetailHolder createViewHolder(View view) {
        return new DetailHolder(view,listener);
    }

    public static class DetailHolder extends ClickViewHolder {
        private TextView valueText;

        public DetailHolder(View itemView, ClickableRecyclerAdapter.OnItemClickListener listener) {
            super(itemView, listener);
            valueText = (TextView) itemView.findViewById(R.id.text_title);
        }
    }
}
