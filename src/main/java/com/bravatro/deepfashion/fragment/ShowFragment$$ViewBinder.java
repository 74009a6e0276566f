/*
 * Binds ShowFragment's view: bind finds the required view with id pl_refresh in the source, casts
 * it to PullToRefresh and stores it in plRefresh, and unbind sets that field back to null.
 */
package com.bravatro.deepfashion.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.bravatro.deepfashion.R;
import com.bravatro.widget.PullToRefresh;

public class ShowFragment$$ViewBinder<T extends ShowFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.pl_refresh, "field 'plRefresh'");
    target.plRefresh = (PullToRefresh) finder.castView(view, R.id.pl_refresh, "field 'plRefresh'");
  }

  @Override
  public void unbind(T target) {
    target.plRefresh = null;
  }
}
