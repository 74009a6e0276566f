/*
 * Binds the views of OmnibusBatchActivity's layout to its fields and sends their clicks to its
 * onViewClicked method, using ButterKnife's Finder. bind looks up each id in source with
 * findRequiredView, casts the view to the field's type, and for the eight clickable ids attaches a
 * DebouncingOnClickListener that forwards the clicked view. unbind clears the seventeen view
 * fields that bind filled. bind must run before the activity reads any of these fields.
 */
package com.bravatro.deepfashion.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bravatro.deepfashion.R;

public class OmnibusBatchActivity$$ViewBinder<T extends OmnibusBatchActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each setOnClickListener call attaches to the view
    // found just before it.
    View view;
    // The quoted text only describes the binding in the error that findRequiredView raises when
    // the id is absent from source.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.rv_omnibus, "field 'rvOmnibus'");
    target.rvOmnibus = finder.castView(view, R.id.rv_omnibus, "field 'rvOmnibus'");
    // ll_down is both kept in a field and used as a click source, which is why its description
    // names the field and the method.
    view = finder.findRequiredView(source, R.id.ll_down, "field 'llDown' and method 'onViewClicked'");
    target.llDown = finder.castView(view, R.id.ll_down, "field 'llDown'");
    // The debouncing listener drops rapid repeat taps before forwarding, so one press reaches
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All listeners forward to the same method, which tells the buttons apart by the view's
        // id.
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_move, "field 'llMove' and method 'onViewClicked'");
    target.llMove = finder.castView(view, R.id.ll_move, "field 'llMove'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_copy, "field 'llCopy' and method 'onViewClicked'");
    target.llCopy = finder.castView(view, R.id.ll_copy, "field 'llCopy'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_detele, "field 'llDetele' and method 'onViewClicked'");
    target.llDetele = finder.castView(view, R.id.ll_detele, "field 'llDetele'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_add, "field 'llAdd' and method 'onViewClicked'");
    target.llAdd = finder.castView(view, R.id.ll_add, "field 'llAdd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The icons and labels inside the bottom bars are bound only so their enabled state can be
    // switched with their bar; they get no listener.
    view = finder.findRequiredView(source, R.id.iv_down, "field 'ivDown'");
    target.ivDown = finder.castView(view, R.id.iv_down, "field 'ivDown'");
    view = finder.findRequiredView(source, R.id.iv_move, "field 'ivMove'");
    target.ivMove = finder.castView(view, R.id.iv_move, "field 'ivMove'");
    view = finder.findRequiredView(source, R.id.iv_add, "field 'ivAdd'");
    target.ivAdd = finder.castView(view, R.id.iv_add, "field 'ivAdd'");
    view = finder.findRequiredView(source, R.id.iv_copy, "field 'ivCopy'");
    target.ivCopy = finder.castView(view, R.id.iv_copy, "field 'ivCopy'");
    view = finder.findRequiredView(source, R.id.iv_detele, "field 'ivDetele'");
    target.ivDetele = finder.castView(view, R.id.iv_detele, "field 'ivDetele'");
    view = finder.findRequiredView(source, R.id.tv_down, "field 'tvDown'");
    target.tvDown = finder.castView(view, R.id.tv_down, "field 'tvDown'");
    view = finder.findRequiredView(source, R.id.tv_move, "field 'tvMove'");
    target.tvMove = finder.castView(view, R.id.tv_move, "field 'tvMove'");
    view = finder.findRequiredView(source, R.id.tv_add, "field 'tvAdd'");
    target.tvAdd = finder.castView(view, R.id.tv_add, "field 'tvAdd'");
    view = finder.findRequiredView(source, R.id.tv_copy, "field 'tvCopy'");
    target.tvCopy = finder.castView(view, R.id.tv_copy, "field 'tvCopy'");
    view = finder.findRequiredView(source, R.id.tv_delete, "field 'tvDelete'");
    target.tvDelete = finder.castView(view, R.id.tv_delete, "field 'tvDelete'");
    // fl_back, tv_confirm and fl_share are looked up only to attach a listener; no field holds
    // them, so unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.fl_back, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_confirm, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.fl_share, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields drops the target's references to views of a layout that is being torn
    // down.
    target.tvTitle = null;
    target.rvOmnibus = null;
    target.llDown = null;
    target.llMove = null;
    target.llCopy = null;
    target.llDetele = null;
    target.llAdd = null;
    target.ivDown = null;
    target.ivMove = null;
    target.ivAdd = null;
    target.ivCopy = null;
    target.ivDetele = null;
    target.tvDown = null;
    target.tvMove = null;
    target.tvAdd = null;
    target.tvCopy = null;
    target.tvDelete = null;
  }
}
