/*
 * Connects IntroFragment to its layout: bind stores the text field found by et_intro in mInfoEt
 * and routes taps on tv_sure to updateIntro through a listener that filters rapid repeated taps;
 * unbind clears only mInfoEt.
 */
package com.bravatro.deepfashion.fragment.mine;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bravatro.deepfashion.R;

public class IntroFragment$$ViewBinder<T extends com.bravatro.deepfashion.fragment.mine.IntroFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_intro, "field 'mInfoEt'");
    target.mInfoEt = finder.castView(view, R.id.et_intro, "field 'mInfoEt'");
    view = finder.findRequiredView(source, R.id.tv_sure, "method 'updateIntro'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.updateIntro();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mInfoEt = null;
  }
}
