/*
 * Connects SearchActivity's annotated fields to the views of its layout and sends clicks to its
 * onViewClicked handler. bind looks up each id with findRequiredView and casts it with castView,
 * so a missing id or a view of the wrong class fails while binding instead of later in the
 * activity. The search input, the close text and the clear text each get a listener that passes
 * the clicked view on, so the handler tells them apart by id. unbind releases the activity's view
 * references but leaves the click listeners on the views.
 */
package com.bravatro.deepfashion.ui;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bravatro.deepfashion.R;
import com.bravatro.widget.RhEditText;
import com.bravatro.widget.TagFlowLayout;

public class SearchActivity$$ViewBinder<T extends SearchActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup; after each findRequiredView it holds the raw view,
        // which is cast into a field and, for clickable ids, also given a listener.
        View view;
        view = finder.findRequiredView(source, R.id.tv_history_title, "field 'tvHistoryTitle'");
        target.tvHistoryTitle = finder.<TextView>castView(view, R.id.tv_history_title, "field 'tvHistoryTitle'");
        view = finder.findRequiredView(source, R.id.tv_hot_title, "field 'tvHotTitle'");
        target.tvHotTitle = finder.<TextView>castView(view, R.id.tv_hot_title, "field 'tvHotTitle'");
        view = finder.findRequiredView(source, R.id.et_search, "field 'etSearch' and method 'onViewClicked'");
        target.etSearch = finder.<RhEditText>castView(view, R.id.et_search, "field 'etSearch'");
        // DebouncingOnClickListener ignores further clicks until the current one has been
        // dispatched, so a quick double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.cl_search, "field 'mClSearch'");
        target.mClSearch = finder.<ConstraintLayout>castView(view, R.id.cl_search, "field 'mClSearch'");
        view = finder.findRequiredView(source, R.id.fl_hot_tag, "field 'mFlHotTag'");
        target.mFlHotTag = finder.<TagFlowLayout>castView(view, R.id.fl_hot_tag, "field 'mFlHotTag'");
        view = finder.findRequiredView(source, R.id.tv_close, "field 'mTvClose' and method 'onViewClicked'");
        target.mTvClose = finder.<TextView>castView(view, R.id.tv_close, "field 'mTvClose'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.sl_search, "field 'mSlSearch'");
        target.mSlSearch = finder.<ScrollView>castView(view, R.id.sl_search, "field 'mSlSearch'");
        view = finder.findRequiredView(source, R.id.rv_search_result, "field 'rvSearchResult'");
        target.rvSearchResult = finder.<RecyclerView>castView(view, R.id.rv_search_result, "field 'rvSearchResult'");
        // The layout id fl_tag feeds the field mFlHistoryTag; id and field name differ, so trace
        // this view by its id.
        view = finder.findRequiredView(source, R.id.fl_tag, "field 'mFlHistoryTag'");
        target.mFlHistoryTag = finder.<TagFlowLayout>castView(view, R.id.fl_tag, "field 'mFlHistoryTag'");
        view = finder.findRequiredView(source, R.id.tv_clear, "field 'tvClear' and method 'onViewClicked'");
        target.tvClear = finder.<TextView>castView(view, R.id.tv_clear, "field 'tvClear'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    /**
     * Must mirror bind: each of the ten fields assigned there is set to null here, so any new
     * binding needs a matching line.
     */
    @Override
    public void unbind(T target) {
        target.tvHistoryTitle = null;
        target.tvHotTitle = null;
        target.etSearch = null;
        target.mClSearch = null;
        target.mFlHotTag = null;
        target.mTvClose = null;
        target.mSlSearch = null;
        target.rvSearchResult = null;
        target.mFlHistoryTag = null;
        target.tvClear = null;
    }
}
