/*
 * Wires FollowInsActivity's view fields and click handlers to a layout. bind looks up each
 * required view by id through the Finder, casts it into the matching field on the target, and
 * attaches debounced click listeners that call onBottonClicked and onBackClicked. unbind clears
 * the five fields that bind set, so the fields are usable only between the two calls.
 */
package com.bravatro.deepfashion.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bravatro.deepfashion.R;

public class FollowInsActivity$$ViewBinder<T extends FollowInsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_result, "field 'tvResult'");
    target.tvResult = finder.castView(view, R.id.tv_result, "field 'tvResult'");
    // One lookup serves both the tvAddFollow field and its click listener, so the same view gets
    // both.
    view = finder.findRequiredView(source, R.id.tv_add_follow, "field 'tvAddFollow' and method 'onBottonClicked'");
    target.tvAddFollow = finder.castView(view, R.id.tv_add_follow, "field 'tvAddFollow'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBottonClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_add_follow, "field 'llAddFollow'");
    target.llAddFollow = finder.castView(view, R.id.ll_add_follow, "field 'llAddFollow'");
    view = finder.findRequiredView(source, R.id.rv_ins_list, "field 'rvInsList'");
    target.rvInsList = finder.castView(view, R.id.rv_ins_list, "field 'rvInsList'");
    // fl_back gets only a click listener and no field, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.fl_back, "method 'onBackClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClicked();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.tvTitle = null;
    target.tvResult = null;
    target.tvAddFollow = null;
    target.llAddFollow = null;
    target.rvInsList = null;
  }
}
