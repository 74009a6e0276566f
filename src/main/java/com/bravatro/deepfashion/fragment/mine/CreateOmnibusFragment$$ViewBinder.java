/*
 * Binds the views of CreateOmnibusFragment for ButterKnife. bind() finds each required view by id,
 * casts it and assigns it to the fragment's fields. The tv_right and fl_back views get debounced
 * click listeners that both forward to onViewClicked. unbind() clears the four fields.
 */
package com.bravatro.deepfashion.fragment.mine;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bravatro.deepfashion.R;
import com.bravatro.widget.RhEditText;
import com.bravatro.widget.SwitchButton;

public class CreateOmnibusFragment$$ViewBinder<T extends CreateOmnibusFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. findRequiredView fails with the quoted description if
    // an id is absent from the inflated layout.
    View view;
    view = finder.findRequiredView(source, R.id.tv_omnibus_name, "field 'mTvOmnibusName'");
    target.mTvOmnibusName = (RhEditText) finder.castView(view, R.id.tv_omnibus_name, "field 'mTvOmnibusName'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.tv_right, "field 'mTvRight' and method 'onViewClicked'");
    target.mTvRight = (TextView) finder.castView(view, R.id.tv_right, "field 'mTvRight'");
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap on
    // tv_right sends one request rather than two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.sb_private, "field 'mSbPrivate'");
    target.mSbPrivate = (SwitchButton) finder.castView(view, R.id.sb_private, "field 'mSbPrivate'");
    // fl_back has no field and is looked up only to attach the shared click handler.
    view = finder.findRequiredView(source, R.id.fl_back, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are nulled. The click listeners stay on the views, which are released along
    // with the view hierarchy.
    target.mTvOmnibusName = null;
    target.mTvTitle = null;
    target.mTvRight = null;
    target.mSbPrivate = null;
  }
}
