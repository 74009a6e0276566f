/*
 * Attaches MyInsFollowActivity's views to its fields and click handlers. bind looks up each view
 * by id in source, casts it to the field's type and stores it on target. It also gives four views
 * (tv_find, fl_back, tv_help and tv_back) debounced click listeners that all forward to
 * target.onViewClicked, which then switches on the view id. unbind clears the same twelve fields
 * so the activity stops holding its views. bind must run after the layout is inflated, because
 * every lookup here is required.
 */
package com.bravatro.deepfashion.ui;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bravatro.deepfashion.R;

public class MyInsFollowActivity$$ViewBinder<T extends MyInsFollowActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails with the quoted description when the id is missing from the
        // layout. castView fails the same way when the view is not the field's declared type, so a
        // layout change surfaces here and not later as a null field.
        target.mEtAccount = finder.castView((View) finder.findRequiredView(source,
                R.id.et_account, "field 'mEtAccount'"), R.id.et_account, "field 'mEtAccount'");
        // This one view serves two bindings: the mTvFind field and a click handler. The lookup
        // description names both so that a missing view reports each use.
        View view = (View) finder.findRequiredView(source, R.id.tv_find, "field 'mTvFind' and method 'onViewClicked'");
        target.mTvFind = finder.castView(view, R.id.tv_find, "field 'mTvFind'");
        // DebouncingOnClickListener filters rapid repeated taps, so a double tap on the find
        // button sends one search.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mClFind = finder.castView((View) finder.findRequiredView(source,
                R.id.cl_find, "field 'mClFind'"), R.id.cl_find, "field 'mClFind'");
        target.mClNotIntroduced = finder.castView((View) finder.findRequiredView(source,
                R.id.cl_not_introduced, "field 'mClNotIntroduced'"), R.id.cl_not_introduced, "field 'mClNotIntroduced'");
        target.mRvFollowList = finder.castView((View) finder.findRequiredView(source,
                R.id.rv_follow_list, "field 'mRvFollowList'"), R.id.rv_follow_list, "field 'mRvFollowList'");
        target.mIvHead = finder.castView((View) finder.findRequiredView(source,
                R.id.iv_head, "field 'mIvHead'"), R.id.iv_head, "field 'mIvHead'");
        target.mTvName = finder.castView((View) finder.findRequiredView(source,
                R.id.tv_name, "field 'mTvName'"), R.id.tv_name, "field 'mTvName'");
        target.mTvRightMyIns = finder.castView((View) finder.findRequiredView(source,
                R.id.tv_right_my_ins, "field 'mTvRightMyIns'"), R.id.tv_right_my_ins, "field 'mTvRightMyIns'");
        target.mTvTitle = finder.castView((View) finder.findRequiredView(source,
                R.id.tv_title, "field 'mTvTitle'"), R.id.tv_title, "field 'mTvTitle'");
        target.mTvInsId = finder.castView((View) finder.findRequiredView(source,
                R.id.tv_ins_id, "field 'mTvInsId'"), R.id.tv_ins_id, "field 'mTvInsId'");
        target.mIvIntroducing = finder.castView((View) finder.findRequiredView(source,
                R.id.iv_introducing, "field 'mIvIntroducing'"), R.id.iv_introducing, "field 'mIvIntroducing'");
        target.mClIntroducing = finder.castView((View) finder.findRequiredView(source,
                R.id.cl_introducing, "field 'mClIntroducing'"), R.id.cl_introducing, "field 'mClIntroducing'");
        // fl_back, tv_help and tv_back get only click listeners and no field, so the activity
        // reaches these views only through the View passed to onViewClicked.
        view = (View) finder.findRequiredView(source, R.id.fl_back, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_help, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_back, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the field references are cleared. The click listeners stay on the views, which go
        // away with the layout.
        target.mEtAccount = null;
        target.mTvFind = null;
        target.mClFind = null;
        target.mClNotIntroduced = null;
        target.mRvFollowList = null;
        target.mIvHead = null;
        target.mTvName = null;
        target.mTvRightMyIns = null;
        target.mTvTitle = null;
        target.mTvInsId = null;
        target.mIvIntroducing = null;
        target.mClIntroducing = null;
    }
}
