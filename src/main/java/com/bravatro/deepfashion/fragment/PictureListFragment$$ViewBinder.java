/*
 * Binds and clears the three annotated view fields of PictureListFragment. bind looks up each
 * required view in the given source by its layout id and casts it into the target's field. unbind
 * sets the same fields back to null, so the fragment holds none of these views afterwards.
 */
package com.bravatro.deepfashion.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.bravatro.deepfashion.R;
import com.bravatro.widget.PullToRefresh;

public class PictureListFragment$$ViewBinder<T extends PictureListFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    target.mRefresh = finder.castView((View) finder.findRequiredView(source, R.id.hptr_view, "field 'mRefresh'"), R.id.hptr_view, "field 'mRefresh'");
    target.mLoadingRl = finder.castView((View) finder.findRequiredView(source, R.id.loadingRl, "field 'mLoadingRl'"), R.id.loadingRl, "field 'mLoadingRl'");
    target.mIvLoading = finder.castView((View) finder.findRequiredView(source, R.id.iv_loading, "field 'mIvLoading'"), R.id.iv_loading, "field 'mIvLoading'");
  }

  @Override
  public void unbind(T target) {
    target.mRefresh = null;
    target.mLoadingRl = null;
    target.mIvLoading = null;
  }
}
