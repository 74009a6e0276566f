/*
 * Binds the search screen's views to its fields. Each id is looked up in the source with
 * findRequiredView, cast to the field's type with castView, and assigned onto the target. The
 * close and clear views also get click listeners that forward to target.onViewClicked, where the
 * view id picks the action. bind must run before any field is read, and unbind only clears the
 * field references once the screen no longer uses them.
 */
package com.bravatro.deepfashion.ui;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bravatro.deepfashion.R;
import com.bravatro.widget.RhEditText;
import com.bravatro.widget.TagFlowLayout;

public class MineSearchActivity$$ViewBinder<T extends com.bravatro.deepfashion.ui.MineSearchActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The quoted text in each call only names the field or method in the error raised when an id is
   * missing or its view has the wrong type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_history_title, "field 'tvHistoryTitle'");
    target.tvHistoryTitle = finder.castView(view, R.id.tv_history_title, "field 'tvHistoryTitle'");
    view = finder.findRequiredView(source, R.id.et_search, "field 'etSearch'");
    target.etSearch = finder.castView(view, R.id.et_search, "field 'etSearch'");
    view = finder.findRequiredView(source, R.id.cl_search, "field 'mClSearch'");
    target.mClSearch = finder.castView(view, R.id.cl_search, "field 'mClSearch'");
    view = finder.findRequiredView(source, R.id.tv_close, "field 'mTvClose' and method 'onViewClicked'");
    target.mTvClose = finder.castView(view, R.id.tv_close, "field 'mTvClose'");
    // ButterKnife's debouncing listener drops a click that arrives while another is still being
    // handled, so a quick double tap runs onViewClicked once.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.onViewClicked(v);
        }
      });
    view = finder.findRequiredView(source, R.id.sl_search, "field 'mSlSearch'");
    target.mSlSearch = finder.castView(view, R.id.sl_search, "field 'mSlSearch'");
    view = finder.findRequiredView(source, R.id.fl_tag, "field 'mFlHistoryTag'");
    target.mFlHistoryTag = finder.castView(view, R.id.fl_tag, "field 'mFlHistoryTag'");
    view = finder.findRequiredView(source, R.id.tv_clear, "field 'tvClear' and method 'onViewClicked'");
    target.tvClear = finder.castView(view, R.id.tv_clear, "field 'tvClear'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.onViewClicked(v);
        }
      });
  }

  /**
   * Listeners set in bind stay on the views; only the seven field references are cleared here.
   */
  @Override public void unbind(T target) {
    target.tvHistoryTitle = null;
    target.etSearch = null;
    target.mClSearch = null;
    target.mTvClose = null;
    target.mSlSearch = null;
    target.mFlHistoryTag = null;
    target.tvClear = null;
  }
}
