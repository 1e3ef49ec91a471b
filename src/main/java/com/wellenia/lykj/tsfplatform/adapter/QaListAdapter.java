/*
 * Shows question-and-answer rows that expand and collapse when the question is tapped. Each
 * entry's isDown flag is the stored state: on bind, the answer view is shown when the flag is true
 * and removed from layout when it is false. Tapping the question flips that flag in the caller's
 * list and calls notifyDataSetChanged, which rebinds every row and applies the new visibility.
 * Because the state lives on the entries, it is kept across scrolling and recycling.
 */
package com.wellenia.lykj.tsfplatform.adapter;

import android.view.View;
import android.widget.TextView;

import com.wellenia.lykj.tsfplatform.R;
import com.wellenia.lykj.tsfplatform.app.BaseRefreshListAdapter;
import com.wellenia.lykj.tsfplatform.model.QaListModel;

import java.util.List;

public class QaListAdapter extends BaseRefreshListAdapter<QaListAdapter.ViewHolder> {

    private List<QaListModel.ListEntity> list = null;
    /**
     * Passed to holders at creation, so set it before rows are first built.
     */
    private OnItemClickListener listener = null;
    private int selectedPosition = 0;

    public QaListAdapter(List<QaListModel.ListEntity> list) {
        this.list = list;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    protected void onBindBaseViewHolder(ViewHolder holder, final int position) {
        QaListModel.ListEntity listEntity = list.get(position);

        // The flag is captured at bind time; because each tap triggers a full rebind, a fresh
        // value is captured before the next tap.
        final Boolean isTop = listEntity.isDown;
        holder.nameView.setText("" + listEntity.question);
        holder.contentView.setText("" + listEntity.answer);

        // A new click handler is attached on every bind, replacing the one left by the holder's
        // previous position, so a recycled row toggles its current entry.
        holder.nameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Example: with isDown false, a tap stores true and the rebind shows the answer; a
                // second tap stores false and hides it.
                list.get(position).isDown = !isTop;
                notifyDataSetChanged();
            }
        });

        // Unboxing here throws NullPointerException if an entry's isDown is null, so entries must
        // arrive with the flag set.
        if (listEntity.isDown) {
            holder.contentView.setVisibility(View.VISIBLE);
        } else {
            // GONE, not INVISIBLE, so a collapsed row takes no space for the answer.
            holder.contentView.setVisibility(View.GONE);
        }

    }

    @Override
    protected ViewHolder onCreateBaseViewHolder(View itemView) {
        return new ViewHolder(itemView, listener);
    }

    public void setSelectedPosition(int selectedPosition) {
        // Only stores the index; expand and collapse state comes from isDown instead.
        this.selectedPosition = selectedPosition;
    }

    @Override
    protected int getLayoutResId(int viewType) {
        return R.layout.item_qa_list;
    }

    public static class ViewHolder extends BaseRefreshListAdapter.ViewHolder {
        private TextView nameView;
        private TextView contentView;

        public ViewHolder(View itemView, OnItemClickListener listener) {
            super(itemView, listener);

            nameView = (TextView) itemView.findViewById(R.id.item_title);
            contentView = (TextView) itemView.findViewById(R.id.item_content);
        }
    }
}
