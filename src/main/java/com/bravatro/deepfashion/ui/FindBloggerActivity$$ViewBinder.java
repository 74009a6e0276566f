/*
 * Connects FindBloggerActivity to its inflated layout. bind looks up each required view by id in
 * source and casts it into the matching field on target. It also attaches debounced click
 * listeners to the search box, the close icon and the reset area, and each of these listeners
 * forwards to target.onViewClicked. unbind undoes only the field half by setting each bound field
 * to null. bind must run before the activity touches any of these fields.
 */
package com.bravatro.deepfashion.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bravatro.deepfashion.R;

public class FindBloggerActivity$$ViewBinder<T extends FindBloggerActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error that quotes the description string when the id is not
    // found, so every id here must exist in the layout the activity inflates.
    view = finder.findRequiredView(source, R.id.iv_reset, "field 'ivReset'");
    target.ivReset = finder.castView(view, R.id.iv_reset, "field 'ivReset'");
    view = finder.findRequiredView(source, R.id.rv_find_blogger, "field 'rvRecommendBlogger'");
    target.rvRecommendBlogger = finder.castView(view, R.id.rv_find_blogger, "field 'rvRecommendBlogger'");
    view = finder.findRequiredView(source, R.id.ll_blogger_list, "field 'llBloggerList'");
    target.llBloggerList = finder.castView(view, R.id.ll_blogger_list, "field 'llBloggerList'");
    view = finder.findRequiredView(source, R.id.rv_search_history, "field 'rvSearchHistory'");
    target.rvSearchHistory = finder.castView(view, R.id.rv_search_history, "field 'rvSearchHistory'");
    // et_search is both a bound field and a click target, so the same view is cast into etSearch
    // and then given a listener.
    view = finder.findRequiredView(source, R.id.et_search, "field 'etSearch' and method 'onViewClicked'");
    target.etSearch = finder.castView(view, R.id.et_search, "field 'etSearch'");
    // DebouncingOnClickListener ignores clicks that arrive before the previous one has been reset,
    // so rapid taps reach onViewClicked once.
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
    // iv_close and re_reset get only listeners and no fields, so unbind has nothing to clear for
    // them.
    view = finder.findRequiredView(source, R.id.iv_close, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.re_reset, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared; the click listeners set in bind stay on their views.
    target.ivReset = null;
    target.rvRecommendBlogger = null;
    target.llBloggerList = null;
    target.rvSearchHistory = null;
    target.etSearch = null;
    target.tvSearchLoading = null;
    target.tvSearchEmpty = null;
    target.rvSearchResult = null;
  }
}
