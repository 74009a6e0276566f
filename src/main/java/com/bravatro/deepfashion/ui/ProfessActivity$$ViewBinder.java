/*
 * Connects ProfessActivity to its layout through ButterKnife. bind looks up each view by resource
 * id on the given source and stores nine of them in the activity's fields. It also attaches click
 * listeners that forward to the activity's handlers. unbind clears those same nine fields.
 * rb_model and rb_fashion only receive listeners, so unbind has nothing of theirs to clear.
 */
package com.bravatro.deepfashion.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bravatro.deepfashion.R;

public class ProfessActivity$$ViewBinder<T extends ProfessActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with an error naming the quoted field or method when the id is absent
   * from source, so every id listed here must exist in the layout; castView converts the found
   * view to the field's declared type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fl_back, "field 'mFlBack' and method 'onMFlBackClicked'");
    target.mFlBack = finder.castView(view, R.id.fl_back, "field 'mFlBack'");
    // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap on back calls
    // onMFlBackClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMFlBackClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.rb_designer, "field 'mRbDesigner' and method 'onViewClicked'");
    target.mRbDesigner = finder.castView(view, R.id.rb_designer, "field 'mRbDesigner'");
    // All eight option buttons share onViewClicked and pass the clicked view, whose id the
    // activity compares against its remembered selection.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rb_designer_helper, "field 'mRbDesignerHelper' and method 'onViewClicked'");
    target.mRbDesignerHelper = finder.castView(view, R.id.rb_designer_helper, "field 'mRbDesignerHelper'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rb_stereotype, "field 'mRbStereotype' and method 'onViewClicked'");
    target.mRbStereotype = finder.castView(view, R.id.rb_stereotype, "field 'mRbStereotype'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rb_buyer, "field 'mRbBuyer' and method 'onViewClicked'");
    target.mRbBuyer = finder.castView(view, R.id.rb_buyer, "field 'mRbBuyer'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rb_student, "field 'mRbStudent' and method 'onViewClicked'");
    target.mRbStudent = finder.castView(view, R.id.rb_student, "field 'mRbStudent'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rb_other, "field 'mRbOther' and method 'onViewClicked'");
    target.mRbOther = finder.castView(view, R.id.rb_other, "field 'mRbOther'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The group is only stored here, with no listener attached; the activity registers itself as
    // the group's change listener in initViews.
    target.mRgProfess = finder.castView(finder.findRequiredView(source, R.id.rg_profess, "field 'mRgProfess'"), R.id.rg_profess, "field 'mRgProfess'");
    view = finder.findRequiredView(source, R.id.tv_next, "field 'mTvNext' and method 'onTvNextClicked'");
    target.mTvNext = finder.castView(view, R.id.tv_next, "field 'mTvNext'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTvNextClicked();
      }
    });
    // rb_model and rb_fashion get a click handler but no field, which is why unbind does not touch
    // them.
    view = finder.findRequiredView(source, R.id.rb_model, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rb_fashion, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Clears the stored view references so the activity keeps no views after unbinding; the click
   * listeners set in bind are not removed from the views.
   */
  @Override public void unbind(T target) {
    target.mFlBack = null;
    target.mRbDesigner = null;
    target.mRbDesignerHelper = null;
    target.mRbStereotype = null;
    target.mRbBuyer = null;
    target.mRbStudent = null;
    target.mRbOther = null;
    target.mRgProfess = null;
    target.mTvNext = null;
  }
}
