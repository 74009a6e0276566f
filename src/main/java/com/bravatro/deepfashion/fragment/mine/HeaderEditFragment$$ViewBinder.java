/*
 * Connects HeaderEditFragment to its layout: bind finds the avatar image and loading overlay by id
 * and stores them in the fragment's fields, then routes taps on tv_edit to onViewClicked through a
 * listener that filters rapid repeated taps; unbind clears the two fields so the fragment stops
 * holding destroyed views.
 */
package com.bravatro.deepfashion.fragment.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bravatro.deepfashion.R;

public class HeaderEditFragment$$ViewBinder<T extends com.bravatro.deepfashion.fragment.mine.HeaderEditFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent, so each id here
    // must exist in the bound view.
    view = finder.findRequiredView(source, R.id.iv_head, "field 'ivHead'");
    target.ivHead = finder.castView(view, R.id.iv_head, "field 'ivHead'");
    view = finder.findRequiredView(source, R.id.loadingRl, "field 'mLoadingRl'");
    target.mLoadingRl = finder.castView(view, R.id.loadingRl, "field 'mLoadingRl'");
    view = finder.findRequiredView(source, R.id.tv_edit, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.ivHead = null;
    target.mLoadingRl = null;
  }
}
