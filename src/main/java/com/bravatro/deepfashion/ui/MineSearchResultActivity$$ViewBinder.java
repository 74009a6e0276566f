/*
 * Binds the result screen's views to its fields and routes clicks on the search field, the clear
 * icon and the back area to target.onViewClicked. Each view is found by id in the source, failing
 * with the quoted description when missing, and is then cast to its field's type. The back area
 * gets only a click listener and no field, so unbind has nothing of it to clear.
 */
package com.bravatro.deepfashion.ui;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.flyco.tablayout.SlidingTabLayout;
import com.bravatro.deepfashion.R;

public class MineSearchResultActivity$$ViewBinder<T extends com.bravatro.deepfashion.ui.MineSearchResultActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_search, "field 'mEtSearch' and method 'onViewClicked'");
    target.mEtSearch = finder.castView(view, R.id.et_search, "field 'mEtSearch'");
    // The debouncing listener drops a second click that comes while one is still being handled, so
    // onViewClicked runs once per quick double tap.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.onViewClicked(v);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_clear, "field 'mIvClear' and method 'onViewClicked'");
    target.mIvClear = finder.castView(view, R.id.iv_clear, "field 'mIvClear'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.onViewClicked(v);
        }
      });
    view = finder.findRequiredView(source, R.id.tl_search, "field 'mTlSearch'");
    target.mTlSearch = finder.castView(view, R.id.tl_search, "field 'mTlSearch'");
    view = finder.findRequiredView(source, R.id.vp_notifi, "field 'mVpNotifi'");
    target.mVpNotifi = finder.castView(view, R.id.vp_notifi, "field 'mVpNotifi'");
    view = finder.findRequiredView(source, R.id.fl_back, "method 'onViewClicked'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.onViewClicked(v);
        }
      });
  }

  /**
   * Only field references are cleared; the click listeners stay on the views.
   */
  @Override public void unbind(T target) {
    target.mEtSearch = null;
    target.mIvClear = null;
    target.mTlSearch = null;
    target.mVpNotifi = null;
  }
}
