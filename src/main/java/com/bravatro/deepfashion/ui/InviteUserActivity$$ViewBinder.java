/*
 * Binds the invite screen's views by id into the fields of an InviteUserActivity and wires its
 * click handlers. bind looks up each required view in the given source and casts it to the field's
 * type. The search box, close button and clear icon each get a debounced listener that calls the
 * target's onViewClicked. unbind later nulls the seven view fields again.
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

public class InviteUserActivity$$ViewBinder<T extends InviteUserActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted field or method if the id is missing
    // from the source, so a layout without any of these ids cannot be bound.
    view = finder.findRequiredView(source, R.id.tv_bg, "field 'tvBg'");
    target.tvBg = finder.castView(view, R.id.tv_bg, "field 'tvBg'");
    view = finder.findRequiredView(source, R.id.rv_search_history, "field 'rvSearchHistory'");
    target.rvSearchHistory = finder.castView(view, R.id.rv_search_history, "field 'rvSearchHistory'");
    view = finder.findRequiredView(source, R.id.rl_search_history, "field 'mRelativeLayout'");
    target.mRelativeLayout = finder.castView(view, R.id.rl_search_history, "field 'mRelativeLayout'");
    // The same search box view is both stored in a field and given a click listener, which is why
    // its description names the field and the method.
    view = finder.findRequiredView(source, R.id.et_search, "field 'etSearch' and method 'onViewClicked'");
    target.etSearch = finder.castView(view, R.id.et_search, "field 'etSearch'");
    // DebouncingOnClickListener passes only the first of several rapid clicks to doClick, so
    // onViewClicked is not run twice for one tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_search_loading, "field 'tvSearchLoading'");
    target.tvSearchLoading = finder.castView(view, R.id.tv_search_loading, "field 'tvSearchLoading'");
    view = finder.findRequiredView(source, R.id.tv_search_empty, "field 'tvSearchEmpty'");
    target.tvSearchEmpty = finder.castView(view, R.id.tv_search_empty, "field 'tvSearchEmpty'");
    view = finder.findRequiredView(source, R.id.rv_search_result, "field 'rvSearchResult'");
    target.rvSearchResult = finder.castView(view, R.id.rv_search_result, "field 'rvSearchResult'");
    // The close button and clear icon are not kept in fields; they exist only as click sources
    // that route to onViewClicked.
    view = finder.findRequiredView(source, R.id.tv_close, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_clear, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Only field references are cleared here; the click listeners set in bind stay on their views.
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
