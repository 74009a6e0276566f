/*
 * Connects the activity's annotated fields and click handlers to views in its layout. bind looks
 * up each view by resource id, casts it to the field's type and stores it on the target, then
 * attaches debounced click listeners that call the target's handler methods. unbind later clears
 * the six field references so the target stops holding those views.
 */
package com.bravatro.deepfashion.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bravatro.deepfashion.R;

public class PictureScreenResultActivity$$ViewBinder<T extends com.bravatro.deepfashion.ui.PictureScreenResultActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails on a missing id instead of returning null, and the quoted text names
    // the field in that failure. Each lookup here therefore assumes the layout contains its view.
    view = finder.findRequiredView(source, R.id.tv_parent_tag, "field 'mTvParentTag'");
    target.mTvParentTag = finder.castView(view, R.id.tv_parent_tag, "field 'mTvParentTag'");
    view = finder.findRequiredView(source, R.id.tl_find_picture, "field 'mTlFindPicture'");
    target.mTlFindPicture = finder.castView(view, R.id.tl_find_picture, "field 'mTlFindPicture'");
    view = finder.findRequiredView(source, R.id.vp_home, "field 'mVpHome'");
    target.mVpHome = finder.castView(view, R.id.vp_home, "field 'mVpHome'");
    view = finder.findRequiredView(source, R.id.rv_tags, "field 'mRvTags'");
    target.mRvTags = finder.castView(view, R.id.rv_tags, "field 'mRvTags'");
    view = finder.findRequiredView(source, R.id.tv_parent_icon, "field 'mTvParentIcon'");
    target.mTvParentIcon = finder.castView(view, R.id.tv_parent_icon, "field 'mTvParentIcon'");
    view = finder.findRequiredView(source, R.id.group, "field 'mGroup'");
    target.mGroup = finder.castView(view, R.id.group, "field 'mGroup'");
    view = finder.findRequiredView(source, R.id.fl_back, "method 'onMFlBackClicked'");
    // DebouncingOnClickListener ignores clicks that arrive before the previous one has been
    // handled, so rapid repeated taps run the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMFlBackClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.view_bg, "method 'onBgClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBgClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.cl_first_tag, "method 'onMTvParentTagClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMTvParentTagClicked();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are reset; the click listeners set in bind stay attached to their views.
    target.mTvParentTag = null;
    target.mTlFindPicture = null;
    target.mVpHome = null;
    target.mRvTags = null;
    target.mTvParentIcon = null;
    target.mGroup = null;
  }
}
