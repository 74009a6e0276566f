/*
 * Connects InviteFragment to its layout: bind finds the invite code text, share button, invite
 * list and empty-state container by id and stores each in its field, and hooks taps on the share
 * button to onViewClicked through a listener that filters rapid repeated taps. unbind sets all
 * four fields back to null so the fragment stops holding destroyed views.
 */
package com.bravatro.deepfashion.fragment.mine;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bravatro.deepfashion.R;

public class InviteFragment$$ViewBinder<T extends com.bravatro.deepfashion.fragment.mine.InviteFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_invite_code, "field 'tvInviteCode'");
    target.tvInviteCode = (TextView) finder.castView(view, R.id.tv_invite_code, "field 'tvInviteCode'");
    // One lookup of tv_share serves both uses: the view is stored as tvShare and then given the
    // click listener.
    view = finder.findRequiredView(source, R.id.tv_share, "field 'tvShare' and method 'onViewClicked'");
    target.tvShare = (TextView) finder.castView(view, R.id.tv_share, "field 'tvShare'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.rv_invite, "field 'rvInvite'");
    target.rvInvite = (RecyclerView) finder.castView(view, R.id.rv_invite, "field 'rvInvite'");
    view = finder.findRequiredView(source, R.id.rl_content, "field 'rlContent'");
    target.rlContent = (RelativeLayout) finder.castView(view, R.id.rl_content, "field 'rlContent'");
  }

  @Override
  public void unbind(T target) {
    target.tvInviteCode = null;
    target.tvShare = null;
    target.rvInvite = null;
    target.rlContent = null;
  }
}
