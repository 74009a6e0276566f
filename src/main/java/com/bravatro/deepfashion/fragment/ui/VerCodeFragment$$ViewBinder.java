/*
 * Wires the verification-code screen's seven views into a VerCodeFragment. bind finds and casts
 * each required view into its field, and attaches debounced click listeners to tv_resend and
 * tv_next, which call reSendAct and toNextAct. unbind nulls every bound field, so a callback that
 * runs after unbind would find these fields null. Each listener is attached right after its view
 * is found, because the local view variable is reused for the next lookup.
 */
package com.bravatro.deepfashion.fragment.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bravatro.deepfashion.R;

public class VerCodeFragment$$ViewBinder<T extends VerCodeFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_phone, "field 'mPhoneTv'");
        target.mPhoneTv = finder.castView(view, R.id.tv_phone, "field 'mPhoneTv'");
        view = finder.findRequiredView(source, R.id.tv_send_time, "field 'mSendTimeTv'");
        target.mSendTimeTv = finder.castView(view, R.id.tv_send_time, "field 'mSendTimeTv'");
        // Both the field and the click method depend on this view, and the description names both
        // so that a missing view's error points to each.
        view = finder.findRequiredView(source, R.id.tv_resend, "field 'mResendTv' and method 'reSendAct'");
        target.mResendTv = finder.castView(view, R.id.tv_resend, "field 'mResendTv'");
        // Debouncing drops rapid repeat taps, so one burst of taps asks the server for only one
        // new code.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.reSendAct();
            }
        });
        view = finder.findRequiredView(source, R.id.et_vercode, "field 'mVercodeEt'");
        target.mVercodeEt = finder.castView(view, R.id.et_vercode, "field 'mVercodeEt'");
        view = finder.findRequiredView(source, R.id.fl_info, "field 'mInfoFl'");
        target.mInfoFl = finder.castView(view, R.id.fl_info, "field 'mInfoFl'");
        view = finder.findRequiredView(source, R.id.tv_info, "field 'mInfoTv'");
        target.mInfoTv = finder.castView(view, R.id.tv_info, "field 'mInfoTv'");
        view = finder.findRequiredView(source, R.id.tv_next, "field 'mNextTv' and method 'toNextAct'");
        target.mNextTv = finder.castView(view, R.id.tv_next, "field 'mNextTv'");
        // Same debouncing for the next button, so the code is submitted once per burst of taps.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.toNextAct();
            }
        });
    }

    /**
     * Only the view fields are cleared here; the fragment's timer and TYPE are left to the
     * fragment itself.
     */
    @Override
    public void unbind(T target) {
        target.mPhoneTv = null;
        target.mSendTimeTv = null;
        target.mResendTv = null;
        target.mVercodeEt = null;
        target.mInfoFl = null;
        target.mInfoTv = null;
        target.mNextTv = null;
    }
}
