/*
 * Finds the required et_nickName view in the given source, casts it to RhEditText and stores it in
 * NickFragment's mNickNameEt; unbind nulls the field so the fragment stops referencing the view.
 */
package com.bravatro.deepfashion.fragment.mine;

import android.view.View;

import butterknife.ButterKnife;

import com.bravatro.deepfashion.R;
import com.bravatro.widget.RhEditText;

public class NickFragment$$ViewBinder<T extends com.bravatro.deepfashion.fragment.mine.NickFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_nickName, "field 'mNickNameEt'");
    target.mNickNameEt = (RhEditText) finder.castView(view, R.id.et_nickName, "field 'mNickNameEt'");
  }

  @Override
  public void unbind(T target) {
    target.mNickNameEt = null;
  }
}
