/*
 * Wires the two clickable views of an AgreeFragment layout to its handlers. bind looks up each
 * required view by id through ButterKnife's Finder and attaches a debouncing click listener that
 * calls the matching target method. unbind has nothing to clear because no view fields are kept.
 */
package com.bravatro.deepfashion.fragment.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bravatro.deepfashion.R;

public class AgreeFragment$$ViewBinder<T extends com.bravatro.deepfashion.fragment.ui.AgreeFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with this quoted description if the layout has no view with this
        // id.
        view = finder.findRequiredView(source, R.id.tv_next, "method 'toNextPhone'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toNextPhone();
            }
        });
        view = finder.findRequiredView(source, R.id.tv_agree, "method 'readAgree'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.readAgree();
            }
        });
    }

    @Override
    public void unbind(T target) {
    }
}
