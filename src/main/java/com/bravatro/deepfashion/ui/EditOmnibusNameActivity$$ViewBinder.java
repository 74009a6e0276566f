/*
 * Binds EditOmnibusNameActivity's confirm button, name field and counter by id onto its fields,
 * and sends taps on confirm and fl_back to its two click methods through debouncing listeners.
 * unbind clears the three fields while the listeners stay attached.
 */
package com.bravatro.deepfashion.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bravatro.deepfashion.R;

public class EditOmnibusNameActivity$$ViewBinder<T extends EditOmnibusNameActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with this description if tv_confirm is missing, naming both the field
    // and the method bound to it.
    view = finder.findRequiredView(source, R.id.tv_confirm, "field 'mTvConfirm' and method 'onMTvConfirmClicked'");
    target.mTvConfirm = finder.castView(view, R.id.tv_confirm, "field 'mTvConfirm'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onMTvConfirmClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.et_name, "field 'mEtName'");
    target.mEtName = finder.castView(view, R.id.et_name, "field 'mEtName'");
    view = finder.findRequiredView(source, R.id.tv_input_count, "field 'mTvInputCount'");
    target.mTvInputCount = finder.castView(view, R.id.tv_input_count, "field 'mTvInputCount'");
    // Only a click is bound for fl_back, so there is no field for it and nothing to null in
    // unbind.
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
    target.mEtName = null;
    target.mTvInputCount = null;
  }
}
