/*
 * Shows file entries as single-line rows containing the file name, one row per element of the list
 * given to the constructor. Row clicks go to the OnItemClickListener handed to each holder when it
 * is created.
 */
package com.wellenia.lykj.tsfplatform.adapter;

import android.view.View;
import android.widget.TextView;

import com.wellenia.lykj.tsfplatform.R;
import com.wellenia.lykj.tsfplatform.app.ClickableRecyclerAdapter;
import com.wellenia.lykj.tsfplatform.model.FileResponse;

import java.util.List;

public class SimpleTextAdapter2 extends ClickableRecyclerAdapter<SimpleTextAdapter2.SimpleTextHolder> {

    private OnItemClickListener listener = null;
    private List<FileResponse.FileInfo> items;

    public SimpleTextAdapter2(List<FileResponse.FileInfo> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        // The list is read live, so a caller that changes it must notify the adapter.
        return items.size();
    }

    public void setClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void bindItem(final SimpleTextHolder holder, final int position) {
        final FileResponse.FileInfo item = items.get(position);

        // Because of the string concatenation, a null fileName shows as the text "null".
        holder.textView.setText("" + item.fileName);
    }

    @Override
    protected SimpleTextHolder createViewHolder(View view) {
        // setClickListener must be called before holders are created, or clicks will not reach the
        // listener.
        return new SimpleTextHolder(view, listener);
    }

    public static class SimpleTextHolder extends ClickViewHolder {

        private TextView textView;

        public SimpleTextHolder(View view, OnItemClickListener listener) {
            super(view, listener);

            textView = (TextView) view.findViewById(R.id.item_title);
        }
    }

    @Override
    protected int getLayoutId(int viewType) {
        return R.layout.activity_simple_text_item;
    }
}
