/*
 * Wires the activity's views at bind time: each view is looked up by id in the source, the three
 * tab labels and the pager are stored in the target's fields, and clicks on the three tabs and the
 * back label all go to the target's one onViewClicked handler. unbind nulls only those four
 * fields, so it belongs after bind.
 */
package com.bravatro.deepfashion.ui;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bravatro.deepfashion.R;

public class ShowOrderMarketListActivity$$ViewBinder<T extends ShowOrderMarketListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with this description when the id is absent from the layout, so
    // binding stops at the first missing view.
    view = finder.findRequiredView(source, R.id.tv_show, "field 'mTvShow' and method 'onViewClicked'");
    target.mTvShow = finder.castView(view, R.id.tv_show, "field 'mTvShow'");
    // The debouncing listener ignores a further click until the main thread has moved on, so a
    // fast double tap switches tabs once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_order, "field 'mTvOrder' and method 'onViewClicked'");
    target.mTvOrder = finder.castView(view, R.id.tv_order, "field 'mTvOrder'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_market, "field 'mTvMarket' and method 'onViewClicked'");
    target.mTvMarket = finder.castView(view, R.id.tv_market, "field 'mTvMarket'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.viewpager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.viewpager, "field 'mViewPager'");
    // The back label gets a listener but no field, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.tv_back, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mTvShow = null;
    target.mTvOrder = null;
    target.mTvMarket = null;
    target.mViewPager = null;
  }
}
