/*
 * Shows EduItem rows in item_linear_type, where mode, fixed at construction, picks the field that
 * fills each row's text: 1 iType, 2 eduName, 3 regionName, 4 scale. Each holder keeps the listener
 * that setListener had stored when createViewHolder ran, so set it before rows exist.
 */
package com.wellenia.lykj.tsfplatform.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.wellenia.lykj.tsfplatform.R;
import com.wellenia.lykj.tsfplatform.app.ClickableRecyclerAdapter;
import com.wellenia.lykj.tsfplatform.model.EduListResponse;

import java.util.List;

public class ModeTextAdapter extends ClickableRecyclerAdapter<ModeTextAdapter.ModeTextHolder> {
    private ClickableRecyclerAdapter.OnItemClickListener listener = null;
    private List<EduListResponse.EduItem> items;
    /**
     * Field selector read on every bind and set only by the constructor.
     */
    private int mode;

    public ModeTextAdapter(List<EduListResponse.EduItem> items, int mode, Context context) {
        this.mode = mode;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    protected int getLayoutId(int viewType) {
        return R.layout.item_linear_type;
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void bindItem(ModeTextHolder viewHolder, int position) {
        final EduListResponse.EduItem item = items.get(position);
        // Each value is concatenated with "" so numeric or null fields become strings; a mode
        // outside 1–4 sets no text at all.
        if(mode == 1){
            viewHolder.valueText.setText(item.iType + "");
        } else if (mode == 2){
            viewHolder.valueText.setText(item.eduName + "");
        } else if(mode == 3){
            viewHolder.valueText.setText(item.regionName + "");
        } else if (mode == 4){
            viewHolder.valueText.setText(item.scale + "");
        }

    }

    @Override
    protected ModeTextHolder createViewHolder(View view) {
        return new ModeTextHolder(view,listener);
    }

    public static class ModeTextHolder extends ClickViewHolder {
        private TextView valueText;

        public ModeTextHolder(View itemView, OnItemClickListener listener) {
            super(itemView, listener);
            valueText = (TextView) itemView.findViewById(R.id.text_value);
        }
    }
}
