/*
 * Lists EduItem rows as single titles in item_linear_class, filled from each item's iType field
 * rather than a name field. Row clicks are reported through the ClickableRecyclerAdapter listener.
 * Each holder captures that listener in createViewHolder, so setListener should come before row
 * creation.
 */
package com.wellenia.lykj.tsfplatform.adapter;

import android.view.View;
import android.widget.TextView;

import com.wellenia.lykj.tsfplatform.R;
import com.wellenia.lykj.tsfplatform.app.ClickableRecyclerAdapter;
import com.wellenia.lykj.tsfplatform.model.EduListResponse;

import java.util.List;

public class NameListAdapter extends ClickableRecyclerAdapter<NameListAdapter.NameHolder> {
    private ClickableRecyclerAdapter.OnItemClickListener listener = null;
    /**
     * Held by reference; updates to the list need a notify call to appear.
     */
    private List<EduListResponse.EduItem> items;

    public NameListAdapter(List<EduListResponse.EduItem> items) {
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
    protected void bindItem(NameHolder viewHolder, int position) {
        final EduListResponse.EduItem item = items.get(position);
        // Appending "" turns iType into a string and a null into "null".
        viewHolder.nameText.setText(item.iType + "");
    }

    @Override
    protected NameHolder createViewHolder(View view) {
        return new NameHolder(view,listener);
    }

    public static class NameHolder extends ClickViewHolder {
        private TextView nameText;

        public NameHolder(View itemView, ClickableRecyclerAdapter.OnItemClickListener listener) {
            super(itemView, listener);
            nameText = (TextView) itemView.findViewById(R.id.text_title);
        }
    }
}
