/*
 * Binds and clears the two annotated view fields of SearchBlogglerFragment. bind looks up the list
 * and the loading text by id in the source and casts each into the target's field. unbind sets
 * both fields back to null.
 */
package com.bravatro.deepfashion.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.bravatro.deepfashion.R;
import com.bravatro.widget.LinearGradientTextView;

public class SearchBlogglerFragment$$ViewBinder<T extends SearchBlogglerFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    target.mRvList = finder.castView((View) finder.findRequiredView(source, R.id.rv_list, "field 'mRvList'"), R.id.rv_list, "field 'mRvList'");
    target.mTvSearchLoading = finder.castView((View) finder.findRequiredView(source, R.id.tv_search_loading, "field 'mTvSearchLoading'"), R.id.tv_search_loading, "field 'mTvSearchLoading'");
  }

  @Override
  public void unbind(T target) {
    target.mRvList = null;
    target.mTvSearchLoading = null;
  }
}
