/*
 * Shows a post's picture with its blogger's avatar and nickname. initViews reads the post from the
 * "dataBean" intent extra and fills the views. onViewClicked closes the screen, or captures a
 * bitmap of mRlSaveView and either saves it to the gallery or passes it to a share dialog.
 * onActivityResult hands activity results to the Tencent SDK so its callbacks reach
 * BaseUIListener.
 */
package com.bravatro.deepfashion.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bravatro.deepfashion.R;

/**
 * Binds SharePictureActivity's fields and clicks to its layout. bind looks up five views by id and
 * casts them into the activity's fields. It then gives the back, save and share views a debounced
 * click listener each, and all three forward to onViewClicked, which tells them apart by view id.
 * unbind nulls the five fields, but the click listeners set in bind stay on the views.
 */
public class SharePictureActivity$$ViewBinder<T extends SharePictureActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the id is missing from the layout, so
    // a layout lacking any of these ids stops bind.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.pv_p_new, "field 'pvPNew'");
    target.pvPNew = finder.castView(view, R.id.pv_p_new, "field 'pvPNew'");
    view = finder.findRequiredView(source, R.id.iv_head, "field 'ivHead'");
    target.ivHead = finder.castView(view, R.id.iv_head, "field 'ivHead'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.rl_save_view, "field 'mRlSaveView'");
    target.mRlSaveView = finder.castView(view, R.id.rl_save_view, "field 'mRlSaveView'");
    view = finder.findRequiredView(source, R.id.fl_back, "method 'onViewClicked'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_save, "method 'onViewClicked'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_share, "method 'onViewClicked'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.tvTitle = null;
    target.pvPNew = null;
    target.ivHead = null;
    target.tvName = null;
    target.mRlSaveView = null;
  }
}
