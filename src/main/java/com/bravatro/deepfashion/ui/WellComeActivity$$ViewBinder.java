/*
 * Binds WellComeActivity's views: it stores two LinearLayouts and two ImageViews in the activity's
 * fields and attaches debouncing click listeners to five views. Those listeners call
 * toPhoneRegistra, toHNew, toLogin, toWeiXinAct and toAgree. unbind clears the four fields but
 * leaves the listeners on their views.
 */
package com.bravatro.deepfashion.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bravatro.deepfashion.R;

public class WellComeActivity$$ViewBinder<T extends WellComeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails during bind if an id is absent from the layout, rather than leaving a
    // null field to fail later.
    view = (View) finder.findRequiredView(source, R.id.ll_login, "field 'mLoginLl'");
    target.mLoginLl = finder.castView(view, R.id.ll_login, "field 'mLoginLl'");
    view = (View) finder.findRequiredView(source, R.id.ll_text, "field 'mLlText'");
    target.mLlText = finder.castView(view, R.id.ll_text, "field 'mLlText'");
    view = (View) finder.findRequiredView(source, R.id.pv_logo, "field 'mLogoPv'");
    target.mLogoPv = finder.castView(view, R.id.pv_logo, "field 'mLogoPv'");
    view = (View) finder.findRequiredView(source, R.id.pv_bottom, "field 'mBottomPv'");
    target.mBottomPv = finder.castView(view, R.id.pv_bottom, "field 'mBottomPv'");
    view = (View) finder.findRequiredView(source, R.id.tv_phoneRegis, "method 'toPhoneRegistra'");
    // The debouncing listener drops a repeated click that arrives before the first one is handled,
    // so a double tap calls the target method once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toPhoneRegistra();
      }
    });
    // bt_new is bound only for its click; the activity keeps no field for it.
    view = (View) finder.findRequiredView(source, R.id.bt_new, "method 'toHNew'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toHNew();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_phone_login, "method 'toLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toLogin();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_wx_login, "method 'toWeiXinAct'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toWeiXinAct();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_agree, "method 'toAgree'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toAgree();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the view fields are nulled, so the activity must not touch them after unbind.
    target.mLoginLl = null;
    target.mLlText = null;
    target.mLogoPv = null;
    target.mBottomPv = null;
  }
}
