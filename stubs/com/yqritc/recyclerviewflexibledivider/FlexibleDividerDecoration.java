// Stand-in for RecyclerView-FlexibleDivider (com.yqritc:recyclerview-flexibledivider, not served): the base of the
// divider decorations and of their builders. A divider is a solid bar of the chosen colour and size in pixels (a
// resource id is read through the context's Resources); without a colour the theme's android:listDivider drawable
// is drawn, without a size 2 px (or that drawable's height). The last item gets no divider, as in the library.
package com.yqritc.recyclerviewflexibledivider;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;

import androidx.recyclerview.widget.RecyclerView;

public abstract class FlexibleDividerDecoration extends RecyclerView.ItemDecoration {

    protected static final int DEFAULT_SIZE = 2;

    protected final Integer color;
    protected final Drawable drawable;
    protected final int size;

    protected FlexibleDividerDecoration(Builder<?> builder) {
        this.color = builder.color;
        if (builder.color == null) {
            TypedArray a = builder.context.obtainStyledAttributes(new int[]{android.R.attr.listDivider});
            this.drawable = a.getDrawable(0);
            a.recycle();
        } else {
            this.drawable = null;
        }
        if (builder.size >= 0) {
            this.size = builder.size;
        } else if (drawable != null && drawable.getIntrinsicHeight() > 0) {
            this.size = drawable.getIntrinsicHeight();
        } else {
            this.size = DEFAULT_SIZE;
        }
    }

    protected boolean isLastItem(int position, RecyclerView parent) {
        RecyclerView.Adapter<?> adapter = parent.getAdapter();
        return adapter == null || position >= adapter.getItemCount() - 1;
    }

    public static class Builder<T extends Builder<T>> {
        protected final Context context;
        protected final Resources resources;
        private Integer color;
        private int size = -1;

        public Builder(Context context) {
            this.context = context;
            this.resources = context.getResources();
        }

        @SuppressWarnings("unchecked")
        private T self() {
            return (T) this;
        }

        public T color(int color) {
            this.color = color;
            return self();
        }

        public T colorResId(int colorId) {
            return color(resources.getColor(colorId));
        }

        public T size(int size) {
            this.size = size;
            return self();
        }

        public T sizeResId(int sizeId) {
            return size(resources.getDimensionPixelSize(sizeId));
        }
    }
}
