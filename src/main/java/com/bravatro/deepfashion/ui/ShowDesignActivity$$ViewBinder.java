/*
 * Binds ShowDesignActivity's two lists and its back button to the layout. bind looks up rv_bottom
 * and rv_top by id into mBottomRv and mTopRv, and forwards debounced clicks on fl_back to actBack.
 * unbind nulls both list fields and leaves the click listener in place.
 */
package com.bravatro.deepfashion.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bravatro.deepfashion.R;
import com.bravatro.widget.RhVRecyclerView;

public class ShowDesignActivity$$ViewBinder<T extends ShowDesignActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id makes findRequiredView fail, naming the quoted field.
    view = finder.findRequiredView(source, R.id.rv_bottom, "field 'mBottomRv'");
    target.mBottomRv = finder.castView(view, R.id.rv_bottom, "field 'mBottomRv'");
    view = finder.findRequiredView(source, R.id.rv_top, "field 'mTopRv'");
    target.mTopRv = finder.castView(view, R.id.rv_top, "field 'mTopRv'");
    view = finder.findRequiredView(source, R.id.fl_back, "method 'actBack'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actBack();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mBottomRv = null;
    target.mTopRv = null;
  }
}
