/*
 * Connects NotificationActivity to its layout. bind looks up required views in source, assigns
 * mPullToRefresh and routes clicks on fl_back to actBack. unbind clears the field.
 */
package com.bravatro.deepfashion.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bravatro.deepfashion.R;

public class NotificationActivity$$ViewBinder<T extends NotificationActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mPullToRefresh, "field 'mPullToRefresh'");
    target.mPullToRefresh = finder.castView(view, R.id.mPullToRefresh, "field 'mPullToRefresh'");
    view = finder.findRequiredView(source, R.id.fl_back, "method 'actBack'");
    // DebouncingOnClickListener ignores a second click that arrives before the first has been
    // handled, so actBack does not run twice from a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actBack();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the field is cleared; the click listener stays attached to the view.
    target.mPullToRefresh = null;
  }
}
