/*
 * Connects FastLoginFragment's fields and click handler to views in its inflated layout. bind
 * looks up each view by id, casts it to the field's type and stores it on the target. Six views
 * also get a click listener that forwards to target.onViewClicked, and two of those six get no
 * field. unbind clears the nine fields again, so they are only usable between the two calls.
 */
package com.bravatro.deepfashion.fragment.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bravatro.deepfashion.R;
import com.bravatro.widget.RhEditText;

public class FastLoginFragment$$ViewBinder<T extends com.bravatro.deepfashion.fragment.ui.FastLoginFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with this description text when the id is not found in source, so
    // every id looked up here must exist in the fragment's layout.
    view = finder.findRequiredView(source, R.id.tv_fast_login, "field 'mTvFastLogin' and method 'onViewClicked'");
    target.mTvFastLogin = finder.castView(view, R.id.tv_fast_login, "field 'mTvFastLogin'");
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap reaches onViewClicked
    // once; the handler tells the views apart by view.getId().
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_password_login, "field 'mTvPasswordLogin' and method 'onViewClicked'");
    target.mTvPasswordLogin = finder.castView(view, R.id.tv_password_login, "field 'mTvPasswordLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // These three views are bound as fields only and get no listener; the fragment reacts to their
    // edits through text watchers set up in initView.
    view = finder.findRequiredView(source, R.id.et_phone, "field 'mEtPhone'");
    target.mEtPhone = finder.castView(view, R.id.et_phone, "field 'mEtPhone'");
    view = finder.findRequiredView(source, R.id.et_password, "field 'mEtPassword'");
    target.mEtPassword = finder.castView(view, R.id.et_password, "field 'mEtPassword'");
    view = finder.findRequiredView(source, R.id.ll_password, "field 'mLlPassword'");
    target.mLlPassword = finder.castView(view, R.id.ll_password, "field 'mLlPassword'");
    view = finder.findRequiredView(source, R.id.et_code, "field 'mEtCode'");
    target.mEtCode = finder.castView(view, R.id.et_code, "field 'mEtCode'");
    view = finder.findRequiredView(source, R.id.tv_get_code, "field 'mTvGetCode' and method 'onViewClicked'");
    target.mTvGetCode = finder.castView(view, R.id.tv_get_code, "field 'mTvGetCode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_code, "field 'mLlCode'");
    target.mLlCode = finder.castView(view, R.id.ll_code, "field 'mLlCode'");
    view = finder.findRequiredView(source, R.id.tv_login, "field 'mTvLogin' and method 'onViewClicked'");
    target.mTvLogin = finder.castView(view, R.id.tv_login, "field 'mTvLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // iv_wechat and tv_forgot_password are bound for clicks only, so they have no field and
    // nothing to clear in unbind.
    view = finder.findRequiredView(source, R.id.iv_wechat, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_forgot_password, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are nulled; the click listeners stay attached to the views and still hold
    // the target.
    target.mTvFastLogin = null;
    target.mTvPasswordLogin = null;
    target.mEtPhone = null;
    target.mEtPassword = null;
    target.mLlPassword = null;
    target.mEtCode = null;
    target.mTvGetCode = null;
    target.mLlCode = null;
    target.mTvLogin = null;
  }
}
