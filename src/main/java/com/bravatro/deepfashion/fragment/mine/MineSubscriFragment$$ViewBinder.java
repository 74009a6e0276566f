/*
 * Looks up the required recyclerview view in the given source, casts it to RecyclerView and
 * assigns it to MineSubscriFragment's mRecyclerView; unbind sets the field back to null so the
 * fragment no longer references the view.
 */
package com.bravatro.deepfashion.fragment.mine;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.bravatro.deepfashion.R;

public class MineSubscriFragment$$ViewBinder<T extends com.bravatro.deepfashion.fragment.mine.MineSubscriFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerview, "field 'mRecyclerView'");
    target.mRecyclerView = (RecyclerView) finder.castView(view, R.id.recyclerview, "field 'mRecyclerView'");
  }

  @Override
  public void unbind(T target) {
    target.mRecyclerView = null;
  }
}
