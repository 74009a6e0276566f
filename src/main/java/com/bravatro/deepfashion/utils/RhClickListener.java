/*
 * Click listener base whose subclasses implement performViewClick. onClick forwards a click only
 * if more than 500 ms have passed since the last forwarded one, counted per listener instance.
 */
package com.bravatro.deepfashion.utils;

import android.view.View;

/**
 * Description:
 * 防抖动（重复点击）的点击事件监听器封装；
 * 替代 View.OnClickListener ，用法一样。
 */
public abstract class RhClickListener implements View.OnClickListener {
    // 点击的最小间隔时间
    private static final long MIN_CLICK_INTERVAL = 500;
    // 上一次点击的系统时间
    private long mLastClickTime = 0;

    @Override
    public void onClick(View v) {
        if (null != v) {
            // 当前系统时间到上一次点击的系统时间必须大于最小间隔时间，否则不响应
            if (System.currentTimeMillis() - mLastClickTime > MIN_CLICK_INTERVAL) {
                performViewClick(v);
                // The time is recorded after performViewClick returns, so the interval counts from
                // the end of the handled click. A null view is ignored.
                mLastClickTime = System.currentTimeMillis();
            }
        }
    }

    /**
     * 代替 View.OnClickListener ，写法一样。
     */
    public abstract void performViewClick(View v);

}
