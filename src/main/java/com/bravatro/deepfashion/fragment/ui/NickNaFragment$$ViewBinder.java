/*
 * Binds the nickname screen's annotated fields to views in its inflated layout and sends taps on
 * the next button to the fragment's submit method. bind has to run before the fragment touches any
 * of these fields. unbind clears the same five fields that bind set, so the fragment holds no
 * references to a destroyed view hierarchy.
 */
package com.bravatro.deepfashion.fragment.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bravatro.deepfashion.R;
import com.bravatro.widget.RhEditText;

public class NickNaFragment$$ViewBinder<T extends NickNaFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_nickName, "field 'mNickNameEt'");
    target.mNickNameEt = finder.castView(view, R.id.et_nickName, "field 'mNickNameEt'");
    view = finder.findRequiredView(source, R.id.et_invite_code, "field 'mEtInviteCode'");
    target.mEtInviteCode = finder.castView(view, R.id.et_invite_code, "field 'mEtInviteCode'");
    view = finder.findRequiredView(source, R.id.fl_info, "field 'mInfoFl'");
    target.mInfoFl = finder.castView(view, R.id.fl_info, "field 'mInfoFl'");
    view = finder.findRequiredView(source, R.id.tv_info, "field 'mInfoTv'");
    target.mInfoTv = finder.castView(view, R.id.tv_info, "field 'mInfoTv'");
    // One lookup serves both the field and the click listener, which is why the description names
    // both.
    view = finder.findRequiredView(source, R.id.tv_next, "field 'mNextTv' and method 'toNextAct'");
    target.mNextTv = finder.castView(view, R.id.tv_next, "field 'mNextTv'");
    // DebouncingOnClickListener drops rapid repeated taps, so one burst of taps sends at most one
    // submit request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toNextAct();
      }
    });
  }

  /**
   * Clears each field that bind assigned; any access after this and before the next bind gets
   * null.
   */
  @Override
  public void unbind(T target) {
    target.mNickNameEt = null;
    target.mEtInviteCode = null;
    target.mInfoFl = null;
    target.mInfoTv = null;
    target.mNextTv = null;
  }
}
