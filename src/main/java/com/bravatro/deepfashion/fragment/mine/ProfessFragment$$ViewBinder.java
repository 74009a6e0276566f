/*
 * Binds ProfessFragment's list and its confirm text view. bind finds each required view by id and
 * casts it into its field, and unbind sets both fields back to null.
 */
package com.bravatro.deepfashion.fragment.mine;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bravatro.deepfashion.R;

public class ProfessFragment$$ViewBinder<T extends ProfessFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerview, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recyclerview, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.tv_sure, "field 'mSureTv'");
    target.mSureTv = finder.castView(view, R.id.tv_sure, "field 'mSureTv'");
  }

  @Override
  public void unbind(T target) {
    target.mRecyclerView = null;
    target.mSureTv = null;
  }
}
