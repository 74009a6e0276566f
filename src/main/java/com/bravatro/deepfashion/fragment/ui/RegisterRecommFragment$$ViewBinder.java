/*
 * Binds the recycler view field and sends taps on the enter button to onEnter. The enter button
 * has a listener but no field, so unbind only clears recyclerview.
 */
package com.bravatro.deepfashion.fragment.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bravatro.deepfashion.R;

public class RegisterRecommFragment$$ViewBinder<T extends RegisterRecommFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_register, "field 'recyclerview'");
    target.recyclerview = finder.castView(view, R.id.rv_register, "field 'recyclerview'");
    view = finder.findRequiredView(source, R.id.tv_enter, "method 'onEnter'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEnter();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.recyclerview = null;
  }
}
