/*
 * Wires OrderBrandPicDetailsActivity's views. The pull-to-refresh container, title and two sort
 * labels are found as required views, cast and stored. Both sort labels forward clicks through a
 * debouncing listener to onViewClicked, while the back view forwards to actBack. unbind clears the
 * four stored fields; listeners stay attached to the views.
 */
package com.bravatro.deepfashion.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bravatro.deepfashion.R;
import com.bravatro.widget.PullToRefresh;

public class OrderBrandPicDetailsActivity$$ViewBinder<T extends OrderBrandPicDetailsActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws if mPullToRefresh is missing from the inflated layout.
        view = finder.findRequiredView(source, R.id.mPullToRefresh, "field 'mPullToRefresh'");
        target.mPullToRefresh = finder.castView(view, R.id.mPullToRefresh, "field 'mPullToRefresh'");
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
        // The same listener type is attached to tvRecent and tvLook, and onViewClicked tells them
        // apart by view id.
        view = finder.findRequiredView(source, R.id.tv_recent, "field 'tvRecent' and method 'onViewClicked'");
        target.tvRecent = finder.castView(view, R.id.tv_recent, "field 'tvRecent'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_look, "field 'tvLook' and method 'onViewClicked'");
        target.tvLook = finder.castView(view, R.id.tv_look, "field 'tvLook'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Back is bound by method only, so it has no field for unbind to clear.
        view = finder.findRequiredView(source, R.id.fl_back, "method 'actBack'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.actBack();
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.mPullToRefresh = null;
        target.tvTitle = null;
        target.tvRecent = null;
        target.tvLook = null;
    }
}
