/*
 * Wires EditOmnibusFragment's view fields and click handling to its layout: bind looks up each
 * required view by id in the source, casts it to the field's type and stores it on the target, and
 * unbind sets those same fields back to null. Four views, tv_right, tv_add_tag, tv_edit_tag and
 * fl_back, get click listeners that all forward to the one target.onViewClicked, which tells them
 * apart by view id. bind has to run before the fragment reads any of these fields, and after
 * unbind they are null again.
 */
package com.bravatro.deepfashion.fragment.mine;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bravatro.deepfashion.R;
import com.bravatro.widget.RhEditText;
import com.bravatro.widget.SwitchButton;

public class EditOmnibusFragment$$ViewBinder<T extends com.bravatro.deepfashion.fragment.mine.EditOmnibusFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. Each description string is what findRequiredView and
    // castView report if the id is missing from the layout or the view has an unexpected type.
    View view;
    view = (View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = (View) finder.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
    target.tvRight = (TextView) finder.castView(view, R.id.tv_right, "field 'tvRight'");
    // DebouncingOnClickListener ignores a click that comes in right after another one, so a quick
    // double tap on save does not call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_omnibus_name, "field 'tvOmnibusName'");
    target.tvOmnibusName = (RhEditText) finder.castView(view, R.id.tv_omnibus_name, "field 'tvOmnibusName'");
    view = (View) finder.findRequiredView(source, R.id.sb_private, "field 'sbPrivate'");
    target.sbPrivate = (SwitchButton) finder.castView(view, R.id.sb_private, "field 'sbPrivate'");
    view = (View) finder.findRequiredView(source, R.id.tv_add_tag, "field 'tvAddTag' and method 'onViewClicked'");
    target.tvAddTag = (TextView) finder.castView(view, R.id.tv_add_tag, "field 'tvAddTag'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tag_one, "field 'tagOne'");
    target.tagOne = (TextView) finder.castView(view, R.id.tag_one, "field 'tagOne'");
    view = (View) finder.findRequiredView(source, R.id.tag_two, "field 'tagTwo'");
    target.tagTwo = (TextView) finder.castView(view, R.id.tag_two, "field 'tagTwo'");
    view = (View) finder.findRequiredView(source, R.id.tag_three, "field 'tagThree'");
    target.tagThree = (TextView) finder.castView(view, R.id.tag_three, "field 'tagThree'");
    view = (View) finder.findRequiredView(source, R.id.ll_tag, "field 'llTag'");
    target.llTag = (LinearLayout) finder.castView(view, R.id.ll_tag, "field 'llTag'");
    view = (View) finder.findRequiredView(source, R.id.tv_edit_tag, "field 'tvEditTag' and method 'onViewClicked'");
    target.tvEditTag = (TextView) finder.castView(view, R.id.tv_edit_tag, "field 'tvEditTag'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_error_text, "field 'tvErrorText'");
    target.tvErrorText = (TextView) finder.castView(view, R.id.tv_error_text, "field 'tvErrorText'");
    view = (View) finder.findRequiredView(source, R.id.et_dec, "field 'etDec'");
    target.etDec = (EditText) finder.castView(view, R.id.et_dec, "field 'etDec'");
    // fl_back is looked up only to attach its listener and has no field on the target, so unbind
    // has nothing to clear for it.
    view = (View) finder.findRequiredView(source, R.id.fl_back, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.tvTitle = null;
    target.tvRight = null;
    target.tvOmnibusName = null;
    target.sbPrivate = null;
    target.tvAddTag = null;
    target.tagOne = null;
    target.tagTwo = null;
    target.tagThree = null;
    target.llTag = null;
    target.tvEditTag = null;
    target.tvErrorText = null;
    target.etDec = null;
  }
}
