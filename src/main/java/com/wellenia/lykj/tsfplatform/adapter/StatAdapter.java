/*
 * Shows PersonItem entries as rows in item_stat, with a name-and-work-type line and a card id
 * line. The caller's list is kept by reference. Each holder gets the listener that setListener had
 * stored when the holder was created.
 */
package com.wellenia.lykj.tsfplatform.adapter;

import android.view.View;
import android.widget.TextView;

import com.wellenia.lykj.tsfplatform.R;
import com.wellenia.lykj.tsfplatform.app.ClickableRecyclerAdapter;
import com.wellenia.lykj.tsfplatform.model.PersonListResponse;

import java.util.List;

public class StatAdapter extends ClickableRecyclerAdapter<StatAdapter.StatViewHolder> {

    private List<PersonListResponse.PersonItem> items;
    private ClickableRecyclerAdapter.OnItemClickListener listener = null;
    public StatAdapter(List<PersonListResponse.PersonItem> items) {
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
    protected void bindItem(StatViewHolder holder, int position) {
        PersonListResponse.PersonItem item = items.get(position);
        // Joins the two fields with a slash: trueName A and workType B show as A/B, and a null
        // part appears as the text null, for example A/null.
        holder.nameText.setText(""+item.trueName+"/"+item.workType);
        holder.valueText.setText(item.cardId);
    }

    @Override
    protected StatViewHolder createViewHolder(View view) {
        // Holders made before setListener is called keep a null listener.
        return new StatViewHolder(view, listener);
    }


    @Override
    protected int getLayoutId(int viewType) {
        return R.layout.item_stat;
    }

    public static class StatViewHolder extends ClickableRecyclerAdapter.ClickViewHolder {

        private TextView nameText;
        private TextView valueText;

        public StatViewHolder(View view, ClickableRecyclerAdapter.OnItemClickListener listener) {
            super(view, listener);

            nameText = (TextView) view.findViewById(R.id.titleText);
            valueText = (TextView) view.findViewById(R.id.valueText);
        }


    }

}
