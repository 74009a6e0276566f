/*
 * RecyclerView with no added behaviour; its two constructors forward to the superclass so it can
 * be built in code or inflated from XML.
 */
package com.bravatro.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * 竖向列表，放在可滚动的页面里使用
 */
public class RhVRecyclerView extends RecyclerView {

    public RhVRecyclerView(Context context) {
        super(context);
    }

    public RhVRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}
