/*
 * Binds the collection-invitation screen: for each id it finds the required view, casts it and
 * stores it in the matching activity field, so a layout missing any of them fails at bind time.
 * The refuse and accept controls are kept as fields and also get debounced listeners that call
 * their own no-argument handlers. The back control gets a listener only. unbind nulls all fourteen
 * fields but leaves every listener in place.
 */
package com.bravatro.deepfashion.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bravatro.deepfashion.R;

public class NotifiShareActivity$$ViewBinder<T extends NotifiShareActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.iv_head, "field 'ivHead'");
    target.ivHead = finder.castView(view, R.id.iv_head, "field 'ivHead'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_request, "field 'tvRequest'");
    target.tvRequest = finder.castView(view, R.id.tv_request, "field 'tvRequest'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.tv_omnibus_name, "field 'tvOmnibusName'");
    target.tvOmnibusName = finder.castView(view, R.id.tv_omnibus_name, "field 'tvOmnibusName'");
    view = finder.findRequiredView(source, R.id.tv_omnibus_des, "field 'tvOmnibusDes'");
    target.tvOmnibusDes = finder.castView(view, R.id.tv_omnibus_des, "field 'tvOmnibusDes'");
    // These four image slots are filled later in list order by the activity's bindPicture; the
    // order they are bound in here does not matter.
    view = finder.findRequiredView(source, R.id.iv_left_top, "field 'ivLeftTop'");
    target.ivLeftTop = finder.castView(view, R.id.iv_left_top, "field 'ivLeftTop'");
    view = finder.findRequiredView(source, R.id.iv_left_bottom, "field 'ivLeftBottom'");
    target.ivLeftBottom = finder.castView(view, R.id.iv_left_bottom, "field 'ivLeftBottom'");
    view = finder.findRequiredView(source, R.id.iv_right_up, "field 'ivRightUp'");
    target.ivRightUp = finder.castView(view, R.id.iv_right_up, "field 'ivRightUp'");
    view = finder.findRequiredView(source, R.id.iv_right_down, "field 'ivRightDown'");
    target.ivRightDown = finder.castView(view, R.id.iv_right_down, "field 'ivRightDown'");
    // The description names both the field and the method, so a failed lookup reports each use of
    // this view.
    view = finder.findRequiredView(source, R.id.tv_refuse, "field 'tvRefuse' and method 'onTvRefuseClicked'");
    target.tvRefuse = finder.castView(view, R.id.tv_refuse, "field 'tvRefuse'");
    // A debounced listener ignores a click that comes in quick succession after one it has just
    // handled, which limits repeated refuse requests from fast taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTvRefuseClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_accept, "field 'tvAccept' and method 'onTvAcceptClicked'");
    target.tvAccept = finder.castView(view, R.id.tv_accept, "field 'tvAccept'");
    // Same debouncing for accept, whose handler sends a request and then opens another screen on
    // success.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTvAcceptClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_result, "field 'tvResult'");
    target.tvResult = finder.castView(view, R.id.tv_result, "field 'tvResult'");
    // Unlike NewTagActivity, where one handler serves three ids, each control here has its own
    // handler and no view is passed.
    view = finder.findRequiredView(source, R.id.fl_back, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.tvTitle = null;
    target.ivHead = null;
    target.tvName = null;
    target.tvRequest = null;
    target.tvTime = null;
    target.tvOmnibusName = null;
    target.tvOmnibusDes = null;
    target.ivLeftTop = null;
    target.ivLeftBottom = null;
    target.ivRightUp = null;
    target.ivRightDown = null;
    target.tvRefuse = null;
    target.tvAccept = null;
    target.tvResult = null;
  }
}
