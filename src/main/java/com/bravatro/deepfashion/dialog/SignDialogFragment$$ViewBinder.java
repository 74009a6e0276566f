/*
 * Connects a SignDialogFragment to its inflated layout. bind looks up each required view by id,
 * stores it in the matching field with a cast to the field's type, and routes clicks on eleven
 * views to the fragment's single onViewClicked handler, which picks its action from the view id.
 * unbind clears the nine stored fields; views that only carry a click listener are never stored in
 * fields, so there is nothing to clear for them.
 */
package com.bravatro.deepfashion.dialog;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bravatro.deepfashion.R;
import com.bravatro.widget.IconFontTextView;

/**
 * The type bound T lets bind write the fragment's package-visible annotated fields directly.
 */
public class SignDialogFragment$$ViewBinder<T extends com.bravatro.deepfashion.dialog.SignDialogFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The same local is reused for each lookup, so each listener is attached to the view that was
    // looked up just before it.
    View view;
    // A missing id fails with an error that includes the quoted description, so the layout must
    // contain every id listed here.
    view = finder.findRequiredView(source, R.id.tv_title_count, "field 'mTvTitleCount'");
    // castView casts to the field's declared type and reports a mismatch using the description
    // text.
    target.mTvTitleCount = finder.castView(view, R.id.tv_title_count, "field 'mTvTitleCount'");
    view = finder.findRequiredView(source, R.id.tv_sign_good, "field 'mTvSignGood' and method 'onViewClicked'");
    target.mTvSignGood = finder.castView(view, R.id.tv_sign_good, "field 'mTvSignGood'");
    // Further clicks are ignored until a re-enable post has run on the main thread, so a quick
    // double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The clicked view is passed on so the handler can switch on its id.
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_sign_general, "field 'mTvSignGeneral' and method 'onViewClicked'");
    target.mTvSignGeneral = finder.castView(view, R.id.tv_sign_general, "field 'mTvSignGeneral'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_remark_bottom_count, "field 'mTvRemarkCount'");
    target.mTvRemarkCount = finder.castView(view, R.id.tv_remark_bottom_count, "field 'mTvRemarkCount'");
    view = finder.findRequiredView(source, R.id.tv_sign_bad, "field 'mTvSignBad' and method 'onViewClicked'");
    target.mTvSignBad = finder.castView(view, R.id.tv_sign_bad, "field 'mTvSignBad'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_sign, "field 'mTvSign'");
    target.mTvSign = finder.castView(view, R.id.tv_sign, "field 'mTvSign'");
    view = finder.findRequiredView(source, R.id.tv_icon_sign, "field 'mTvIconSign'");
    target.mTvIconSign = finder.castView(view, R.id.tv_icon_sign, "field 'mTvIconSign'");
    view = finder.findRequiredView(source, R.id.loadingRl, "field 'mRlLoading'");
    // No cast is needed here because the field's type is plain View.
    target.mRlLoading = view;
    view = finder.findRequiredView(source, R.id.rv_list, "field 'mRvList'");
    target.mRvList = finder.castView(view, R.id.rv_list, "field 'mRvList'");
    // This view only gets a click listener and no field, so later code can reach it only through
    // the click callback.
    view = finder.findRequiredView(source, R.id.iv_close, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_all_sign, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_sign_icon_good, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_omnibus, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_remark, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_sign, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_sign_icon_general, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_sign_icon_bad, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // ButterKnife.unbind in the fragment's onDestroyView reaches this method, which nulls the
    // fields so the fragment stops holding views after its view is destroyed. Click listeners stay
    // on their views.
    target.mTvTitleCount = null;
    target.mTvSignGood = null;
    target.mTvSignGeneral = null;
    target.mTvRemarkCount = null;
    target.mTvSignBad = null;
    target.mTvSign = null;
    target.mTvIconSign = null;
    target.mRlLoading = null;
    target.mRvList = null;
  }
}
