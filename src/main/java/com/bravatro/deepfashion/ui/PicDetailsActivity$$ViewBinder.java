/*
 * Connects the picture detail screen's views to its fields and click handlers. `bind` looks up
 * each required view by id and casts two of them into the activity's fields. It gives three views
 * a debouncing click listener that forwards to an activity method. `unbind` clears only the two
 * field references.
 */
package com.bravatro.deepfashion.ui;

import android.view.View;

import com.bravatro.deepfashion.R;

public class PicDetailsActivity$$ViewBinder<T extends com.bravatro.deepfashion.ui.PicDetailsActivity> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // A required lookup fails when the id is missing from the layout, and the description
        // string names the field or method in that failure.
        view = finder.findRequiredView(source, R.id.rv_fashRecom, "field 'mFashRecy'");
        target.mFashRecy = finder.castView(view, R.id.rv_fashRecom, "field 'mFashRecy'");
        view = finder.findRequiredView(source, R.id.ll_net_error, "field 'mNetRefresh' and method 'reLoading'");
        target.mNetRefresh = finder.castView(view, R.id.ll_net_error, "field 'mNetRefresh'");
        // The error view both fills `mNetRefresh` and gets the `reLoading` listener, so the same
        // reference is used for both before `view` is reassigned.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View p0
            ) {
                target.reLoading();
            }
        });
        view = finder.findRequiredView(source, R.id.fl_back, "method 'actBack'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View p0
            ) {
                target.actBack();
            }
        });
        view = finder.findRequiredView(source, R.id.fl_report, "method 'clickReport'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View p0
            ) {
                target.clickReport();
            }
        });
    }

    /**
     * Only the field references are released here; the click listeners set in `bind` stay on their
     * views.
     */
    @Override
    public void unbind(T target) {
        target.mFashRecy = null;
        target.mNetRefresh = null;
    }
}
