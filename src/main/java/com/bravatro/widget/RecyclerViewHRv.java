/*
 * Horizontal list that, once setNestParent has supplied a parent, stops that parent from
 * intercepting touches for the length of each gesture; without a parent it behaves as a plain
 * RecyclerView.
 */
package com.bravatro.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;

/**
 * 嵌在竖向滚动布局里的横向列表：手指按下到抬起期间，不让 nestParent 拦截触摸，横向滑动不被打断
 */
public class RecyclerViewHRv extends RecyclerView {
    private ViewGroup mNestParent;

    public RecyclerViewHRv(Context context) {
        super(context);
    }

    public RecyclerViewHRv(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNestParent(ViewGroup nestParent) {
        mNestParent = nestParent;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (mNestParent != null) {
            int action = ev.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN) {
                // Set on DOWN, after the parent has cleared its disallow flag for the new gesture,
                // so the request holds for the whole gesture.
                mNestParent.requestDisallowInterceptTouchEvent(true);
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                // Released on UP or CANCEL so the next gesture starts with the parent able to
                // scroll again.
                mNestParent.requestDisallowInterceptTouchEvent(false);
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
