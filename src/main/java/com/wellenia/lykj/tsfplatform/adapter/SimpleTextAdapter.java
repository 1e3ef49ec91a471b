/*
 * Lists EduItem entries as single text rows in item_text_simple, showing each item's regionName in
 * the view with id titleText. The adapter keeps the list passed to its constructor. Holders
 * receive the listener stored by setListener at the moment they are created.
 */
package com.wellenia.lykj.tsfplatform.adapter;

import android.view.View;
import android.widget.TextView;

import com.wellenia.lykj.tsfplatform.R;
import com.wellenia.lykj.tsfplatform.app.ClickableRecyclerAdapter;
import com.wellenia.lykj.tsfplatform.model.EduListResponse;

import java.util.List;

public class SimpleTextAdapter extends ClickableRecyclerAdapter<SimpleTextAdapter.SimpleTextViewHolder> {

    private List<EduListResponse.EduItem> items;
    private ClickableRecyclerAdapter.OnItemClickListener listener = null;
    public SimpleTextAdapter(List<EduListResponse.EduItem> items) {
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
    protected void bindItem(SimpleTextViewHolder holder, int position) {
        EduListResponse.EduItem item = items.get(position);
        // String concatenation turns a null regionName into the text null rather than failing.
        holder.nameText.setText(""+item.regionName);
    }

    @Override
    protected SimpleTextViewHolder createViewHolder(View view) {
        // A listener set after this holder exists does not reach it.
        return new SimpleTextViewHolder(view, listener);
    }


    @Override
    protected int getLayoutId(int viewType) {
        return R.layout.item_text_simple;
    }

    public static class SimpleTextViewHolder extends ClickableRecyclerAdapter.ClickViewHolder {

        private TextView nameText;

        public SimpleTextViewHolder(View view, ClickableRecyclerAdapter.OnItemClickListener listener) {
            super(view, listener);

            nameText = (TextView) view.findViewById(R.id.titleText);
        }


    }

}
