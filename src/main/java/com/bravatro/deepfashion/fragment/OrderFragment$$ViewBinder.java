/*
 * Binds the order fragment's views into its fields and routes clicks on four of those views to its
 * single onViewClicked handler. bind looks up each id in the source through the Finder and casts
 * it to the field's type. For the clickable views it also attaches a listener that forwards the
 * clicked view, so the handler can switch on its id. unbind clears the seven view fields so the
 * fragment no longer holds views once its layout is gone.
 */
package com.bravatro.deepfashion.fragment;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bravatro.deepfashion.R;
import com.bravatro.widget.PullToRefresh;

public class OrderFragment$$ViewBinder<T extends OrderFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent from the source
    // hierarchy, so every id bound here must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.cl_list, "field 'mClList'");
    target.mClList = finder.castView(view, R.id.cl_list, "field 'mClList'");
    view = finder.findRequiredView(source, R.id.cl_share, "field 'mClShare'");
    target.mClShare = finder.castView(view, R.id.cl_share, "field 'mClShare'");
    view = finder.findRequiredView(source, R.id.tv_recent, "field 'tvRecent' and method 'onViewClicked'");
    target.tvRecent = finder.castView(view, R.id.tv_recent, "field 'tvRecent'");
    // A DebouncingOnClickListener drops rapid repeat clicks, so a double tap does not start two
    // requests through onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_look, "field 'tvLook' and method 'onViewClicked'");
    target.tvLook = finder.castView(view, R.id.tv_look, "field 'tvLook'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_choose, "field 'tvChoose' and method 'onViewClicked'");
    target.tvChoose = finder.castView(view, R.id.tv_choose, "field 'tvChoose'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_choose, "field 'ivChoose'");
    target.ivChoose = finder.castView(view, R.id.iv_choose, "field 'ivChoose'");
    view = finder.findRequiredView(source, R.id.mPullToRefresh, "field 'mPullToRefresh'");
    target.mPullToRefresh = finder.castView(view, R.id.mPullToRefresh, "field 'mPullToRefresh'");
    // The share view gets only a click listener and no field, which is why unbind has nothing to
    // clear for it.
    view = finder.findRequiredView(source, R.id.tv_share, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // unbind only nulls the fields; the listeners set in bind stay on the views themselves.
    target.mClList = null;
    target.mClShare = null;
    target.tvRecent = null;
    target.tvLook = null;
    target.tvChoose = null;
    target.ivChoose = null;
    target.mPullToRefresh = null;
  }
}
