/*
 * An abstract RecyclerView adapter: subclasses supply a layout id for each view type, create their
 * own holder type and bind it, and the base class inflates the row and routes binding to them. It
 * has the same structure as BaseRefreshListAdapter, but it declares its own listener interface and
 * holder. Listeners written for one adapter therefore cannot be passed to the other.
 */
package com.wellenia.lykj.tsfplatform.app;

import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseRefreshListAdapter1
        <VH extends BaseRefreshListAdapter1.ViewHolder> extends RecyclerView.Adapter<BaseRefreshListAdapter1.ViewHolder> implements Constants {

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View itemView = LayoutInflater.from(parent.getContext()).inflate(getLayoutResId(viewType), parent, false);
        return onCreateBaseViewHolder(itemView);
    }

    public abstract void setOnItemClickListener(BaseRefreshListAdapter1.OnItemClickListener onItemClickListener);

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Unchecked cast; it is valid only because onCreateViewHolder returns holders built by
        // onCreateBaseViewHolder.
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

        private BaseRefreshListAdapter1.OnItemClickListener listener;

        public ViewHolder(View view, BaseRefreshListAdapter1.OnItemClickListener listener) {
            super(view);
            this.listener = listener;
            // Without a listener the row gets no click handler, so onClick below is never reached
            // for it.
            if (listener != null) view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                // Reports the layout position, which may lag the adapter position while changes
                // are pending.
                listener.onItemClick(getLayoutPosition());
            }
        }
    }
}
