/*
 * Shows OptionItem entries as single text rows in item_category, putting each item's name into the
 * view with id titleText. The adapter keeps the caller's list by reference. It gives each holder
 * it creates the listener stored at that moment, so setListener must come before rows are created
 * for taps to reach it.
 */
package com.wellenia.lykj.tsfplatform.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.wellenia.lykj.tsfplatform.R;
import com.wellenia.lykj.tsfplatform.app.ClickableRecyclerAdapter;
import com.wellenia.lykj.tsfplatform.model.OptionListResponse;

import java.util.List;

public class CategoryAdapter extends ClickableRecyclerAdapter<CategoryAdapter.CategoryViewHolder> {

    private List<OptionListResponse.OptionItem> items;
    /**
     * Read only in createViewHolder. Holders built while this is null keep null even after
     * setListener runs.
     */
    private ClickableRecyclerAdapter.OnItemClickListener listener = null;
    private Context context;
    private int selectedIndex = 0;

    public CategoryAdapter(List<OptionListResponse.OptionItem> items) {
        this.items = items;
        this.context = context;
        selectedIndex = 0;

    }

    @Override
    public int getItemCount() {
        // The list must not be null. Its size is read on each call, so items added to the caller's
        // list show up once the adapter is notified.
        return items.size();
    }

    public void setListener(ClickableRecyclerAdapter.OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void bindItem(CategoryViewHolder holder, int position) {
        OptionListResponse.OptionItem item = items.get(position);
        holder.nameText.setText(item.name);
    }

    @Override
    protected CategoryViewHolder createViewHolder(View view) {
        // Passes the listener as it is now; changing it later affects only holders created
        // afterwards.
        return new CategoryViewHolder(view, listener);
    }

    @Override
    protected int getLayoutId(int viewType) {
        return R.layout.item_category;
    }

    public static class CategoryViewHolder extends ClickableRecyclerAdapter.ClickViewHolder {

        private TextView nameText;

        public CategoryViewHolder(View view, ClickableRecyclerAdapter.OnItemClickListener listener) {
            super(view, listener);
            nameText = (TextView) view.findViewById(R.id.titleText);
        }
    }
}
