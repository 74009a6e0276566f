/*
 * Wires OtherUserActivity's annotated view fields to the views of its layout, then clears them
 * again. bind looks up each id in source through the finder, casts the view to the field's type
 * and stores it on target. It then attaches a click listener to the back container that forwards
 * to onViewClicked. unbind sets the same nine fields back to null so the target no longer holds
 * the views; it leaves the listener in place.
 */
package com.bravatro.deepfashion.ui;

import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.flyco.tablayout.SlidingTabLayout;
import com.bravatro.deepfashion.R;
import com.bravatro.widget.CircleImageView;

public class OtherUserActivity$$ViewBinder<T extends com.bravatro.deepfashion.ui.OtherUserActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws with the quoted field description when the id is absent, so every id
    // bound here must exist in the layout.
    view = finder.findRequiredView(source, R.id.tl_home, "field 'mHomeTl'");
    target.mHomeTl = finder.castView(view, R.id.tl_home, "field 'mHomeTl'");
    view = finder.findRequiredView(source, R.id.vp_home, "field 'mHomeVp'");
    target.mHomeVp = finder.castView(view, R.id.vp_home, "field 'mHomeVp'");
    view = finder.findRequiredView(source, R.id.cv_m_head, "field 'mHeadCv'");
    target.mHeadCv = finder.castView(view, R.id.cv_m_head, "field 'mHeadCv'");
    view = finder.findRequiredView(source, R.id.tv_nickname, "field 'mNameTv'");
    target.mNameTv = finder.castView(view, R.id.tv_nickname, "field 'mNameTv'");
    view = finder.findRequiredView(source, R.id.tv_introduction, "field 'mTvIntro'");
    target.mTvIntro = finder.castView(view, R.id.tv_introduction, "field 'mTvIntro'");
    view = finder.findRequiredView(source, R.id.tv_city, "field 'mCityTv'");
    target.mCityTv = finder.castView(view, R.id.tv_city, "field 'mCityTv'");
    view = finder.findRequiredView(source, R.id.app_bar_layout, "field 'mAppBarLayout'");
    target.mAppBarLayout = finder.castView(view, R.id.app_bar_layout, "field 'mAppBarLayout'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    // fl_back is looked up only for its listener and is never stored on the target, which is why
    // unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.fl_back, "method 'onViewClicked'");
    // The debouncing listener ignores repeat taps that follow the first one in quick succession,
    // so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mHomeTl = null;
    target.mHomeVp = null;
    target.mHeadCv = null;
    target.mNameTv = null;
    target.mTvIntro = null;
    target.mCityTv = null;
    target.mAppBarLayout = null;
    target.mTvTitle = null;
    target.mToolbar = null;
  }
}
