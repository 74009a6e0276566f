/*
 * Connects OmnibusDetailActivity's bound fields and toolbar clicks to the inflated layout. bind
 * looks up each view by id, stores three of them in the target's fields, and gives the share, more
 * and back views one debounced listener each, all of which forward to onViewClicked. unbind clears
 * the three fields.
 */
package com.bravatro.deepfashion.ui;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bravatro.deepfashion.R;
import com.bravatro.widget.PullToRefresh;

public class OmnibusDetailActivity$$ViewBinder<T extends com.bravatro.deepfashion.ui.OmnibusDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent from source, so every id bound here must exist
    // in the activity's layout.
    view = finder.findRequiredView(source, R.id.rv_omnibus, "field 'mPullTorefresh'");
    target.mPullTorefresh = finder.castView(view, R.id.rv_omnibus, "field 'mPullTorefresh'");
    view = finder.findRequiredView(source, R.id.fl_share, "field 'mFlShare' and method 'onViewClicked'");
    target.mFlShare = finder.castView(view, R.id.fl_share, "field 'mFlShare'");
    // A debouncing listener drops rapid repeat taps, so one tap cannot open two share dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.fl_more, "field 'mFlMore' and method 'onViewClicked'");
    target.mFlMore = finder.castView(view, R.id.fl_more, "field 'mFlMore'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Back has no field; it is looked up only to attach the listener, so unbind has nothing to
    // clear for it.
    view = finder.findRequiredView(source, R.id.fl_back, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mPullTorefresh = null;
    target.mFlShare = null;
    target.mFlMore = null;
  }
}
