/*
 * An abstract RecyclerView adapter whose rows can report both taps and long presses. The base
 * class inflates each row from a per-view-type layout id and hands holder creation and binding to
 * the subclass. The nested holder takes one listener for clicks and one for long clicks; each is
 * registered on the row view only when it is non-null, and each reports the row's layout position.
 */
package com.wellenia.lykj.tsfplatform.app;

import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseRefreshListLongAdapter
        <VH extends BaseRefreshListLongAdapter.ViewHolder>extends RecyclerView.Adapter<BaseRefreshListLongAdapter.ViewHolder>
        implements Constants {

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View itemView = LayoutInflater.from(parent.getContext()).inflate(getLayoutResId(viewType), parent, false);
        return onCreateBaseViewHolder(itemView);
    }

    public abstract void setOnItemClickListener(OnItemClickListener onItemClickListener);

    /**
     * The click and long-click setters are separate. Subclasses must pass both listeners into each
     * holder they create.
     */
    public abstract void setOnLongItemClickListener(BaseRefreshListLongAdapter.OnItemLongClickListener onItemLongClickListener);

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The cast relies on onCreateBaseViewHolder having created every holder as VH.
        onBindBaseViewHolder((VH) holder, position);
    }

    protected abstract VH onCreateBaseViewHolder(View itemView);

    protected abstract void onBindBaseViewHolder(VH holder, int position);

    protected abstract int getLayoutResId(int viewType);

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(View v, int position);
    }

    @Override
    public abstract int getItemCount();


    public static abstract class ViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener, View.OnLongClickListener {

        private BaseRefreshListLongAdapter.OnItemClickListener listener;
        private BaseRefreshListLongAdapter.OnItemLongClickListener longlistener;

        public ViewHolder(View view, BaseRefreshListLongAdapter.OnItemClickListener listener, BaseRefreshListLongAdapter.OnItemLongClickListener longlistener) {
            super(view);
            this.listener = listener;
            this.longlistener = longlistener;
            if (listener != null) view.setOnClickListener(this);
            // A null long-click listener leaves the row without a long-press handler, so long
            // presses on it fall through to the view's default handling.
            if (longlistener != null) view.setOnLongClickListener(this);

        }


        @Override
        public void onClick(View v) {
            if (listener != null) {
                listener.onItemClick(getLayoutPosition());
            }
        }

        @Override
        public boolean onLongClick(View v) {
            if (longlistener != null) {
                // The view is passed along with the position, so the listener can anchor a popup
                // or menu on the pressed row.
                longlistener.onItemLongClick(v, getLayoutPosition());
            }
            // Returning true consumes the long press, so the row's click listener does not fire
            // for that same gesture.
            return true;
        }
    }

}
