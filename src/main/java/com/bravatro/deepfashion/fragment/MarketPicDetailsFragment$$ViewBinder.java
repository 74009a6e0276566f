/*
 * Connects MarketPicDetailsFragment to its views inside a source view. bind looks up each required
 * view by resource id and stores rrvPic, tvUnomnibus and tvOmnibus in the target's fields. It also
 * gives four views debounced click listeners that forward to the target's methods. unbind clears
 * only those three fields and leaves the listeners on the views, so it must run after the target
 * stops touching them.
 */
package com.bravatro.deepfashion.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bravatro.deepfashion.R;
import com.bravatro.widget.RhVRecyclerView;

public class MarketPicDetailsFragment$$ViewBinder<T extends MarketPicDetailsFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is not found under source, and the description string
    // names the field or method that needed it in that failure.
    view = finder.findRequiredView(source, R.id.rrv_pic, "field 'rrvPic'");
    target.rrvPic = finder.castView(view, R.id.rrv_pic, "field 'rrvPic'");
    view = finder.findRequiredView(source, R.id.tv_unomnibus, "field 'tvUnomnibus' and method 'onViewClicked'");
    target.tvUnomnibus = finder.castView(view, R.id.tv_unomnibus, "field 'tvUnomnibus'");
    // The same onViewClicked handler serves several views; it tells them apart by view id, so each
    // listener just passes the clicked view through.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_omnibus, "field 'tvOmnibus' and method 'onViewClicked'");
    target.tvOmnibus = finder.castView(view, R.id.tv_omnibus, "field 'tvOmnibus'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = finder.findRequiredView(source, R.id.view_back, "method 'actBack' and method 'onViewClicked'");
    // The back view runs actBack first and then onViewClicked, in that order, on every click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.actBack();
        target.onViewClicked(view);
      }
    });
    view = finder.findRequiredView(source, R.id.view_report, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.rrvPic = null;
    target.tvUnomnibus = null;
    target.tvOmnibus = null;
  }
}
