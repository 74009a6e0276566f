/*
 * Binds HomeActivity's drawer, drawer panel, mask and four tab views by id, and wires their clicks
 * to the activity. bind must run before the fields are used. Each findRequiredView throws with the
 * quoted field description if the id is missing from the layout. unbind clears the fields
 * afterwards but leaves the click listeners on the views.
 */
package com.bravatro.deepfashion.ui;

import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bravatro.deepfashion.R;

public class HomeActivity$$ViewBinder<T extends HomeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.dl_home, "field 'mDrawerLayout'");
    target.mDrawerLayout = finder.castView(view, R.id.dl_home, "field 'mDrawerLayout'");
    view = finder.findRequiredView(source, R.id.ll_draw, "field 'mDrawLl'");
    target.mDrawLl = finder.castView(view, R.id.ll_draw, "field 'mDrawLl'");
    // The mask is kept as a plain View, so it needs no cast.
    view = finder.findRequiredView(source, R.id.view_mask, "field 'mMaskView' and method 'onMaskClicked'");
    target.mMaskView = view;
    // Debouncing listeners ignore clicks that follow the first too quickly, so a fast double tap
    // runs onMaskClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMaskClicked();
      }
    });
    // One listener serves all four tabs and passes the clicked view, so onTabClicked tells the
    // tabs apart by that view.
    DebouncingOnClickListener tabListener = new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTabClicked(p0);
      }
    };
    view = finder.findRequiredView(source, R.id.tv_tab_home, "field 'mHomeTv' and method 'onTabClicked'");
    target.mHomeTv = finder.castView(view, R.id.tv_tab_home, "field 'mHomeTv'");
    view.setOnClickListener(tabListener);
    view = finder.findRequiredView(source, R.id.tv_tab_picture, "field 'mPictureTv' and method 'onTabClicked'");
    target.mPictureTv = finder.castView(view, R.id.tv_tab_picture, "field 'mPictureTv'");
    view.setOnClickListener(tabListener);
    view = finder.findRequiredView(source, R.id.tv_tab_subscri, "field 'mSubscriTv' and method 'onTabClicked'");
    target.mSubscriTv = finder.castView(view, R.id.tv_tab_subscri, "field 'mSubscriTv'");
    view.setOnClickListener(tabListener);
    view = finder.findRequiredView(source, R.id.tv_tab_mine, "field 'mMineTv' and method 'onTabClicked'");
    target.mMineTv = finder.castView(view, R.id.tv_tab_mine, "field 'mMineTv'");
    view.setOnClickListener(tabListener);
  }

  @Override
  public void unbind(T target) {
    target.mDrawerLayout = null;
    target.mDrawLl = null;
    target.mMaskView = null;
    target.mHomeTv = null;
    target.mPictureTv = null;
    target.mSubscriTv = null;
    target.mMineTv = null;
  }
}
