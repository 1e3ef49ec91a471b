/*
 * Shows question-and-answer pairs from QuestionItem entries as rows in item_select; tapping a
 * question shows or hides its answer. The expanded flag lives on each item rather than on the
 * holder, so it survives recycling. A tap writes the flag, and notifyDataSetChanged rebinds every
 * row so the new state is drawn.
 */
package com.wellenia.lykj.tsfplatform.adapter;

import android.view.View;
import android.widget.TextView;

import com.wellenia.lykj.tsfplatform.R;
import com.wellenia.lykj.tsfplatform.app.ClickableRecyclerAdapter;
import com.wellenia.lykj.tsfplatform.model.QuestionListResponse;

import java.util.List;

public class SelectAdapter extends ClickableRecyclerAdapter<SelectAdapter.SelectViewHolder> {

    private List<QuestionListResponse.QuestionItem> items;
    /**
     * Nothing in this class assigns it, so every holder receives null. Taps are handled by the
     * title listener set in bindItem.
     */
    private ClickableRecyclerAdapter.OnItemClickListener listener = null;
    public SelectAdapter(List<QuestionListResponse.QuestionItem> items) {
        this.items = items;

    }


    @Override
    public int getItemCount() {
        return items.size();
    }


    @Override
    protected void bindItem(SelectViewHolder holder, final int position) {
        final QuestionListResponse.QuestionItem item = items.get(position);
        final Boolean expanded = item.expanded;
        holder.titleText.setText(""+item.question);
        holder.contentText.setText(""+item.answer);

        // A new listener replaces the old one on every bind. It writes the opposite of the value
        // read at bind time, then rebinds all rows. For example, a row bound with expanded false
        // becomes true on a tap and is rebound with the answer visible; its new listener then
        // captures true and flips it back to false.
        holder.titleText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                items.get(position).expanded = !expanded;
                notifyDataSetChanged();

            }
        });

        // GONE rather than INVISIBLE frees the answer's space, so a collapsed row is only as tall
        // as its question.
        if(item.expanded) {
            holder.contentText.setVisibility(View.VISIBLE);
        }
        else {
            holder.contentText.setVisibility(View.GONE);
        }
    }

    @Override
    protected SelectViewHolder createViewHolder(View view) {
        return new SelectViewHolder(view, listener);
    }

    @Override
    protected int getLayoutId(int viewType) {
        return R.layout.item_select;
    }

    public static class SelectViewHolder extends ClickableRecyclerAdapter.ClickViewHolder {

        private TextView titleText;
        private TextView contentText;

        public SelectViewHolder(View view, ClickableRecyclerAdapter.OnItemClickListener listener) {
            super(view, listener);

            titleText = (TextView) view.findViewById(R.id.titleText);
            contentText = (TextView) view.findViewById(R.id.contentText);
        }


    }

}
