/*
 * Wires CScreenActivity's layout into its fields and click handlers. bind looks up each required
 * view by id from the source, casts it into the matching target field, and attaches debounced
 * listeners that call reLoading and actBack. unbind clears the four view fields again.
 */
package com.bravatro.deepfashion.ui;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bravatro.deepfashion.R;
import com.bravatro.widget.PullToRefresh;

public class CScreenActivity$$ViewBinder<T extends CScreenActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_choosed, "field 'mConditionLl'");
    target.mConditionLl = finder.castView(view, R.id.ll_choosed, "field 'mConditionLl'");
    view = finder.findRequiredView(source, R.id.rv_screen, "field 'mScreenRv'");
    target.mScreenRv = finder.castView(view, R.id.rv_screen, "field 'mScreenRv'");
    // The same error view fills a field and also gets a listener, so one lookup serves both.
    view = finder.findRequiredView(source, R.id.ll_net_error, "field 'mNetRefresh' and method 'reLoading'");
    target.mNetRefresh = finder.castView(view, R.id.ll_net_error, "field 'mNetRefresh'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reLoading();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_empty, "field 'mEmptyLl'");
    target.mEmptyLl = finder.castView(view, R.id.ll_empty, "field 'mEmptyLl'");
    // fl_back has no field; it is looked up only to attach the handler that calls actBack.
    view = finder.findRequiredView(source, R.id.fl_back, "method 'actBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actBack();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only fields are cleared here; the listeners set in bind stay attached to their views.
    target.mConditionLl = null;
    target.mScreenRv = null;
    target.mNetRefresh = null;
    target.mEmptyLl = null;
  }
}
