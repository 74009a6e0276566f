/*
 * Binds a BlogActivity to its layout. bind stores the sliding tab layout and the view pager, both
 * found by id, in the target's fields. It gives the back view and the select view debouncing click
 * listeners that call actBack and tvChoose. unbind nulls the two fields only.
 */
package com.bravatro.deepfashion.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bravatro.deepfashion.R;

public class BlogActivity$$ViewBinder<T extends BlogActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tl_blog, "field 'mBlogTl'");
    target.mBlogTl = finder.castView(view, R.id.tl_blog, "field 'mBlogTl'");
    view = finder.findRequiredView(source, R.id.vp_blog, "field 'mBlogVp'");
    target.mBlogVp = finder.castView(view, R.id.vp_blog, "field 'mBlogVp'");
    view = finder.findRequiredView(source, R.id.fl_back, "method 'actBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actBack();
      }
    });
    // The select view is only given a click handler, with no field assigned to it.
    view = finder.findRequiredView(source, R.id.tv_select, "method 'tvChoose'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tvChoose();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mBlogTl = null;
    target.mBlogVp = null;
  }
}
