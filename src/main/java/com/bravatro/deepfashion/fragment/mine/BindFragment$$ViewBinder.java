/*
 * ButterKnife binder for BindFragment. It assigns the phone TextView on bind and clears it on
 * unbind.
 */
package com.bravatro.deepfashion.fragment.mine;

import android.view.View;

import butterknife.ButterKnife;

import com.bravatro.deepfashion.R;

public class BindFragment$$ViewBinder<T extends BindFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Fails with the quoted description if the layout has no tv_phone.
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'mPhoneTv'");
    target.mPhoneTv = finder.castView(view, R.id.tv_phone, "field 'mPhoneTv'");
  }

  @Override
  public void unbind(T target) {
    target.mPhoneTv = null;
  }
}
