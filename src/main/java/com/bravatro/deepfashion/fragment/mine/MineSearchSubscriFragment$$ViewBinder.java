/*
 * Binds the view with id recyclerview in the source into the target's mRecyclerView field, casting
 * it to the field's type. unbind sets that field back to null so the fragment no longer holds the
 * view.
 */
package com.bravatro.deepfashion.fragment.mine;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.bravatro.deepfashion.R;

public class MineSearchSubscriFragment$$ViewBinder<T extends MineSearchSubscriFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerview, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recyclerview, "field 'mRecyclerView'");
  }

  @Override public void unbind(T target) {
    target.mRecyclerView = null;
  }
}
