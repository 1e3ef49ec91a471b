/*
 * Adapter whose holders report both taps and long presses by row position. Rows are inflated from
 * getLayoutId(viewType), wrapped by createViewHolder and bound through bindItem. Each listener is
 * attached only when it is non-null.
 */
package com.wellenia.lykj.tsfplatform.app;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public abstract class LongClickRecyclerAdapter<VH extends LongClickRecyclerAdapter.LongClickViewHolder> extends RecyclerView.Adapter<LongClickRecyclerAdapter.LongClickViewHolder> {

    protected abstract int getLayoutId(int viewType);

    protected abstract VH createViewHolder(View layout);

    @Override
    public LongClickViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        final View layout = LayoutInflater.from(viewGroup.getContext()).inflate(getLayoutId(viewType), viewGroup, false);
        return createViewHolder(layout);
    }

    protected abstract void bindItem(VH holder, int position);

    @Override
    public void onBindViewHolder(LongClickViewHolder holder, int position) {
        // Unchecked cast, which holds because holders always come from createViewHolder.
        bindItem((VH)holder, position);
    }

    public static abstract class LongClickViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {

        private OnItemTapListener clickListener;
        private OnItemLongClickListener longClickListener;

        public LongClickViewHolder(View itemView, OnItemTapListener clickListener,
                                   OnItemLongClickListener longClickListener) {
            super(itemView);
            this.clickListener = clickListener;
            this.longClickListener = longClickListener;
            // Each handler is registered only for a non-null listener, so a gesture without a
            // listener has no handler on the row.
            if(clickListener != null) {
                itemView.setOnClickListener(this);
            }
            if(longClickListener != null) {
                itemView.setOnLongClickListener(this);
            }
        }

        @Override
        public void onClick(View v) {
            if(clickListener != null) {
                clickListener.onItemClick(getLayoutPosition());
            }
        }

        @Override
        public boolean onLongClick(View v) {
            if (longClickListener != null) {
                // Passes the row view itself along with its layout position.
                longClickListener.onItemLongClick(v, getLayoutPosition());
            }
            // Returning true consumes the long press, so a tap is not also delivered after it.
            return true;
        }
    }

    public interface  OnItemTapListener{
        void onItemClick(int position);
    }

    public interface OnItemLongClickListener {

        void onItemLongClick(View view, int position);
    }
}
