/*
 * Adds no behaviour to ViewPager: both constructors only pass their arguments to the parent, so
 * paging and scrolling work exactly as in ViewPager.
 */
package com.wellenia.lykj.tsfplatform.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * The tab pager of BaseTabCustomPagerActivityNoNet.
 */
public class CustomScrollViewPager extends ViewPager {

    public CustomScrollViewPager(Context context) {
        super(context);
    }

    public CustomScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
