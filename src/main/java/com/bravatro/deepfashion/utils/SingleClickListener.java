/*
 * Subclasses implement onSingleClick, which runs only for accepted clicks; each listener instance
 * keeps its own lastClickTime.
 */
package com.bravatro.deepfashion.utils;

import android.view.View;

/**
 * 防止快速连点：两次点击间隔小于 500ms 时忽略后一次
 */
public abstract class SingleClickListener implements View.OnClickListener {
    private static final long MIN_INTERVAL = 500;
    private long lastClickTime;

    @Override
    public void onClick(View v) {
        long now = System.currentTimeMillis();
        // lastClickTime starts at 0, so the first click passes, and ignored clicks do not move it:
        // clicks at 1000, 1300 and 1600 ms deliver the first and the third.
        if (now - lastClickTime >= MIN_INTERVAL) {
            lastClickTime = now;
            onSingleClick(v);
        }
    }

    public abstract void onSingleClick(View v);
}
