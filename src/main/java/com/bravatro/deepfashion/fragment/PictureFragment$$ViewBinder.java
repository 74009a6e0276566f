/*
 * Looks up the tab strip and the pager in the source through the Finder, failing when either id is
 * missing, casts them to their field types on the fragment, and has unbind clear both so the
 * fragment drops its views.
 */
package com.bravatro.deepfashion.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.flyco.tablayout.SlidingTabLayout;
import com.bravatro.deepfashion.R;

public class PictureFragment$$ViewBinder<T extends PictureFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.st_picture_top, "field 'mTopStL'");
    target.mTopStL = finder.castView(view, R.id.st_picture_top, "field 'mTopStL'");
    view = finder.findRequiredView(source, R.id.vp_picture_bottom, "field 'mBottomVp'");
    target.mBottomVp = finder.castView(view, R.id.vp_picture_bottom, "field 'mBottomVp'");
  }

  @Override
  public void unbind(T target) {
    target.mTopStL = null;
    target.mBottomVp = null;
  }
}
