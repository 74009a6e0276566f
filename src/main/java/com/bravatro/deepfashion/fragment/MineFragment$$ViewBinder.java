/*
 * Connects MineFragment's layout views to its fields and click handler. bind finds each view by id
 * in source and checks its type before storing it in the matching field. It gives five views a
 * debounced listener that sends every click to onViewClicked, which branches on the view id.
 * unbind nulls the eleven fields so the fragment no longer holds its views; MineFragment reaches
 * it through ButterKnife.unbind in onDestroyView.
 */
package com.bravatro.deepfashion.fragment;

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

public class MineFragment$$ViewBinder<T extends MineFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tl_home, "field 'mHomeTl'");
    target.mHomeTl = finder.castView(view, R.id.tl_home, "field 'mHomeTl'");
    view = finder.findRequiredView(source, R.id.vp_home, "field 'mHomeVp'");
    target.mHomeVp = finder.castView(view, R.id.vp_home, "field 'mHomeVp'");
    // The head image is both stored in a field and made clickable, so one lookup serves both uses.
    view = finder.findRequiredView(source, R.id.cv_m_head, "field 'mHeadCv' and method 'onViewClicked'");
    target.mHeadCv = finder.castView(view, R.id.cv_m_head, "field 'mHeadCv'");
    // DebouncingOnClickListener drops a click that arrives while an earlier debounced click is
    // still being handled, so a fast double tap opens only one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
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
    view = finder.findRequiredView(source, R.id.tv_invite_count, "field 'mTvInviteCount'");
    target.mTvInviteCount = finder.castView(view, R.id.tv_invite_count, "field 'mTvInviteCount'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.view_tip, "field 'viewTip'");
    target.viewTip = view;
    // These four views only get a click listener and are not stored in a field, so unbind has
    // nothing to clear for them.
    view = finder.findRequiredView(source, R.id.fl_setting, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.fl_notifi, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_invite, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_edit, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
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
    target.mTvInviteCount = null;
    target.mToolbar = null;
    target.viewTip = null;
  }
}
