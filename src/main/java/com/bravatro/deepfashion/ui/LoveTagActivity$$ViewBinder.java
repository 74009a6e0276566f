/*
 * Binds LoveTagActivity's views after its layout is set. It finds the list, confirm, title, reset
 * and back views by id in the source, then casts and stores three of them in the target's fields.
 * Debounced click listeners forward to submitAct, resetAct and back. unbind nulls only the three
 * stored fields.
 */
package com.bravatro.deepfashion.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bravatro.deepfashion.R;

public class LoveTagActivity$$ViewBinder<T extends LoveTagActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent from the layout, so
    // every one of these ids must exist.
    view = finder.findRequiredView(source, R.id.recyclerview, "field 'mRecyclerView'");
    target.mRecyclerView = (RecyclerView) finder.castView(view, R.id.recyclerview, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.tv_sure, "field 'mSureTv' and method 'submitAct'");
    target.mSureTv = (TextView) finder.castView(view, R.id.tv_sure, "field 'mSureTv'");
    // The confirm view is both a field and a click target, so the listener goes on the view just
    // fetched, before view is reused.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submitAct();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTitleTv'");
    target.mTitleTv = (TextView) finder.castView(view, R.id.tv_title, "field 'mTitleTv'");
    // The reset and back views only get listeners; no field keeps them, so unbind has nothing to
    // clear for them.
    view = finder.findRequiredView(source, R.id.tv_reset, "method 'resetAct'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.resetAct();
      }
    });
    view = finder.findRequiredView(source, R.id.fl_back, "method 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mRecyclerView = null;
    target.mSureTv = null;
    target.mTitleTv = null;
  }
}
