/*
 * Binds the list and loading views of a SearchUserFragment from source through the ButterKnife
 * finder, which requires each view and casts it to the field's type. unbind nulls both fields.
 */
package com.bravatro.deepfashion.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.bravatro.deepfashion.R;

public class SearchUserFragment$$ViewBinder<T extends com.bravatro.deepfashion.fragment.SearchUserFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_list, "field 'mRvList'");
    target.mRvList = finder.castView(view, R.id.rv_list, "field 'mRvList'");
    view = finder.findRequiredView(source, R.id.tv_search_loading, "field 'mTvSearchLoading'");
    target.mTvSearchLoading = finder.castView(view, R.id.tv_search_loading, "field 'mTvSearchLoading'");
  }

  @Override
  public void unbind(T target) {
    target.mRvList = null;
    target.mTvSearchLoading = null;
  }
}
