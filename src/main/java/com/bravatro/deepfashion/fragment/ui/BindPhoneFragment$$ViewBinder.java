/*
 * Finds the required bind view in a BindPhoneFragment and attaches a debouncing click listener
 * that calls the fragment's onViewClicked; unbind has no fields to clear, so it does nothing.
 */
package com.bravatro.deepfashion.fragment.ui;

import android.view.View;

import com.bravatro.deepfashion.R;

public class BindPhoneFragment$$ViewBinder<T extends BindPhoneFragment> implements butterknife.ButterKnife.ViewBinder<T> {

  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_bind, "method 'onViewClicked'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onViewClicked();
      }
    });
  }

  @Override public void unbind(T target) {
  }
}
