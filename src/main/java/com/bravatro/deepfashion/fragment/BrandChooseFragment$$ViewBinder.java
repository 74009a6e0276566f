/*
 * Connects a BrandChooseFragment to its layout. bind finds the two grids by id, casts them into
 * the target's fields, and sends taps on the reset and confirm buttons to the target's
 * onViewClicked, which tells the two apart by view id. unbind clears only the two grid fields and
 * leaves the click listeners in place.
 */
package com.bravatro.deepfashion.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bravatro.deepfashion.R;

public class BrandChooseFragment$$ViewBinder<T extends BrandChooseFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent, so binding stops
    // at once on a layout without these views.
    view = finder.findRequiredView(source, R.id.rv_top, "field 'rvTop'");
    target.rvTop = finder.castView(view, R.id.rv_top, "field 'rvTop'");
    view = finder.findRequiredView(source, R.id.rv_bottom, "field 'rvBottom'");
    target.rvBottom = finder.castView(view, R.id.rv_bottom, "field 'rvBottom'");
    view = finder.findRequiredView(source, R.id.tv_reset, "method 'onViewClicked'");
    // The debouncing listener drops a tap that comes right after another, so a quick double tap
    // runs the handler only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_sure, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.rvTop = null;
    target.rvBottom = null;
  }
}
