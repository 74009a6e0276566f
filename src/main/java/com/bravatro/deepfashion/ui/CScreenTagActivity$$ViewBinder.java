/*
 * Connects the views of a CScreenTagActivity layout to the activity's fields and click handlers.
 * bind looks up each required view by id and stores the reset, tag list, tag count and save views
 * in the target's fields. It also attaches debouncing click listeners that call resetAct, saveAct
 * and actBack. unbind clears the four stored fields again.
 */
package com.bravatro.deepfashion.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bravatro.deepfashion.R;

public class CScreenTagActivity$$ViewBinder<T extends CScreenTagActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One variable is reused for every lookup, so each listener goes on the view found just
        // before it.
        View view;
        view = finder.findRequiredView(source, R.id.tv_reset, "field 'mResetTv' and method 'resetAct'");
        target.mResetTv = finder.castView(view, R.id.tv_reset, "field 'mResetTv'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.resetAct();
            }
        });
        view = finder.findRequiredView(source, R.id.rv_tag, "field 'mRecyclerView'");
        target.mRecyclerView = finder.castView(view, R.id.rv_tag, "field 'mRecyclerView'");
        view = finder.findRequiredView(source, R.id.tv_tag_count, "field 'mTagCountTv'");
        target.mTagCountTv = finder.castView(view, R.id.tv_tag_count, "field 'mTagCountTv'");
        view = finder.findRequiredView(source, R.id.tv_save, "field 'mSaveTv' and method 'saveAct'");
        target.mSaveTv = finder.castView(view, R.id.tv_save, "field 'mSaveTv'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.saveAct();
            }
        });
        // The back container is looked up only to attach its listener; no field holds it.
        view = finder.findRequiredView(source, R.id.fl_back, "method 'actBack'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.actBack();
            }
        });
    }

    /**
     * Only the field references are cleared here; the listeners set in bind are not removed.
     */
    @Override
    public void unbind(T target) {
        target.mResetTv = null;
        target.mRecyclerView = null;
        target.mTagCountTv = null;
        target.mSaveTv = null;
    }
}
