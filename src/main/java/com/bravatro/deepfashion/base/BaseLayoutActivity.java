/*
 * Subclasses supply their layout through getLayoutId, which getContentView passes on to
 * BaseActivity unchanged, and can show or hide a full-screen loading view looked up by id from the
 * current layout.
 */
package com.bravatro.deepfashion.base;

import android.view.View;

import com.bravatro.deepfashion.R;

/**
 * 带标题栏和加载视图的Activity基类：BaseActivity 把 getLayoutId() 的布局放进 activity_base 的内容区，
 * 绑定视图后调用 initViews；标题与加载视图也由 BaseActivity 提供。
 */
public abstract class BaseLayoutActivity extends BaseActivity {

    @Override
    protected int getContentView() {
        return getLayoutId();
    }

    //------------------- 全屏加载动画 status: open  -------------------
    public void showFullScreenLoading() {
        View fullScreenLoadingRl = findViewById(R.id.rl_full_screen_loading);
        // The null check makes this a no-op for layouts without rl_full_screen_loading, and the
        // GONE check means repeated calls change nothing.
        if (null != fullScreenLoadingRl && fullScreenLoadingRl.getVisibility() == View.GONE) {
            fullScreenLoadingRl.setVisibility(View.VISIBLE);
        }
    }

    public void hideFullScreenLoading() {
        View fullScreenLoadingRl = findViewById(R.id.rl_full_screen_loading);
        // Only a VISIBLE view is hidden, so calling this without a prior show does nothing.
        if (null != fullScreenLoadingRl && fullScreenLoadingRl.getVisibility() == View.VISIBLE) {
            fullScreenLoadingRl.setVisibility(View.GONE);
        }
    }
    //------------------- 全屏加载动画 status: close -------------------

    protected abstract int getLayoutId();
}
