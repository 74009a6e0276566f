/*
 * Connects a ShowDetailsActivity's views to its fields and click handlers. bind looks up each
 * required view by id in the source, casts it into the matching field, and for clickable views
 * installs a listener that forwards to the activity's method. unbind clears the eight view fields
 * that bind filled.
 */
package com.bravatro.deepfashion.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bravatro.deepfashion.R;

public class ShowDetailsActivity$$ViewBinder<T extends ShowDetailsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the source. The description string names
    // the field and method so that failure message points at them.
    view = finder.findRequiredView(source, R.id.tv_unomnibus, "field 'tvUnomnibus' and method 'onViewClicked'");
    target.tvUnomnibus = finder.castView(view, R.id.tv_unomnibus, "field 'tvUnomnibus'");
    // The debouncing listener drops taps that follow too quickly after one already handled.
    // tv_unomnibus and tv_omnibus share onViewClicked, and the activity tells them apart by view
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_omnibus, "field 'tvOmnibus' and method 'onViewClicked'");
    target.tvOmnibus = finder.castView(view, R.id.tv_omnibus, "field 'tvOmnibus'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.pv_details, "field 'mDetailsPv'");
    target.mDetailsPv = finder.castView(view, R.id.pv_details, "field 'mDetailsPv'");
    view = finder.findRequiredView(source, R.id.tv_s_head, "field 'mHeadTv'");
    target.mHeadTv = finder.castView(view, R.id.tv_s_head, "field 'mHeadTv'");
    view = finder.findRequiredView(source, R.id.tv_blog, "field 'mBlogTv'");
    target.mBlogTv = finder.castView(view, R.id.tv_blog, "field 'mBlogTv'");
    view = finder.findRequiredView(source, R.id.tv_blog_time, "field 'mBlogTimeTv'");
    target.mBlogTimeTv = finder.castView(view, R.id.tv_blog_time, "field 'mBlogTimeTv'");
    view = finder.findRequiredView(source, R.id.rl_s_blog, "field 'mBlogRl'");
    target.mBlogRl = finder.castView(view, R.id.rl_s_blog, "field 'mBlogRl'");
    view = finder.findRequiredView(source, R.id.ll_net_error, "field 'mNetRefresh' and method 'reLoading'");
    target.mNetRefresh = finder.castView(view, R.id.ll_net_error, "field 'mNetRefresh'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.reLoading();
      }
    });
    // fl_back and fl_report get only a listener and no field, so unbind has nothing to clear for
    // them.
    view = finder.findRequiredView(source, R.id.fl_back, "method 'actBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.actBack();
      }
    });
    view = finder.findRequiredView(source, R.id.fl_report, "method 'clickReport'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickReport();
      }
    });
  }

  /**
   * Only field references are nulled here; the click listeners set in bind stay attached to their
   * views.
   */
  @Override public void unbind(T target) {
    target.tvUnomnibus = null;
    target.tvOmnibus = null;
    target.mDetailsPv = null;
    target.mHeadTv = null;
    target.mBlogTv = null;
    target.mBlogTimeTv = null;
    target.mBlogRl = null;
    target.mNetRefresh = null;
  }
}
