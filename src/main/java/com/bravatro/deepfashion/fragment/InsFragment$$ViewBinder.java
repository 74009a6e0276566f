/*
 * Binds the view with id mPullToRefresh to the fragment's mRefresh field, failing when the view is
 * absent, and clears that field on unbind so the fragment no longer holds the view.
 */
package com.bravatro.deepfashion.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.bravatro.deepfashion.R;
import com.bravatro.widget.PullToRefresh;

public class InsFragment$$ViewBinder<T extends InsFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mPullToRefresh, "field 'mRefresh'");
    target.mRefresh = finder.castView(view, R.id.mPullToRefresh, "field 'mRefresh'");
  }

  @Override
  public void unbind(T target) {
    target.mRefresh = null;
  }
}
