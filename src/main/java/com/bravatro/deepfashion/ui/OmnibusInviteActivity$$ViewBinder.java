/*
 * Connects OmnibusInviteActivity's views to its fields and click handlers. bind finds each view by
 * id in source, stores the invite label and list on the target, and attaches debounced click
 * listeners. unbind clears only the two stored fields.
 */
package com.bravatro.deepfashion.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bravatro.deepfashion.R;

public class OmnibusInviteActivity$$ViewBinder<T extends OmnibusInviteActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // One required lookup of tv_invite serves both the mTvInvite field and its click listener.
        view = finder.findRequiredView(source, R.id.tv_invite, "field 'mTvInvite' and method 'onMTvInviteClicked'");
        target.mTvInvite = finder.castView(view, R.id.tv_invite, "field 'mTvInvite'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMTvInviteClicked();
            }
        });
        target.mRvList = finder.castView(finder.findRequiredView(source, R.id.rv_list, "field 'mRvList'"), R.id.rv_list, "field 'mRvList'");
        // tv_back is looked up only to attach its listener, so unbind has no field to clear for
        // it.
        view = finder.findRequiredView(source, R.id.tv_back, "method 'onMTvBackClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMTvBackClicked();
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.mTvInvite = null;
        target.mRvList = null;
    }
}
