/*
 * Connects an OrderPicDetailsFragment to its inflated layout. bind looks up each required view by
 * id, casts it into the matching field of the target, and attaches click listeners that forward to
 * the fragment's handlers. unbind clears those fields again. bind must run once the layout exists
 * and before any of the fields are read.
 */
package com.bravatro.deepfashion.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bravatro.deepfashion.R;

public class OrderPicDetailsFragment$$ViewBinder<T extends OrderPicDetailsFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the id is absent, so every id listed
    // here must exist in the layout passed as source.
    view = finder.findRequiredView(source, R.id.tv_unomnibus, "field 'tvUnomnibus' and method 'onViewClicked'");
    target.tvUnomnibus = finder.castView(view, R.id.tv_unomnibus, "field 'tvUnomnibus'");
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a fast double tap on a toggle
    // reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_omnibus, "field 'tvOmnibus' and method 'onViewClicked'");
    target.tvOmnibus = finder.castView(view, R.id.tv_omnibus, "field 'tvOmnibus'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_detail, "field 'ivDetail'");
    target.ivDetail = finder.castView(view, R.id.iv_detail, "field 'ivDetail'");
    view = finder.findRequiredView(source, R.id.iv_eye, "field 'ivEye'");
    target.ivEye = finder.castView(view, R.id.iv_eye, "field 'ivEye'");
    view = finder.findRequiredView(source, R.id.tv_eye_count, "field 'tvEyeCount'");
    target.tvEyeCount = finder.castView(view, R.id.tv_eye_count, "field 'tvEyeCount'");
    view = finder.findRequiredView(source, R.id.iv_omnibus, "field 'ivOmnibus'");
    target.ivOmnibus = finder.castView(view, R.id.iv_omnibus, "field 'ivOmnibus'");
    view = finder.findRequiredView(source, R.id.tv_omnibus_count, "field 'tvOmnibusCount'");
    target.tvOmnibusCount = finder.castView(view, R.id.tv_omnibus_count, "field 'tvOmnibusCount'");
    view = finder.findRequiredView(source, R.id.tv_date, "field 'tvDate'");
    target.tvDate = finder.castView(view, R.id.tv_date, "field 'tvDate'");
    view = finder.findRequiredView(source, R.id.tv_des, "field 'tvDes'");
    target.tvDes = finder.castView(view, R.id.tv_des, "field 'tvDes'");
    view = finder.findRequiredView(source, R.id.fl_info, "field 'flInfo'");
    target.flInfo = finder.castView(view, R.id.fl_info, "field 'flInfo'");
    // The back view carries two bindings, so one click runs actBack and then onViewClicked, in
    // that order.
    view = finder.findRequiredView(source, R.id.view_back, "method 'actBack' and method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actBack();
        target.onViewClicked(p0);
      }
    });
    // view_report gets only a listener; no field keeps a reference to it.
    view = finder.findRequiredView(source, R.id.view_report, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the ten fields are cleared; the listeners set in bind stay on their views and still
    // reference the target.
    target.tvUnomnibus = null;
    target.tvOmnibus = null;
    target.ivDetail = null;
    target.ivEye = null;
    target.tvEyeCount = null;
    target.ivOmnibus = null;
    target.tvOmnibusCount = null;
    target.tvDate = null;
    target.tvDes = null;
    target.flInfo = null;
  }
}
