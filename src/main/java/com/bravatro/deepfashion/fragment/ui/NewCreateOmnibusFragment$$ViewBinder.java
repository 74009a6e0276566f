/*
 * Connects NewCreateOmnibusFragment's three fields and click handler to views in its layout. bind
 * looks up and casts the picture, name and checkbox views. It then routes clicks from three more
 * ids to target.onViewClicked through debouncing listeners, and unbind nulls only the three
 * fields.
 */
package com.bravatro.deepfashion.fragment.ui;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bravatro.deepfashion.R;
import com.bravatro.widget.RhEditText;

public class NewCreateOmnibusFragment$$ViewBinder<T extends com.bravatro.deepfashion.fragment.ui.NewCreateOmnibusFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_picture, "field 'mIvPicture'");
    target.mIvPicture = finder.castView(view, R.id.iv_picture, "field 'mIvPicture'");
    view = finder.findRequiredView(source, R.id.tv_omnibus_name, "field 'mTvOmnibusName'");
    target.mTvOmnibusName = finder.castView(view, R.id.tv_omnibus_name, "field 'mTvOmnibusName'");
    view = finder.findRequiredView(source, R.id.cb_private, "field 'mCbPrivate'");
    target.mCbPrivate = finder.castView(view, R.id.cb_private, "field 'mCbPrivate'");
    // tv_close, tv_confirm and tv_private are bound for clicks only, and findRequiredView fails if
    // any of these ids is absent.
    view = finder.findRequiredView(source, R.id.tv_close, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_confirm, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_private, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // The click listeners stay attached to their views; only the fields are cleared.
    target.mIvPicture = null;
    target.mTvOmnibusName = null;
    target.mCbPrivate = null;
  }
}
