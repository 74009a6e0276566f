/*
 * Wires up WellPersonActivity's views. bind finds the avatar and name views by id and casts them
 * into the target's fields. It also gives the root layout a debounced click listener that calls
 * toHomeAct. unbind nulls the two stored fields.
 */
package com.bravatro.deepfashion.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bravatro.deepfashion.R;

public class WellPersonActivity$$ViewBinder<T extends WellPersonActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.rv_w_head, "field 'mHeadRv'");
        target.mHeadRv = finder.castView(view, R.id.rv_w_head, "field 'mHeadRv'");
        view = finder.findRequiredView(source, R.id.tv_use_name, "field 'mUseNameTv'");
        target.mUseNameTv = finder.castView(view, R.id.tv_use_name, "field 'mUseNameTv'");
        // The root view only receives a listener and is never stored, so unbind has nothing to
        // clear for it.
        view = finder.findRequiredView(source, R.id.rl_root, "method 'toHomeAct'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toHomeAct();
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.mHeadRv = null;
        target.mUseNameTv = null;
    }
}
