/*
 * Binds ShowDesignerActivity's title, designer list, network-error panel, letter overlay and
 * letter index bar to the layout by id, and forwards debounced clicks on fl_back to actBack.
 * unbind nulls the five view fields, while the back button's listener stays set.
 */
package com.bravatro.deepfashion.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bravatro.deepfashion.R;
import com.bravatro.widget.WordsNavigation;

public class ShowDesignerActivity$$ViewBinder<T extends ShowDesignerActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTitleTv'");
    target.mTitleTv = finder.castView(view, R.id.tv_title, "field 'mTitleTv'");
    // Each lookup fails with the quoted field name if its id is missing, so the layout must
    // contain all six ids used here.
    view = finder.findRequiredView(source, R.id.mRecyclerView, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.mRecyclerView, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.ll_net_error, "field 'mNetRefresh'");
    target.mNetRefresh = finder.castView(view, R.id.ll_net_error, "field 'mNetRefresh'");
    view = finder.findRequiredView(source, R.id.tv_letter, "field 'mLetterTv'");
    target.mLetterTv = finder.castView(view, R.id.tv_letter, "field 'mLetterTv'");
    // word_letter is cast to WordsNavigation, so that view in the layout must be of that type.
    view = finder.findRequiredView(source, R.id.word_letter, "field 'mWordLetter'");
    target.mWordLetter = finder.castView(view, R.id.word_letter, "field 'mWordLetter'");
    view = finder.findRequiredView(source, R.id.fl_back, "method 'actBack'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actBack();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mTitleTv = null;
    target.mRecyclerView = null;
    target.mNetRefresh = null;
    target.mLetterTv = null;
    target.mWordLetter = null;
  }
}
