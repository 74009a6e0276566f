/*
 * Binds SubscriFragment's views: bind looks up the required pull-to-refresh container and
 * empty-state layout by id and casts them into mPullToRefresh and mEmptyLl. It also makes the
 * tv_new_add view call onAddClick through a debouncing click listener. unbind nulls both fields
 * but leaves the click listener on its view.
 */
package com.bravatro.deepfashion.fragment;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bravatro.deepfashion.R;
import com.bravatro.widget.PullToRefresh;

public class SubscriFragment$$ViewBinder<T extends SubscriFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.mPullToRefresh, "field 'mPullToRefresh'");
    target.mPullToRefresh = (PullToRefresh) finder.castView(view, R.id.mPullToRefresh, "field 'mPullToRefresh'");
    view = (View) finder.findRequiredView(source, R.id.ll_empty, "field 'mEmptyLl'");
    target.mEmptyLl = (LinearLayout) finder.castView(view, R.id.ll_empty, "field 'mEmptyLl'");
    // The add button is looked up only to attach the listener, so it gets no field and unbind has
    // nothing to clear for it.
    view = (View) finder.findRequiredView(source, R.id.tv_new_add, "method 'onAddClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddClick(
        );
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mPullToRefresh = null;
    target.mEmptyLl = null;
  }
}
