/*
 * Binds EditDesActivity's confirm button, text field and counter by id onto its fields, and routes
 * taps on confirm and fl_back to its two click methods through debouncing listeners. unbind clears
 * the three fields; the listeners stay on the views.
 */
package com.bravatro.deepfashion.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bravatro.deepfashion.R;

public class EditDesActivity$$ViewBinder<T extends EditDesActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing tv_confirm fails here with a message naming both the field and the click method.
    view = finder.findRequiredView(source, R.id.tv_confirm, "field 'mTvConfirm' and method 'onMTvConfirmClicked'");
    target.mTvConfirm = finder.castView(view, R.id.tv_confirm, "field 'mTvConfirm'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onMTvConfirmClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.et_des, "field 'mEtDes'");
    target.mEtDes = finder.castView(view, R.id.et_des, "field 'mEtDes'");
    view = finder.findRequiredView(source, R.id.tv_input_count, "field 'mTvInputCount'");
    target.mTvInputCount = finder.castView(view, R.id.tv_input_count, "field 'mTvInputCount'");
    // The back view is bound only for its click, so unbind has no field to clear for it.
    view = finder.findRequiredView(source, R.id.fl_back, "method 'onMFlBackClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onMFlBackClicked();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mTvConfirm = null;
    target.mEtDes = null;
    target.mTvInputCount = null;
  }
}
