/*
 * Wires BlogDetailsActivity's annotated fields and click handlers to the views in its inflated
 * layout. bind looks up each id through the Finder and casts where the field type needs it, then
 * attaches debounced click listeners that call back into the activity; unbind clears the stored
 * fields again.
 */
package com.bravatro.deepfashion.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bravatro.deepfashion.R;

public class BlogDetailsActivity$$ViewBinder<T extends BlogDetailsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the id is absent, and the description string names the field and
    // method for that error message.
    view = finder.findRequiredView(source, R.id.ll_net_error, "field 'mNetRefresh' and method 'reLoading'");
    target.mNetRefresh = finder.castView(view, R.id.ll_net_error, "field 'mNetRefresh'");
    // The same error panel is both stored and clickable, so a tap retries both requests through
    // reLoading.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reLoading();
      }
    });
    view = finder.findRequiredView(source, R.id.rv_picture, "field 'mPictureRv'");
    target.mPictureRv = finder.castView(view, R.id.rv_picture, "field 'mPictureRv'");
    view = finder.findRequiredView(source, R.id.topView, "field 'mTopView'");
    target.mTopView = view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTitleTv'");
    target.mTitleTv = finder.castView(view, R.id.tv_title, "field 'mTitleTv'");
    view = finder.findRequiredView(source, R.id.tv_empty, "field 'mTvEmpty'");
    target.mTvEmpty = finder.castView(view, R.id.tv_empty, "field 'mTvEmpty'");
    // fl_back and fl_more_black bind only methods, not fields, so unbind has nothing to clear for
    // them.
    view = finder.findRequiredView(source, R.id.fl_back, "method 'blackBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.blackBack();
      }
    });
    view = finder.findRequiredView(source, R.id.fl_more_black, "method 'blackMore'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.blackMore();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the five fields are nulled; click listeners stay attached.
    target.mNetRefresh = null;
    target.mPictureRv = null;
    target.mTopView = null;
    target.mTitleTv = null;
    target.mTvEmpty = null;
  }
}
