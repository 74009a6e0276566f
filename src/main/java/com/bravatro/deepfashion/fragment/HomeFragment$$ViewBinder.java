/*
 * Connects a HomeFragment to its layout. bind finds the tab strip and the pager by id and stores
 * them in the target's fields, and unbind clears both. No click handlers are attached.
 */
package com.bravatro.deepfashion.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.flyco.tablayout.SlidingTabLayout;
import com.bravatro.deepfashion.R;

public class HomeFragment$$ViewBinder<T extends HomeFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tl_home, "field 'mHomeTl'");
    target.mHomeTl = finder.castView(view, R.id.tl_home, "field 'mHomeTl'");
    view = finder.findRequiredView(source, R.id.vp_home, "field 'mHomeVp'");
    target.mHomeVp = finder.castView(view, R.id.vp_home, "field 'mHomeVp'");
  }

  @Override
  public void unbind(T target) {
    target.mHomeTl = null;
    target.mHomeVp = null;
  }
}
