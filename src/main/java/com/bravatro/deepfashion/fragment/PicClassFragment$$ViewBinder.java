/*
 * Looks up the left and right category lists in the source through the Finder, failing if either
 * id is missing, casts them to RecyclerView fields on the fragment, and has unbind null both
 * fields again.
 */
package com.bravatro.deepfashion.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.bravatro.deepfashion.R;

public class PicClassFragment$$ViewBinder<T extends PicClassFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_p_left, "field 'mLeftPRv'");
    target.mLeftPRv = finder.castView(view, R.id.rv_p_left, "field 'mLeftPRv'");
    view = finder.findRequiredView(source, R.id.rv_p_right, "field 'mRightPRv'");
    target.mRightPRv = finder.castView(view, R.id.rv_p_right, "field 'mRightPRv'");
  }

  @Override
  public void unbind(T target) {
    target.mLeftPRv = null;
    target.mRightPRv = null;
  }
}
