/*
 * Wires FindPictureActivity's seven annotated view fields to the views with matching ids in the
 * given source, and forwards clicks on the search field and the close view to the activity's
 * onViewClicked. bind must run before the activity reads any of those fields. unbind sets the
 * seven fields back to null and leaves the click listeners on the views.
 */
package com.bravatro.deepfashion.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bravatro.deepfashion.R;
import com.bravatro.widget.FlowLayout;
import com.bravatro.widget.LinearGradientTextView;
import com.bravatro.widget.RhEditText;

public class FindPictureActivity$$ViewBinder<T extends FindPictureActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_history_title, "field 'tvHistoryTitle'");
    target.tvHistoryTitle = finder.castView(view, R.id.tv_history_title, "field 'tvHistoryTitle'");
    // findRequiredView fails when the id is absent, and its message uses this description, which
    // names both the field and the click method that need the view.
    view = finder.findRequiredView(source, R.id.et_search, "field 'etSearch' and method 'onViewClicked'");
    target.etSearch = finder.castView(view, R.id.et_search, "field 'etSearch'");
    // The debouncing listener ignores rapid repeat clicks and passes the clicked view on, and
    // onViewClicked switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_search_loading, "field 'tvSearchLoading'");
    target.tvSearchLoading = finder.castView(view, R.id.tv_search_loading, "field 'tvSearchLoading'");
    view = finder.findRequiredView(source, R.id.tv_search_empty, "field 'tvSearchEmpty'");
    target.tvSearchEmpty = finder.castView(view, R.id.tv_search_empty, "field 'tvSearchEmpty'");
    view = finder.findRequiredView(source, R.id.rv_search_result, "field 'rvSearchResult'");
    target.rvSearchResult = finder.castView(view, R.id.rv_search_result, "field 'rvSearchResult'");
    view = finder.findRequiredView(source, R.id.fl_tag, "field 'flTag'");
    target.flTag = finder.castView(view, R.id.fl_tag, "field 'flTag'");
    view = finder.findRequiredView(source, R.id.tv_clear, "field 'tvClear'");
    target.tvClear = finder.castView(view, R.id.tv_clear, "field 'tvClear'");
    // The close view is only looked up to attach a click listener, so it has no field and unbind
    // has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.tv_close, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.tvHistoryTitle = null;
    target.etSearch = null;
    target.tvSearchLoading = null;
    target.tvSearchEmpty = null;
    target.rvSearchResult = null;
    target.flTag = null;
    target.tvClear = null;
  }
}
