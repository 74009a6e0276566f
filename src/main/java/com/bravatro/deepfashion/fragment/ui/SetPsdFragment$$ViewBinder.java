/*
 * Wires the password screen's views into a SetPsdFragment. bind looks up each required view by id
 * in the source, casts it into the matching field, and gives the next button a debounced click
 * listener that calls toNextAct. unbind clears the same four fields so the fragment no longer
 * holds views once its view is gone. bind must run before any of those fields are read.
 */
package com.bravatro.deepfashion.fragment.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bravatro.deepfashion.R;
import com.bravatro.widget.RhEditText;

public class SetPsdFragment$$ViewBinder<T extends SetPsdFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.et_psd, "field 'mPsdEt'");
        target.mPsdEt = finder.castView(view, R.id.et_psd, "field 'mPsdEt'");
        view = finder.findRequiredView(source, R.id.fl_info, "field 'mInfoFl'");
        target.mInfoFl = finder.castView(view, R.id.fl_info, "field 'mInfoFl'");
        view = finder.findRequiredView(source, R.id.tv_info, "field 'mInfoTv'");
        target.mInfoTv = finder.castView(view, R.id.tv_info, "field 'mInfoTv'");
        // The description names both the field and the method, so a missing tv_next view is
        // reported against both.
        view = finder.findRequiredView(source, R.id.tv_next, "field 'mNextTv' and method 'toNextAct'");
        target.mNextTv = finder.castView(view, R.id.tv_next, "field 'mNextTv'");
        // The debouncing listener ignores repeat taps until it re-enables itself, so a quick
        // double tap posts the password only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.toNextAct();
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.mPsdEt = null;
        target.mInfoFl = null;
        target.mInfoTv = null;
        target.mNextTv = null;
    }
}
