/*
 * Binds the view with id mPullToRefresh in the source into the target's mPullToRefresh field,
 * casting it to the field's type. unbind sets that field back to null so the fragment no longer
 * holds the view.
 */
package com.bravatro.deepfashion.fragment.mine;

import android.view.View;

import butterknife.ButterKnife;

import com.bravatro.deepfashion.R;
import com.bravatro.widget.PullToRefresh;

public class BaseMessageFragment$$ViewBinder<T extends BaseMessageFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mPullToRefresh, "field 'mPullToRefresh'");
    target.mPullToRefresh = finder.castView(view, R.id.mPullToRefresh, "field 'mPullToRefresh'");
  }

  @Override public void unbind(T target) {
    target.mPullToRefresh = null;
  }
}
