/*
 * Looks up the required views of a BindPhoneLoginFragment, casts six of them into its matching
 * fields, and attaches debounced click listeners that call the fragment's get-code, login and back
 * handlers. Unbind nulls those six fields so the fragment keeps no views after its view is
 * released.
 */
package com.bravatro.deepfashion.fragment.ui;

import android.view.View;

import com.bravatro.deepfashion.R;

public class BindPhoneLoginFragment$$ViewBinder<T extends BindPhoneLoginFragment> implements butterknife.ButterKnife.ViewBinder<T> {

  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    target.mEtPhone = finder.castView(view = finder.findRequiredView(source, R.id.et_phone, "field 'mEtPhone'"), R.id.et_phone, "field 'mEtPhone'");
    target.mEtCode = finder.castView(view = finder.findRequiredView(source, R.id.et_code, "field 'mEtCode'"), R.id.et_code, "field 'mEtCode'");
    // The view variable still holds the view just found, so the listener added next attaches to
    // the get-code view; the login view below is handled the same way.
    target.mTvGetCode = finder.castView(view = finder.findRequiredView(source, R.id.tv_get_code, "field 'mTvGetCode' and method 'onMTvGetCodeClicked'"), R.id.tv_get_code, "field 'mTvGetCode'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onMTvGetCodeClicked();
      }
    });
    target.mTvTitle = finder.castView(view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'"), R.id.tv_title, "field 'mTvTitle'");
    target.mLlCode = finder.castView(view = finder.findRequiredView(source, R.id.ll_code, "field 'mLlCode'"), R.id.ll_code, "field 'mLlCode'");
    target.mTvLogin = finder.castView(view = finder.findRequiredView(source, R.id.tv_login, "field 'mTvLogin' and method 'onMTvLoginClicked'"), R.id.tv_login, "field 'mTvLogin'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onMTvLoginClicked();
      }
    });
    // The back view is looked up only for its click listener and is never stored in a field, so
    // unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.fl_back, "method 'onBackClicked'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onBackClicked();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mEtPhone = null;
    target.mEtCode = null;
    target.mTvGetCode = null;
    target.mTvTitle = null;
    target.mLlCode = null;
    target.mTvLogin = null;
  }
}
