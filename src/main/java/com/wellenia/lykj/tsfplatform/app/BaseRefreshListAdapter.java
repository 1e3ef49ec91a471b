/*
 * An abstract RecyclerView adapter that inflates each row from the layout id that subclasses give
 * per view type. It then hands holder creation and binding to subclass methods typed with their
 * own holder class. The nested holder forwards row clicks to an OnItemClickListener as a position.
 */
package com.wellenia.lykj.tsfplatform.app;

import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseRefreshListAdapter
        <VH extends BaseRefreshListAdapter.ViewHolder>extends RecyclerView.Adapter<BaseRefreshListAdapter.ViewHolder>
        implements Constants {

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View itemView = LayoutInflater.from(parent.getContext()).inflate(getLayoutResId(viewType), parent, false);
        return onCreateBaseViewHolder(itemView);
    }

    public abstract void setOnItemClickListener(OnItemClickListener onItemClickListener);

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The cast holds because every holder this adapter binds was made by
        // onCreateBaseViewHolder, which returns VH.
        onBindBaseViewHolder((VH) holder, position);
    }

    protected abstract VH onCreateBaseViewHolder(View itemView);

    protected abstract void onBindBaseViewHolder(VH holder, int position);

    protected abstract int getLayoutResId(int viewType);

    @Override
    public abstract int getItemCount();

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public static abstract class ViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {

        private OnItemClickListener listener;

        public ViewHolder(View view, OnItemClickListener listener) {
            super(view);
            this.listener = listener;
            // A row is only made clickable when a listener is supplied. With a null listener, taps
            // on the row do nothing.
            if (listener != null) view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                // getLayoutPosition is the position in the current layout, which can differ from
                // the adapter position while updates are still pending.
                listener.onItemClick(getLayoutPosition());
            }
        }
    }

}
