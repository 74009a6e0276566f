/*
 * Wires OmnibusTagActivity's annotated views after its layout is set. Each id is looked up as a
 * required view, cast and stored in its field. The reset, save and back views get a debouncing
 * click listener that forwards to onViewClicked, so one handler switches on the view id. unbind
 * clears the five stored fields but leaves the listeners on the views.
 */
package com.bravatro.deepfashion.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bravatro.deepfashion.R;

public class OmnibusTagActivity$$ViewBinder<T extends OmnibusTagActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws if the id is missing from the layout; the description string
        // names the field and method in that error.
        view = finder.findRequiredView(source, R.id.tv_reset, "field 'mResetTv' and method 'onViewClicked'");
        target.mResetTv = finder.castView(view, R.id.tv_reset, "field 'mResetTv'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.rv_tag, "field 'mRecyclerView'");
        target.mRecyclerView = finder.castView(view, R.id.rv_tag, "field 'mRecyclerView'");
        view = finder.findRequiredView(source, R.id.tv_save, "field 'mSaveTv' and method 'onViewClicked'");
        target.mSaveTv = finder.castView(view, R.id.tv_save, "field 'mSaveTv'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.rl_top, "field 'rlTop'");
        target.rlTop = finder.castView(view, R.id.rl_top, "field 'rlTop'");
        view = finder.findRequiredView(source, R.id.tv_max_select, "field 'tvMaxSelect'");
        target.tvMaxSelect = finder.castView(view, R.id.tv_max_select, "field 'tvMaxSelect'");
        // The back button has no field, only a click listener, so unbind has nothing to clear for
        // it.
        view = finder.findRequiredView(source, R.id.fl_back, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.mResetTv = null;
        target.mRecyclerView = null;
        target.mSaveTv = null;
        target.rlTop = null;
        target.tvMaxSelect = null;
    }
}
