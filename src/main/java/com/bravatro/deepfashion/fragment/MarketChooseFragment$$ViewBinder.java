/*
 * Wires the filter panel's views to MarketChooseFragment. It looks up the two grids by id and
 * stores them in the target's fields, then routes taps on the reset and confirm views to the
 * target's single click handler through debouncing listeners. unbind clears only the two grid
 * fields; the click listeners stay attached to their views.
 */
package com.bravatro.deepfashion.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bravatro.deepfashion.R;

public class MarketChooseFragment$$ViewBinder<T extends MarketChooseFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_top, "field 'rvTop'");
    target.rvTop = finder.castView(view, R.id.rv_top, "field 'rvTop'");
    view = finder.findRequiredView(source, R.id.rv_bottom, "field 'rvBottom'");
    target.rvBottom = finder.castView(view, R.id.rv_bottom, "field 'rvBottom'");
    // Reset and confirm are not kept as fields; each listener passes the tapped view along so that
    // onViewClicked can switch on its id.
    view = finder.findRequiredView(source, R.id.tv_reset, "method 'onViewClicked'");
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

  @Override public void unbind(T target) {
    target.rvTop = null;
    target.rvBottom = null;
  }
}
