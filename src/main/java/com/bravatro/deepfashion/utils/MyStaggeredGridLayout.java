/*
 * Staggered grid manager whose canScrollVertically always answers false, so the RecyclerView never
 * scrolls vertically itself; span count and orientation go straight to the superclass.
 */
package com.bravatro.deepfashion.utils;

import android.support.v7.widget.StaggeredGridLayoutManager;

/**
 * 嵌在 NestedScrollView 里的瀑布流：自身不滚动，由外层滚动。
 */
public class MyStaggeredGridLayout extends StaggeredGridLayoutManager {

    public MyStaggeredGridLayout(int spanCount, int orientation) {
        super(spanCount, orientation);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
