/*
 * Binds the recommended-blogger fragment's eight view fields from its inflated layout and sends
 * taps on both the subscribe and unsubscribe controls to one handler. Each listener passes the
 * tapped view, and onViewClicked chooses its action by that view's id. unbind nulls all eight
 * fields. The fragment calls ButterKnife.unbind in onDestroyView, which leads here.
 */
package com.bravatro.deepfashion.fragment.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bravatro.deepfashion.R;
import com.bravatro.widget.CircleImageView;

public class RecommendBloggerFrament$$ViewBinder<T extends RecommendBloggerFrament> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with this description if the layout lacks the id, so every bound id
    // must exist in the layout.
    view = finder.findRequiredView(source, R.id.iv_head, "field 'ivHead'");
    target.ivHead = finder.castView(view, R.id.iv_head, "field 'ivHead'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.im_v, "field 'imV'");
    target.imV = finder.castView(view, R.id.im_v, "field 'imV'");
    view = finder.findRequiredView(source, R.id.ll_tag, "field 'llTag'");
    target.llTag = finder.castView(view, R.id.ll_tag, "field 'llTag'");
    view = finder.findRequiredView(source, R.id.im_left, "field 'imLeft'");
    target.imLeft = finder.castView(view, R.id.im_left, "field 'imLeft'");
    view = finder.findRequiredView(source, R.id.im_right, "field 'imRight'");
    target.imRight = finder.castView(view, R.id.im_right, "field 'imRight'");
    view = finder.findRequiredView(source, R.id.tv_subscribe, "field 'tvSubscribe' and method 'onViewClicked'");
    // castView casts to the field's declared type, so the layout element must match that type.
    target.tvSubscribe = finder.castView(view, R.id.tv_subscribe, "field 'tvSubscribe'");
    // The listener has to be attached here, before `view` is reused for the unsubscribe lookup.
    // Otherwise it would land on the wrong view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The tapped view is passed through so the shared handler can tell subscribe from
        // unsubscribe by id.
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_unsubscribe, "field 'tvUnsubscribe' and method 'onViewClicked'");
    target.tvUnsubscribe = finder.castView(view, R.id.tv_unsubscribe, "field 'tvUnsubscribe'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Nulls the same eight fields bind set, leaving the fragment without view references until the
   * next bind.
   */
  @Override
  public void unbind(T target) {
    target.ivHead = null;
    target.tvName = null;
    target.imV = null;
    target.llTag = null;
    target.imLeft = null;
    target.imRight = null;
    target.tvSubscribe = null;
    target.tvUnsubscribe = null;
  }
}
