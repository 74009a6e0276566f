/*
 * Connects AdsOmnibusListFragment's view fields to its layout through ButterKnife: bind looks up
 * each view by id in source, casts it to the field's type and stores it on target, and unbind
 * clears the same twelve fields. The theme and sort text views also get a click listener that
 * forwards to the fragment's onViewClicked, so the fragment's own switch on view id decides what a
 * tap does. bind must run after the layout exists and before any field is used; after unbind every
 * field is null.
 */
package com.bravatro.deepfashion.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bravatro.deepfashion.R;
import com.bravatro.widget.PullToRefresh;

public class AdsOmnibusListFragment$$ViewBinder<T extends AdsOmnibusListFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView treats each id as mandatory; the quoted description names the field and
    // method, so a missing view fails with a readable message instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.tv_theme, "field 'tvTheme' and method 'onViewClicked'");
    target.tvTheme = finder.castView(view, R.id.tv_theme, "field 'tvTheme'");
    // DebouncingOnClickListener drops clicks that arrive before the previous one has been handled,
    // so a quick double tap does not toggle a panel open and shut.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_defalut_sort, "field 'tvSort' and method 'onViewClicked'");
    target.tvSort = finder.castView(view, R.id.tv_defalut_sort, "field 'tvSort'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.pr_recycler, "field 'prRecycler'");
    target.prRecycler = finder.castView(view, R.id.pr_recycler, "field 'prRecycler'");
    view = finder.findRequiredView(source, R.id.view_transparent, "field 'viewTransparent'");
    // viewTransparent is typed as a plain View, so no cast is needed.
    target.viewTransparent = view;
    view = finder.findRequiredView(source, R.id.iv_theme, "field 'ivTheme'");
    target.ivTheme = finder.castView(view, R.id.iv_theme, "field 'ivTheme'");
    view = finder.findRequiredView(source, R.id.iv_default_sort, "field 'ivDefaultSort'");
    target.ivDefaultSort = finder.castView(view, R.id.iv_default_sort, "field 'ivDefaultSort'");
    view = finder.findRequiredView(source, R.id.view_cut_line, "field 'viewCutLine'");
    target.viewCutLine = view;
    view = finder.findRequiredView(source, R.id.ll, "field 'll'");
    target.ll = finder.castView(view, R.id.ll, "field 'll'");
    view = finder.findRequiredView(source, R.id.rv_theme, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.rv_theme, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.tv1, "field 'tv1'");
    target.tv1 = finder.castView(view, R.id.tv1, "field 'tv1'");
    view = finder.findRequiredView(source, R.id.tv2, "field 'tv2'");
    target.tv2 = finder.castView(view, R.id.tv2, "field 'tv2'");
    view = finder.findRequiredView(source, R.id.tv3, "field 'tv3'");
    target.tv3 = finder.castView(view, R.id.tv3, "field 'tv3'");
  }

  /**
   * Clearing every reference lets the old view hierarchy be released; the fields must not be used
   * again until bind runs.
   */
  @Override public void unbind(T target) {
    target.tvTheme = null;
    target.tvSort = null;
    target.prRecycler = null;
    target.viewTransparent = null;
    target.ivTheme = null;
    target.ivDefaultSort = null;
    target.viewCutLine = null;
    target.ll = null;
    target.recyclerView = null;
    target.tv1 = null;
    target.tv2 = null;
    target.tv3 = null;
  }
}
