/*
 * Puts the views of MyFollowBlogActivity's layout into its fields and sends clicks on five of them
 * to its single onViewClicked handler, which tells them apart by view id. bind looks up each
 * required view by id in the source and casts it to the field's type where that type is narrower
 * than View. The click listeners pass the tapped view through unchanged. unbind clears the same
 * eight fields that bind filled, so the activity stops holding the views.
 */
package com.bravatro.deepfashion.ui;

import android.support.constraint.Group;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bravatro.deepfashion.R;
import com.bravatro.widget.PullToRefresh;

public class MyFollowBlogActivity$$ViewBinder<T extends MyFollowBlogActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView raises an error when the id is missing from the source, and castView
        // raises one when the view is not a PullToRefresh. The quoted description only appears in
        // that error message.
        target.mPlRefresh = finder.castView(finder.findRequiredView(source, R.id.pl_refresh, "field 'mPlRefresh'"), R.id.pl_refresh, "field 'mPlRefresh'");
        // mViewBack is declared as a plain View, so it needs no cast. Its listener forwards the
        // view itself so that onViewClicked can switch on its id.
        target.mViewBack = finder.findRequiredView(source, R.id.view_back, "field 'mViewBack' and method 'onViewClicked'");
        ((View) target.mViewBack).setOnClickListener(new DebouncingOnClickListener() {
            // DebouncingOnClickListener ignores further clicks until the current one has been
            // handled, so a double tap reaches onViewClicked only once.
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The sort label gets both its field and the shared click handler. Tapping it toggles the
        // sort menu.
        target.mTvSort = finder.castView(finder.findRequiredView(source, R.id.tv_sort, "field 'mTvSort' and method 'onViewClicked'"), R.id.tv_sort, "field 'mTvSort'");
        ((View) target.mTvSort).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The grey backdrop is clickable so that a tap outside the sort menu can close it.
        target.mViewBgGray = finder.findRequiredView(source, R.id.view_bg_gray, "field 'mViewBgGray' and method 'onViewClicked'");
        ((View) target.mViewBgGray).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // mViewBg is bound only as a field and gets no click listener.
        target.mViewBg = finder.findRequiredView(source, R.id.view_bg, "field 'mViewBg'");
        target.mTvUpdateTime = finder.castView(finder.findRequiredView(source, R.id.tv_update_time, "field 'mTvUpdateTime' and method 'onViewClicked'"), R.id.tv_update_time, "field 'mTvUpdateTime'");
        ((View) target.mTvUpdateTime).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mTvFollowTime = finder.castView(finder.findRequiredView(source, R.id.tv_follow_time, "field 'mTvFollowTime' and method 'onViewClicked'"), R.id.tv_follow_time, "field 'mTvFollowTime'");
        ((View) target.mTvFollowTime).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // mGroup is the constraint Group whose visibility shows or hides the sort menu's views
        // together.
        target.mGroup = finder.castView(finder.findRequiredView(source, R.id.group, "field 'mGroup'"), R.id.group, "field 'mGroup'");
    }

    @Override
    public void unbind(T target) {
        // The fields are nulled in the same set that bind assigned, and this does not depend on
        // the order of the bind calls.
        target.mPlRefresh = null;
        target.mViewBack = null;
        target.mTvSort = null;
        target.mViewBgGray = null;
        target.mViewBg = null;
        target.mTvUpdateTime = null;
        target.mTvFollowTime = null;
        target.mGroup = null;
    }
}
