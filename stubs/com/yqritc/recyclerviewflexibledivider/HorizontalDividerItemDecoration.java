// Stand-in for RecyclerView-FlexibleDivider's HorizontalDividerItemDecoration (not served): a divider of the
// builder's colour and height below each item but the last, across the list's width inside its padding.
package com.yqritc.recyclerviewflexibledivider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class HorizontalDividerItemDecoration extends FlexibleDividerDecoration {

    private final Paint paint = new Paint();

    protected HorizontalDividerItemDecoration(Builder builder) {
        super(builder);
        if (color != null) {
            paint.setColor(color);
        }
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Only the item at the adapter's last position, or every item when there is no adapter,
        // gets no divider. The library's decoration on a GridLayoutManager also leaves the whole
        // last row of spans undivided; this stub does not.
        if (position == RecyclerView.NO_POSITION || isLastItem(position, parent)) {
            outRect.set(0, 0, 0, 0);
        } else {
            outRect.set(0, 0, 0, size);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION || isLastItem(position, parent)) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int top = child.getBottom() + params.bottomMargin + Math.round(child.getTranslationY());
            int bottom = top + size;
            if (drawable != null) {
                drawable.setBounds(left, top, right, bottom);
                drawable.draw(c);
            } else {
                c.drawRect(left, top, right, bottom, paint);
            }
        }
    }

    public static class Builder extends FlexibleDividerDecoration.Builder<Builder> {

        public Builder(Context context) {
            super(context);
        }

        public HorizontalDividerItemDecoration build() {
            return new HorizontalDividerItemDecoration(this);
        }
    }
}
