/*
 * Sets only the bottom offset, so every item, the last one included, gets space pixels below it
 * and nothing on the other sides; space is in pixels, not dp.
 */
package com.bravatro.deepfashion.utils;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 列表每项下方留出 space 像素的间距
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private int space;

    public SpaceItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.bottom = space;
    }
}
