/*
 * Connects the views of the find-user layout to the activity's fields and its click handler. bind
 * looks up each view by id, casts it to the field's type and stores it on the target. Three views
 * (the search field, the close icon and the clear icon) route their clicks to onViewClicked.
 * unbind clears the stored references and is meant to follow bind on the same target.
 */
package com.bravatro.deepfashion.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bravatro.deepfashion.R;
import com.bravatro.widget.LinearGradientTextView;
import com.bravatro.widget.RhEditText;

public class FindUserActivity$$ViewBinder<T extends FindUserActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each required lookup fails with an error naming the quoted field when the id is missing from
   * source, so the layout must contain every id bound here.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_bg, "field 'tvBg'");
    target.tvBg = finder.castView(view, R.id.tv_bg, "field 'tvBg'");
    view = finder.findRequiredView(source, R.id.rv_search_history, "field 'rvSearchHistory'");
    target.rvSearchHistory = finder.castView(view, R.id.rv_search_history, "field 'rvSearchHistory'");
    view = finder.findRequiredView(source, R.id.rl_search_history, "field 'mRelativeLayout'");
    target.mRelativeLayout = finder.castView(view, R.id.rl_search_history, "field 'mRelativeLayout'");
    view = finder.findRequiredView(source, R.id.et_search, "field 'etSearch' and method 'onViewClicked'");
    target.etSearch = finder.castView(view, R.id.et_search, "field 'etSearch'");
    // The search field is both stored and clickable; the debouncing listener drops rapid repeat
    // taps, then forwards the view to onViewClicked, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_search_loading, "field 'tvSearchLoading'");
    target.tvSearchLoading = finder.castView(view, R.id.tv_search_loading, "field 'tvSearchLoading'");
    view = finder.findRequiredView(source, R.id.tv_search_empty, "field 'tvSearchEmpty'");
    target.tvSearchEmpty = finder.castView(view, R.id.tv_search_empty, "field 'tvSearchEmpty'");
    view = finder.findRequiredView(source, R.id.rv_search_result, "field 'rvSearchResult'");
    target.rvSearchResult = finder.castView(view, R.id.rv_search_result, "field 'rvSearchResult'");
    // The close and clear icons get only listeners and no field, so unbind has nothing to clear
    // for them.
    view = finder.findRequiredView(source, R.id.iv_close, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_clear, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Only fields are nulled; the click listeners stay attached to their views.
   */
  @Override
  public void unbind(T target) {
    target.tvBg = null;
    target.rvSearchHistory = null;
    target.mRelativeLayout = null;
    target.etSearch = null;
    target.tvSearchLoading = null;
    target.tvSearchEmpty = null;
    target.rvSearchResult = null;
  }
}
