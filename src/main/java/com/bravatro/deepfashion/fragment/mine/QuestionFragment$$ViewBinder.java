/*
 * Binds QuestionFragment. bind stores the required feedback text field and sets a click listener
 * on the confirm view that calls submitAct. unbind clears only the text field, because the
 * listener is not held in a field.
 */
package com.bravatro.deepfashion.fragment.mine;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bravatro.deepfashion.R;

public class QuestionFragment$$ViewBinder<T extends QuestionFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_question, "field 'mQuestionEt'");
    target.mQuestionEt = finder.castView(view, R.id.et_question, "field 'mQuestionEt'");
    view = finder.findRequiredView(source, R.id.tv_sure, "method 'submitAct'");
    // DebouncingOnClickListener ignores more clicks until the current one has been handled, which
    // limits repeated submits.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submitAct();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mQuestionEt = null;
  }
}
