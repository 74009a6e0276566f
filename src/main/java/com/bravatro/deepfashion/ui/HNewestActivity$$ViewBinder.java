/*
 * Connects HNewestActivity to its layout. bind finds each required view by id in the source and
 * casts it into the matching target field. It wraps three click handlers in debouncing listeners
 * that call the target's methods. unbind nulls the four fields.
 */
package com.bravatro.deepfashion.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bravatro.deepfashion.R;

public class HNewestActivity$$ViewBinder<T extends HNewestActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mPullToRefresh, "field 'mRefresh'");
    target.mRefresh = finder.castView(view, R.id.mPullToRefresh, "field 'mRefresh'");
    view = finder.findRequiredView(source, R.id.ll_net_error, "field 'mNetRefresh' and method 'reLoading'");
    target.mNetRefresh = finder.castView(view, R.id.ll_net_error, "field 'mNetRefresh'");
    // The same view found for mNetRefresh gets the listener, so tapping the error panel calls
    // reLoading.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.reLoading();
      }
    });
    view = finder.findRequiredView(source, R.id.fl_back, "field 'mBackFl' and method 'actBack'");
    target.mBackFl = finder.castView(view, R.id.fl_back, "field 'mBackFl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.actBack();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_choosed, "field 'mConditionLl'");
    target.mConditionLl = finder.castView(view, R.id.ll_choosed, "field 'mConditionLl'");
    // tv_select is only looked up for its click handler and is never stored in a field.
    view = finder.findRequiredView(source, R.id.tv_select, "method 'tvSelect'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.tvSelect();
      }
    });
  }

  /**
   * Only fields are cleared here; the listeners set in bind stay on their views.
   */
  @Override public void unbind(T target) {
    target.mRefresh = null;
    target.mNetRefresh = null;
    target.mBackFl = null;
    target.mConditionLl = null;
  }
}
