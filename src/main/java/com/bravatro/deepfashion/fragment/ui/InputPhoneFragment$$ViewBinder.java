/*
 * Binds four views of InputPhoneFragment: the phone field, the next button, the info frame and its
 * message text. It also attaches a debouncing click listener to the next button that calls
 * toNextPhone. unbind sets all four fields to null, while the listener stays on the view.
 */
package com.bravatro.deepfashion.fragment.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bravatro.deepfashion.R;
import com.bravatro.widget.RhEditText;

public class InputPhoneFragment$$ViewBinder<T extends com.bravatro.deepfashion.fragment.ui.InputPhoneFragment> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.et_phone, "field 'mPhoneEt'");
        target.mPhoneEt = finder.castView(view, R.id.et_phone, "field 'mPhoneEt'");
        // One lookup serves both the field and the click handler, so the description names both
        // for the failure message.
        view = finder.findRequiredView(source, R.id.tv_next, "field 'mNextTv' and method 'toNextPhone'");
        target.mNextTv = finder.castView(view, R.id.tv_next, "field 'mNextTv'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toNextPhone();
            }
        });
        // The frame and its text are looked up separately because the fragment sets the message on
        // one and the visibility on the other.
        view = finder.findRequiredView(source, R.id.fl_info, "field 'mInfoFl'");
        target.mInfoFl = finder.castView(view, R.id.fl_info, "field 'mInfoFl'");
        view = finder.findRequiredView(source, R.id.tv_info, "field 'mInfoTv'");
        target.mInfoTv = finder.castView(view, R.id.tv_info, "field 'mInfoTv'");
    }

    @Override
    public void unbind(T target) {
        target.mPhoneEt = null;
        target.mNextTv = null;
        target.mInfoFl = null;
        target.mInfoTv = null;
    }
}
