/*
 * Binds the five SearchPictureFragment views from source into its fields through the ButterKnife
 * finder. The finder requires each view to exist and casts it to the field's type. unbind sets the
 * same five fields back to null.
 */
package com.bravatro.deepfashion.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.bravatro.deepfashion.R;

public class SearchPictureFragment$$ViewBinder<T extends com.bravatro.deepfashion.fragment.SearchPictureFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_list, "field 'mRvList'");
    target.mRvList = finder.castView(view, R.id.rv_list, "field 'mRvList'");
    view = finder.findRequiredView(source, R.id.ll_header, "field 'mHearder'");
    // The header field is a plain View, so it is stored without a cast.
    target.mHearder = view;
    view = finder.findRequiredView(source, R.id.tv_defalut, "field 'mTvDefalut'");
    target.mTvDefalut = finder.castView(view, R.id.tv_defalut, "field 'mTvDefalut'");
    view = finder.findRequiredView(source, R.id.tv_new, "field 'mTvNew'");
    target.mTvNew = finder.castView(view, R.id.tv_new, "field 'mTvNew'");
    view = finder.findRequiredView(source, R.id.tv_search_loading, "field 'mTvSearchLoading'");
    target.mTvSearchLoading = finder.castView(view, R.id.tv_search_loading, "field 'mTvSearchLoading'");
  }

  @Override
  public void unbind(T target) {
    target.mRvList = null;
    target.mHearder = null;
    target.mTvDefalut = null;
    target.mTvNew = null;
    target.mTvSearchLoading = null;
  }
}
