/*
 * Wires ChangePhoneActivity's layout to its fields and its click handler for ButterKnife. bind
 * looks up each view by id in the source, casts it to the field's type and stores it on the
 * target, then attaches a debouncing click listener that forwards four clickable ids to
 * onViewClicked. unbind clears the same nine fields; the listeners set during bind stay on the
 * views.
 */
package com.bravatro.deepfashion.ui;

import android.support.constraint.Group;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bravatro.deepfashion.R;
import com.bravatro.widget.RhEditText;

public class ChangePhoneActivity$$ViewBinder<T extends ChangePhoneActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent, so every view
    // listed here must exist in the layout.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'mTvPhone'");
    target.mTvPhone = finder.castView(view, R.id.tv_phone, "field 'mTvPhone'");
    view = finder.findRequiredView(source, R.id.group_send, "field 'mGroupSend'");
    target.mGroupSend = finder.castView(view, R.id.group_send, "field 'mGroupSend'");
    view = finder.findRequiredView(source, R.id.group_next, "field 'mGroupNext'");
    target.mGroupNext = finder.castView(view, R.id.group_next, "field 'mGroupNext'");
    view = finder.findRequiredView(source, R.id.tv_phone_next, "field 'mTvPhoneNext'");
    target.mTvPhoneNext = finder.castView(view, R.id.tv_phone_next, "field 'mTvPhoneNext'");
    view = finder.findRequiredView(source, R.id.tv_title_code, "field 'mTvTitleCode'");
    target.mTvTitleCode = finder.castView(view, R.id.tv_title_code, "field 'mTvTitleCode'");
    view = finder.findRequiredView(source, R.id.et_code, "field 'mEtCode'");
    target.mEtCode = finder.castView(view, R.id.et_code, "field 'mEtCode'");
    // One lookup serves both the field and the click binding, and the description names both uses
    // so a missing view reports each of them.
    view = finder.findRequiredView(source, R.id.tv_get_code, "field 'mTvGetCode' and method 'onViewClicked'");
    target.mTvGetCode = finder.castView(view, R.id.tv_get_code, "field 'mTvGetCode'");
    // DebouncingOnClickListener drops a second tap that arrives before the first is handled, so a
    // double tap does not fire two sendCode requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_next, "field 'mTvNext' and method 'onViewClicked'");
    target.mTvNext = finder.castView(view, R.id.tv_next, "field 'mTvNext'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    // fl_back and tv_send are bound only for clicks, so they have no field and unbind has nothing
    // to clear for them.
    view = finder.findRequiredView(source, R.id.fl_back, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_send, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mTvTitle = null;
    target.mTvPhone = null;
    target.mGroupSend = null;
    target.mGroupNext = null;
    target.mTvPhoneNext = null;
    target.mTvTitleCode = null;
    target.mEtCode = null;
    target.mTvGetCode = null;
    target.mTvNext = null;
  }
}
