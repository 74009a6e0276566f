/*
 * ButterKnife binder for CategoryFragment. bind looks up the grid and back views by id, stores
 * them in the fragment's fields and hooks the back button to onViewClicked. unbind clears both
 * fields.
 */
package com.bravatro.deepfashion.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bravatro.deepfashion.R;

public class CategoryFragment$$ViewBinder<T extends CategoryFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the layout lacks this id, so a renamed
    // id breaks at bind time.
    view = finder.findRequiredView(source, R.id.rv_season, "field 'rvSeason'");
    target.rvSeason = finder.castView(view, R.id.rv_season, "field 'rvSeason'");
    view = finder.findRequiredView(source, R.id.fl_back, "field 'flBack' and method 'onViewClicked'");
    target.flBack = finder.castView(view, R.id.fl_back, "field 'flBack'");
    // DebouncingOnClickListener drops rapid repeat taps, so a fast double tap calls onViewClicked
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.rvSeason = null;
    target.flBack = null;
  }
}
