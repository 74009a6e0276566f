/*
 * List that pauses Glide requests for its context while a fling settles, and resumes them on every
 * other scroll state, idle or dragging.
 */
package com.bravatro.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.bumptech.glide.Glide;

/**
 * 图片列表：快速滑动（惯性滚动）时暂停 Glide 加载，停下后继续
 */
public class RecyclerViewImage extends RecyclerView {

    public RecyclerViewImage(Context context) {
        this(context, null);
    }

    public RecyclerViewImage(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == SCROLL_STATE_SETTLING) {
            // Glide.with(getContext()) takes the request manager for the view's context, so the
            // pause covers every request tied to that context.
            Glide.with(getContext()).pauseRequests();
        } else {
            Glide.with(getContext()).resumeRequests();
        }
    }
}
