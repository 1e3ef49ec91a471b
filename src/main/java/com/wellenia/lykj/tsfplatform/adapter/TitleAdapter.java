/*
 * Lists NameItem entries as single text rows in item_title, showing each item's name in the view
 * with id titleText. The list is held by reference, and each holder receives the listener stored
 * when it is created.
 */
package com.wellenia.lykj.tsfplatform.adapter;

import android.view.View;
import android.widget.TextView;

import com.wellenia.lykj.tsfplatform.R;
import com.wellenia.lykj.tsfplatform.app.ClickableRecyclerAdapter;
import com.wellenia.lykj.tsfplatform.model.NameListResponse;

import java.util.List;

public class TitleAdapter extends ClickableRecyclerAdapter<TitleAdapter.TitleViewHolder> {

    private List<NameListResponse.NameItem> items;
    private ClickableRecyclerAdapter.OnItemClickListener listener = null;
    public TitleAdapter(List<NameListResponse.NameItem> items) {
        this.items = items;

    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setListener(ClickableRecyclerAdapter.OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void bindItem(TitleViewHolder holder, int position) {
        NameListResponse.NameItem item = items.get(position);
        // A null name is shown as the text null because of the "" concatenation.
        holder.nameText.setText(""+item.name);
    }

    @Override
    protected TitleViewHolder createViewHolder(View view) {
        // Uses the listener current at creation; setListener afterwards does not update existing
        // holders.
        return new TitleViewHolder(view, listener);
    }


    @Override
    protected int getLayoutId(int viewType) {
        return R.layout.item_title;
    }

    public static class TitleViewHolder extends ClickableRecyclerAdapter.ClickViewHolder {

        private TextView nameText;

        public TitleViewHolder(View view, ClickableRecyclerAdapter.OnItemClickListener listener) {
            super(view, listener);
            nameText = (TextView) view.findViewById(R.id.titleText);
        }
    }
}
