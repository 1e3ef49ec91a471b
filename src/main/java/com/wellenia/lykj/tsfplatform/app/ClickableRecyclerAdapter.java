/*
 * Base RecyclerView adapter that inflates each row from getLayoutId(viewType), wraps it in a
 * holder from the subclass, and forwards binding to bindItem with that holder type;
 * ClickViewHolder reports row taps by position.
 */
package com.wellenia.lykj.tsfplatform.app;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public abstract class ClickableRecyclerAdapter<VH extends ClickableRecyclerAdapter.ClickViewHolder> extends RecyclerView.Adapter<ClickableRecyclerAdapter.ClickViewHolder> {

    protected abstract int getLayoutId(int viewType);

    protected abstract VH createViewHolder(View layout);

    @Override
    public ClickViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        final View layout = LayoutInflater.from(viewGroup.getContext()).inflate(getLayoutId(viewType), viewGroup, false);
        return createViewHolder(layout);
    }

    protected abstract void bindItem(VH holder, int position);

    @Override
    public void onBindViewHolder(ClickViewHolder holder, int position) {
        // Unchecked cast, which holds because holders always come from createViewHolder.
        bindItem((VH)holder, position);
    }

    public static abstract class ClickViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        private OnItemClickListener listener;

        public ClickViewHolder(View itemView, OnItemClickListener listener) {
            super(itemView);
            this.listener = listener;
            // With a null listener the row gets no click handler at all.
            if(listener != null) {
                itemView.setOnClickListener(this);
            }
        }

        @Override
        public void onClick(View v) {
            if(listener != null) {
                // Uses the position in the current layout, which can differ from the adapter
                // position while updates are pending.
                listener.onItemClick(getLayoutPosition());
            }
        }
    }

    public interface  OnItemClickListener {

        public void onItemClick(int position);

    }
}
