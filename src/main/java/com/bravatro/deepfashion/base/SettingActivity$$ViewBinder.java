/*
 * Connects a SettingActivity to its views the same way FragmentActivity's binder does. It fills
 * mTitleTv and mBottomView and sends clicks on fl_back, debounced, to backFun. unbind nulls the
 * two fields and leaves the click listener in place.
 */
package com.bravatro.deepfashion.base;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bravatro.deepfashion.R;

public class SettingActivity$$ViewBinder<T extends com.bravatro.deepfashion.base.SettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTitleTv'");
    target.mTitleTv = finder.castView(view, R.id.tv_title, "field 'mTitleTv'");
    view = finder.findRequiredView(source, R.id.bottom_view, "field 'mBottomView'");
    target.mBottomView = view;
    // A missing fl_back makes findRequiredView throw, so binding fails before any listener is set.
    view = finder.findRequiredView(source, R.id.fl_back, "method 'backFun'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.backFun();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mTitleTv = null;
    target.mBottomView = null;
  }
}
