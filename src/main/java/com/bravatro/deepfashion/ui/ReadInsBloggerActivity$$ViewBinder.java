/*
 * Connects ReadInsBloggerActivity's nine annotated fields to views in its layout and clears them
 * on unbind. bind finds each id through the finder, casts it to the field type and assigns it to
 * target. For the back container and the right-hand text it also installs debounced click
 * listeners that call onFlBackClicked and onTvRightClicked. unbind only nulls the fields, leaving
 * the listeners on the views.
 */
package com.bravatro.deepfashion.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bravatro.deepfashion.R;
import com.bravatro.widget.RhEditText;

public class ReadInsBloggerActivity$$ViewBinder<T extends com.bravatro.deepfashion.ui.ReadInsBloggerActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id makes findRequiredView throw, and the quoted description names both the field
    // and the method that depend on it.
    view = finder.findRequiredView(source, R.id.fl_back, "field 'flBack' and method 'onFlBackClicked'");
    target.flBack = finder.castView(view, R.id.fl_back, "field 'flBack'");
    // The listener goes on the same view just cast into flBack. The debouncing wrapper ignores
    // repeat taps that follow the first one in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onFlBackClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onTvRightClicked'");
    target.tvRight = finder.castView(view, R.id.tv_right, "field 'tvRight'");
    // The right-hand text gets the same treatment, so one quick double tap cannot start two
    // searches or two bind requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onTvRightClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.et_name, "field 'etName'");
    target.etName = finder.castView(view, R.id.et_name, "field 'etName'");
    view = finder.findRequiredView(source, R.id.ll_enter, "field 'llEnter'");
    target.llEnter = finder.castView(view, R.id.ll_enter, "field 'llEnter'");
    view = finder.findRequiredView(source, R.id.iv_head, "field 'ivHead'");
    target.ivHead = finder.castView(view, R.id.iv_head, "field 'ivHead'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_fans_count, "field 'tvFansCount'");
    target.tvFansCount = finder.castView(view, R.id.tv_fans_count, "field 'tvFansCount'");
    view = finder.findRequiredView(source, R.id.ll_result, "field 'llResult'");
    target.llResult = finder.castView(view, R.id.ll_result, "field 'llResult'");
  }

  @Override
  public void unbind(T target) {
    target.flBack = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.etName = null;
    target.llEnter = null;
    target.ivHead = null;
    target.tvName = null;
    target.tvFansCount = null;
    target.llResult = null;
  }
}
