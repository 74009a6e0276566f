/*
 * Connects LiveFragment's mLiveEt field to the et_nickName view found in the given source, casting
 * it to RhEditText, and clears the field again on unbind so the fragment stops holding the view.
 */
package com.bravatro.deepfashion.fragment.mine;

import android.view.View;

import butterknife.ButterKnife;

import com.bravatro.deepfashion.R;
import com.bravatro.widget.RhEditText;

public class LiveFragment$$ViewBinder<T extends com.bravatro.deepfashion.fragment.mine.LiveFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_nickName, "field 'mLiveEt'");
    target.mLiveEt = (RhEditText) finder.castView(view, R.id.et_nickName, "field 'mLiveEt'");
  }

  @Override
  public void unbind(T target) {
    target.mLiveEt = null;
  }
}
