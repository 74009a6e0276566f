/*
 * Binds LoginFragment's phone and password fields, the prompt frame and its text, and the next
 * button. It attaches debouncing click listeners so the next button calls toNextAct and the
 * reset-password frame calls resetPwd. The reset frame is found only for its listener and is not
 * stored, which is why unbind sets five fields to null and leaves it out. Each lookup uses
 * findRequiredView, so a layout missing any of these ids fails at bind time with the quoted
 * description.
 */
package com.bravatro.deepfashion.fragment.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bravatro.deepfashion.R;
import com.bravatro.widget.RhEditText;

public class LoginFragment$$ViewBinder<T extends com.bravatro.deepfashion.fragment.ui.LoginFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.et_phone, "field 'mPhoneEt'");
        target.mPhoneEt = finder.castView(view, R.id.et_phone, "field 'mPhoneEt'");
        view = finder.findRequiredView(source, R.id.et_pwd, "field 'mPwdEt'");
        target.mPwdEt = finder.castView(view, R.id.et_pwd, "field 'mPwdEt'");
        view = finder.findRequiredView(source, R.id.fl_prompt_info, "field 'mPromptFl'");
        target.mPromptFl = finder.castView(view, R.id.fl_prompt_info, "field 'mPromptFl'");
        view = finder.findRequiredView(source, R.id.tv_prompt_info, "field 'mPromptTv'");
        target.mPromptTv = finder.castView(view, R.id.tv_prompt_info, "field 'mPromptTv'");
        // The field and the click handler share this single lookup.
        view = finder.findRequiredView(source, R.id.tv_next, "field 'mNextTv' and method 'toNextAct'");
        target.mNextTv = finder.castView(view, R.id.tv_next, "field 'mNextTv'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toNextAct();
            }
        });
        // Only a listener is attached here, and the fragment keeps no reference to this view.
        view = finder.findRequiredView(source, R.id.fl_reset_pwd, "method 'resetPwd'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.resetPwd();
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.mPhoneEt = null;
        target.mPwdEt = null;
        target.mPromptFl = null;
        target.mPromptTv = null;
        target.mNextTv = null;
    }
}
