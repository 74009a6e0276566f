/*
 * Wires ShowSeasonRunActivity's title, pull-to-refresh and error views into its fields by resource
 * id, and attaches a debouncing click listener on the back area that calls actBack; unbind nulls
 * the three view fields.
 */
package com.bravatro.deepfashion.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bravatro.deepfashion.R;

public class ShowSeasonRunActivity$$ViewBinder<T extends ShowSeasonRunActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTitleTv'");
    target.mTitleTv = finder.castView(view, R.id.tv_title, "field 'mTitleTv'");
    view = finder.findRequiredView(source, R.id.mPullToRefresh, "field 'mPullToReRefresh'");
    target.mPullToReRefresh = finder.castView(view, R.id.mPullToRefresh, "field 'mPullToReRefresh'");
    // The error layout gets only a field here and no click listener, so tapping it triggers
    // nothing from this binder.
    view = finder.findRequiredView(source, R.id.ll_net_error, "field 'mNetRefresh'");
    target.mNetRefresh = finder.castView(view, R.id.ll_net_error, "field 'mNetRefresh'");
    view = finder.findRequiredView(source, R.id.fl_back, "method 'actBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.actBack();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mTitleTv = null;
    target.mPullToReRefresh = null;
    target.mNetRefresh = null;
  }
}
