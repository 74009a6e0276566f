/*
 * Binds the sex-picker fragment. It stores three check-mark ImageViews into the target's fields
 * and wires three row views to setMan, setWoman and setHideSex through debounced listeners. unbind
 * nulls the three fields so the fragment no longer holds those views after teardown.
 */
package com.bravatro.deepfashion.fragment.mine;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bravatro.deepfashion.R;

public class SexFragment$$ViewBinder<T extends com.bravatro.deepfashion.fragment.mine.SexFragment>
        implements
        ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.pv_man, "field 'mManPv'");
        // castView casts the found view to the field's declared type (ImageView here). If the type
        // does not match, it fails with the same description.
        target.mManPv = finder.castView(view, R.id.pv_man, "field 'mManPv'");
        view = finder.findRequiredView(source, R.id.pv_woman, "field 'mWomanPv'");
        target.mWomanPv = finder.castView(view, R.id.pv_woman, "field 'mWomanPv'");
        view = finder.findRequiredView(source, R.id.pv_hide, "field 'mHidePv'");
        target.mHidePv = finder.castView(view, R.id.pv_hide, "field 'mHidePv'");
        // Clicks land on the rl_* rows, while the pv_* images found above only act as selection
        // marks.
        view = finder.findRequiredView(source, R.id.rl_man, "method 'setMan'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setMan();
            }
        });
        view = finder.findRequiredView(source, R.id.rl_woman, "method 'setWoman'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setWoman();
            }
        });
        view = finder.findRequiredView(source, R.id.rl_hide, "method 'setHideSex'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setHideSex();
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the stored fields are cleared; the listeners set in bind stay on the views.
        target.mManPv = null;
        target.mWomanPv = null;
        target.mHidePv = null;
    }
}
