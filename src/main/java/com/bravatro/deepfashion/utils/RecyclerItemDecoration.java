/*
 * Sets RecyclerView item offsets in one of two modes picked by the constructor. Mode 1 applies
 * per-side pixel offsets looked up in a map by the four key constants. Mode 2 splits a horizontal
 * gap between alternating spans of a staggered grid.
 */
package com.bravatro.deepfashion.utils;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

import java.util.HashMap;

public class RecyclerItemDecoration extends RecyclerView.ItemDecoration {
    public static final String TOP_DECORATION = "top_decoration";
    public static final String LEFT_DECORATION = "left_decoration";
    public static final String RIGHT_DECORATION = "right_decoration";
    public static final String BOTTOM_DECORATION = "bottom_decoration";
    private int mType;
    private HashMap<String, Integer> mSpaceValueMap;
    private int mDecoration;

    public RecyclerItemDecoration(HashMap<String, Integer> spaces) {
        mSpaceValueMap = spaces;
        mType = 1;
    }

    public RecyclerItemDecoration(int decoration) {
        mType = 2;
        mDecoration = decoration;

    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (mType == 1) {
            // A side whose key is absent from the map is left untouched.
            if (mSpaceValueMap.get(TOP_DECORATION) != null) {
                outRect.top = mSpaceValueMap.get(TOP_DECORATION);
            }

            if (mSpaceValueMap.get(LEFT_DECORATION) != null) {
                outRect.left = mSpaceValueMap.get(LEFT_DECORATION);
            }

            if (mSpaceValueMap.get(RIGHT_DECORATION) != null) {
                outRect.right = mSpaceValueMap.get(RIGHT_DECORATION);
            }

            if (mSpaceValueMap.get(BOTTOM_DECORATION) != null) {
                outRect.bottom = mSpaceValueMap.get(BOTTOM_DECORATION);
            }
        } else if (mType == 2) {
            // The item at layout position 0 gets no offsets at all.
            int childLayoutPosition = parent.getChildLayoutPosition(view);

            //第一条不做处理
            if (childLayoutPosition == 0)
                return;

            // The cast assumes a StaggeredGridLayoutManager, and any other layout manager makes it
            // throw ClassCastException.
            StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
            int spanIndex = layoutParams.getSpanIndex();
            // Even spans get the full gap on the left and half on the right, and odd spans the
            // reverse. With mDecoration 10, an even item has left 10 and right 5, and an odd one
            // left 5 and right 10, so two neighbours meet with 5 + 5 = 10. Top and bottom are
            // never set.
            if (spanIndex % 2 == 0) {
                outRect.left = mDecoration;
                outRect.right = mDecoration / 2;
            } else {
                outRect.left = mDecoration / 2;
                outRect.right = mDecoration;
            }
        }
    }
}
