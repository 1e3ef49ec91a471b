/*
 * Shows each string of the given list as one text row in the item_title view of the string-item
 * layout. Clicks reach the listener that was set when each holder was created.
 */
package com.wellenia.lykj.tsfplatform.adapter;

import android.view.View;
import android.widget.TextView;

import com.wellenia.lykj.tsfplatform.R;
import com.wellenia.lykj.tsfplatform.app.ClickableRecyclerAdapter;

import java.util.List;

public class StringListAdapter extends ClickableRecyclerAdapter<StringListAdapter.StringListHolder> {

    private OnItemClickListener listener = null;
    private List<String> items;

    public StringListAdapter(List<String> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void bindItem(final StringListHolder holder, final int position) {
        final String item = items.get(position);

        // Concatenating with an empty string shows a null element as "null" instead of throwing.
        holder.textView.setText("" + item);
    }

    @Override
    protected StringListHolder createViewHolder(View view) {
        // The listener is copied into the holder here, so a later setClickListener call does not
        // reach rows that already exist.
        return new StringListHolder(view, listener);
    }

    public static class StringListHolder extends ClickViewHolder {

        private TextView textView;

        public StringListHolder(View view, OnItemClickListener listener) {
            super(view, listener);
            textView = (TextView) view.findViewById(R.id.item_title);
        }
    }

    @Override
    protected int getLayoutId(int viewType) {
        return R.layout.activity_string_item;
    }
}
