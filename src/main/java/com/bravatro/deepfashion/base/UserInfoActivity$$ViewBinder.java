/*
 * Wires UserInfoActivity to its layout: bind looks up three views by id and stores them in the
 * activity's package-visible fields, then routes clicks on fl_back to backFun; unbind clears those
 * fields again.
 */
package com.bravatro.deepfashion.base;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bravatro.deepfashion.R;

/**
 * 为UserInfoActivity绑定视图和点击事件
 *
 */

public class UserInfoActivity$$ViewBinder<T extends UserInfoActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails when the id is absent, and the quoted text names the member in
        // that error.
        target.mTitleTv = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'mTitleTv'"), R.id.tv_title, "field 'mTitleTv'");
        target.mBottomView = finder.findRequiredView(source, R.id.bottom_view, "field 'mBottomView'");
        target.mFlTop = finder.findRequiredView(source, R.id.fl_title, "field 'mFlTop'");
        View view;
        view = finder.findRequiredView(source, R.id.fl_back, "method 'backFun'");
        // The debouncing listener drops a click arriving right after another, so one tap triggers
        // backFun once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.backFun();
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.mTitleTv = null;
        target.mBottomView = null;
        target.mFlTop = null;
    }
}
