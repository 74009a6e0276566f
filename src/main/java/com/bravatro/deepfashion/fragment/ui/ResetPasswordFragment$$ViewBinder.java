/*
 * Binds the reset-password fragment's back button and password field from the layout on top of the
 * verification-code fragment's bindings, and sets both fields back to null on unbind.
 */
package com.bravatro.deepfashion.fragment.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.bravatro.deepfashion.R;

public class ResetPasswordFragment$$ViewBinder<T extends com.bravatro.deepfashion.fragment.ui.ResetPasswordFragment> extends com.bravatro.deepfashion.fragment.ui.VerCodeFragment$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // Required lookups make a missing fl_back or et_password id fail at bind time instead of
    // leaving a null field.
    view = finder.findRequiredView(source, R.id.fl_back, "field 'mFlBack'");
    target.mFlBack = view;
    view = finder.findRequiredView(source, R.id.et_password, "field 'mEtPassword'");
    target.mEtPassword = finder.castView(view, R.id.et_password, "field 'mEtPassword'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.mFlBack = null;
    target.mEtPassword = null;
  }
}
