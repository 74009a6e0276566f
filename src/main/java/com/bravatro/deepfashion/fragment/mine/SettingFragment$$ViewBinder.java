/*
 * Connects five tappable views in the settings layout to the fragment's handler methods. bind
 * looks up each view by id with findRequiredView, which fails with the quoted description if the
 * view is absent. It then gives that view a DebouncingOnClickListener that forwards the click to
 * the matching method on target. No view is stored on the fragment.
 */
package com.bravatro.deepfashion.fragment.mine;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bravatro.deepfashion.R;

public class SettingFragment$$ViewBinder<T extends com.bravatro.deepfashion.fragment.mine.SettingFragment>
        implements
        ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The single local view is reused for every lookup. The quoted string only feeds the error
        // message when the id is missing.
        view = finder.findRequiredView(source, R.id.tv_logout, "method 'logOutAct'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.logOutAct();
            }
        });
        view = finder.findRequiredView(source, R.id.rl_love, "method 'loveAct'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.loveAct();
            }
        });
        view = finder.findRequiredView(source, R.id.tv_binding, "method 'bindingAct'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.bindingAct();
            }
        });
        view = finder.findRequiredView(source, R.id.tv_question, "method 'questionAct'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.questionAct();
            }
        });
        view = finder.findRequiredView(source, R.id.tv_call, "method 'callAct'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.callAct();
            }
        });
    }

    /**
     * Left empty because bind assigns no fields on target, so there is nothing to clear.
     */
    @Override
    public void unbind(T target) {
    }
}
