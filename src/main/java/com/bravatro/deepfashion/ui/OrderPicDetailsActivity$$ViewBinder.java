/*
 * Assigns the required vp_detail view to vpDetail on bind, failing through the finder if the
 * layout lacks it, and sets the field back to null on unbind.
 */
package com.bravatro.deepfashion.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.bravatro.deepfashion.R;

public class OrderPicDetailsActivity$$ViewBinder<T extends OrderPicDetailsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.vp_detail, "field 'vpDetail'");
    target.vpDetail = finder.castView(view, R.id.vp_detail, "field 'vpDetail'");
  }

  @Override
  public void unbind(T target) {
    target.vpDetail = null;
  }
}
