/*
 * Binds the pull-to-refresh container, the title and the two sort tabs of
 * MarketBrandPicListActivity to its fields. Both tabs forward to the one onViewClicked, passing
 * the clicked view so that method can switch on its id. The back view only gets a listener that
 * calls actBack. unbind nulls the four stored fields, leaving the listeners on the views.
 */
package com.bravatro.deepfashion.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bravatro.deepfashion.R;
import com.bravatro.widget.PullToRefresh;

public class MarketBrandPicListActivity$$ViewBinder<T extends com.bravatro.deepfashion.ui.MarketBrandPicListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mPullToRefresh, "field 'mPullToRefresh'");
    target.mPullToRefresh = (PullToRefresh) finder.castView(view, R.id.mPullToRefresh, "field 'mPullToRefresh'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_recent, "field 'tvRecent' and method 'onViewClicked'");
    target.tvRecent = (TextView) finder.castView(view, R.id.tv_recent, "field 'tvRecent'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view itself is passed on, so onViewClicked can tell the recent tab from the
        // look tab.
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_look, "field 'tvLook' and method 'onViewClicked'");
    target.tvLook = (TextView) finder.castView(view, R.id.tv_look, "field 'tvLook'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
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
    target.mPullToRefresh = null;
    target.tvTitle = null;
    target.tvRecent = null;
    target.tvLook = null;
  }
}
