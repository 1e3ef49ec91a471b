package com.wellenia.lykj.tsfplatform.app;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * The grid sibling of LSCLinearLayoutManager, for the list screens that show their items in
 * columns. RecyclerView's auto-measure gives it wrap-content height inside scrolling parents.
 */
public class LSCGridLayoutManager extends GridLayoutManager {

    public LSCGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }
}
