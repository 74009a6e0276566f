/*
 * Supplies the pull-up-to-load footer for a SmartRefresh layout: each constructor inflates the
 * srv_footer_view layout into this RelativeLayout, which then serves as the footer view. It
 * translates along with the content and ignores the drag, state, colour and no-more-data
 * callbacks, so its look stays fixed.
 */
package com.bravatro.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.bravatro.deepfashion.R;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

public class ListFooterView extends RelativeLayout implements RefreshFooter {

    /**
     * Root of the inflated footer layout, added as this container's child during construction.
     */
    private View footerView;

    public ListFooterView(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        // Passing false makes inflate return the layout's root with layout params from this parent
        // instead of attaching it, so the addView below attaches it exactly once.
        footerView = LayoutInflater.from(context).inflate(R.layout.srv_footer_view, this, false);
        addView(footerView);
    }

    public ListFooterView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ListFooterView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int height, int maxDragHeight) {

    }

    @Override
    public void onHorizontalDrag(float percent, int offset, int height) {

    }

    @Override
    public void onReleased(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {

    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {


    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {

    }

    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        // Returning 0 requests no extra delay before the footer closes after loading finishes.
        return 0;
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        // None of these load states runs any code, so the footer's content stays the same through
        // every transition.
        switch (newState) {
            case PullUpToLoad:

                break;
            case PullUp:

                break;
            case LoadReleased:

                break;
        }

    }

    @NonNull
    @Override
    public View getView() {
        // Returns this wrapper rather than footerView, so the layout measures and moves the whole
        // container.
        return this;
    }

    @NonNull
    @Override
    public SpinnerStyle getSpinnerStyle() {
        // Translate makes the footer move with the content as it is pulled.
        return SpinnerStyle.Translate;
    }

    @Override
    public void setPrimaryColors(int... colors) {

    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    public boolean setNoMoreData(boolean noMoreData) {

        // Returns true whatever is passed, and the flag is not stored.
        return true;
    }
}
