/*
 * Wires ShowSeasonActivity's views and taps by resource id: bind finds each required view in the
 * source, casts it into the matching field of the target and attaches debouncing click listeners
 * that call reLoading and actBack, while unbind nulls the three view fields again.
 */
package com.bravatro.deepfashion.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bravatro.deepfashion.R;

public class ShowSeasonActivity$$ViewBinder<T extends ShowSeasonActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTitleTv'");
    target.mTitleTv = finder.castView(view, R.id.tv_title, "field 'mTitleTv'");
    view = finder.findRequiredView(source, R.id.mPullToRefresh, "field 'mPullToReRefresh'");
    target.mPullToReRefresh = finder.castView(view, R.id.mPullToRefresh, "field 'mPullToReRefresh'");
    // The error layout is both kept in mNetRefresh and made clickable, so tapping it reruns the
    // request through reLoading.
    view = finder.findRequiredView(source, R.id.ll_net_error, "field 'mNetRefresh' and method 'reLoading'");
    target.mNetRefresh = finder.castView(view, R.id.ll_net_error, "field 'mNetRefresh'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.reLoading();
      }
    });
    // The back area is not stored in a field; only its listener is attached.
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
