package com.bravatro.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.bravatro.deepfashion.R;
import com.scwang.smartrefresh.layout.a.f;
import com.scwang.smartrefresh.layout.a.i;
import com.scwang.smartrefresh.layout.a.j;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

public class ListFooterView extends RelativeLayout implements f {

    private View footerView;

    public ListFooterView(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        // Passing this as parent with attachToRoot false builds RelativeLayout params from the
        // layout's root attributes without attaching it. addView then adds it once with those
        // params.
        footerView = LayoutInflater.from(context).inflate(R.layout.srv_footer_view, this, false);
        addView(footerView);
    }

    public ListFooterView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ListFooterView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Every constructor ends in initView, so the footer layout is added whichever one is used.
        initView(context);
    }

    @Override
    public void a(@NonNull i kernel, int height, int maxDragHeight) {

    }

    @Override
    public void a(float percent, int offset, int height) {

    }

    @Override
    public void a(@NonNull j refreshLayout, int height, int maxDragHeight) {

    }

    @Override
    public void a(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {


    }

    @Override
    public void b(@NonNull j refreshLayout, int height, int maxDragHeight) {

    }

    @Override
    public int a(@NonNull j refreshLayout, boolean success) {
        // Gives 0 for both values of success.
        return 0;
    }

    @Override
    public void a(@NonNull j refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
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
        // Returns this wrapper rather than footerView, so the host handles the RelativeLayout that
        // holds the inflated layout.
        return this;
    }

    @NonNull
    @Override
    public SpinnerStyle getSpinnerStyle() {
        return SpinnerStyle.Translate;
    }

    @Override
    public void setPrimaryColors(int... colors) {

    }

    @Override
    public boolean mu() {
        return false;
    }

    @Override
    public boolean L(boolean noMoreData) {

        // Gives true for either value of noMoreData.
        return true;
    }
}
