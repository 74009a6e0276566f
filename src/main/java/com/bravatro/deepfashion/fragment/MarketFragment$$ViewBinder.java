/*
 * Binds MarketFragment's views by id: the list and share containers, the sort and filter labels,
 * the filter icon and the pull-to-refresh widget. Taps on the recent, most-viewed, filter and
 * share views all go through debouncing listeners to one onViewClicked, which tells them apart by
 * view id. unbind clears every stored field but leaves the listeners on their views.
 */
package com.bravatro.deepfashion.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bravatro.deepfashion.R;

public class MarketFragment$$ViewBinder<T extends MarketFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.cl_list, "field 'mClList'");
    target.mClList = finder.castView(view, R.id.cl_list, "field 'mClList'");
    view = finder.findRequiredView(source, R.id.cl_share, "field 'mClShare'");
    target.mClShare = finder.castView(view, R.id.cl_share, "field 'mClShare'");
    // This view is both stored, so its text color can change, and given a click listener; a single
    // lookup serves both uses.
    view = finder.findRequiredView(source, R.id.tv_recent, "field 'tvRecent' and method 'onViewClicked'");
    target.tvRecent = finder.castView(view, R.id.tv_recent, "field 'tvRecent'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_look, "field 'tvLook' and method 'onViewClicked'");
    target.tvLook = finder.castView(view, R.id.tv_look, "field 'tvLook'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_choose, "field 'tvChoose' and method 'onViewClicked'");
    target.tvChoose = finder.castView(view, R.id.tv_choose, "field 'tvChoose'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_choose, "field 'ivChoose'");
    target.ivChoose = finder.castView(view, R.id.iv_choose, "field 'ivChoose'");
    // The refresh widget supplies the RecyclerView that holds the market grid.
    view = finder.findRequiredView(source, R.id.mPullToRefresh, "field 'mPullToRefresh'");
    target.mPullToRefresh = finder.castView(view, R.id.mPullToRefresh, "field 'mPullToRefresh'");
    // The share button is only clicked, never stored, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.tv_share, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Clears exactly the seven fields set in bind.
   */
  @Override public void unbind(T target) {
    target.mClList = null;
    target.mClShare = null;
    target.tvRecent = null;
    target.tvLook = null;
    target.tvChoose = null;
    target.ivChoose = null;
    target.mPullToRefresh = null;
  }
}
