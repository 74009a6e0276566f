/*
 * Connects HotInsFragment to its layout for ButterKnife. bind looks up rg_tag and rv_picture in
 * source, casts them into mRgTag and mRvPicture, and unbind sets both to null.
 */
package com.bravatro.deepfashion.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import com.bravatro.deepfashion.R;

public class HotInsFragment$$ViewBinder<T extends HotInsFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // If a view id is missing, findRequiredView fails, and the quoted field name appears in its
    // message.
    view = (View) finder.findRequiredView(source, R.id.rg_tag, "field 'mRgTag'");
    target.mRgTag = (RadioGroup) finder.castView(view, R.id.rg_tag, "field 'mRgTag'");
    view = (View) finder.findRequiredView(source, R.id.rv_picture, "field 'mRvPicture'");
    target.mRvPicture = (RecyclerView) finder.castView(view, R.id.rv_picture, "field 'mRvPicture'");
  }

  @Override
  public void unbind(T target) {
    target.mRgTag = null;
    target.mRvPicture = null;
  }
}
