/*
 * Connects SearchResultActivity's four view fields to its layout and sends taps on the search
 * text, the clear icon and the back area to onViewClicked. Each view is fetched with
 * findRequiredView and cast with castView, so a missing id or wrong class fails while binding. The
 * back area gets only a click listener and no field, so unbind, which nulls the four fields, has
 * nothing to release for it.
 */
package com.bravatro.deepfashion.ui;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.flyco.tablayout.SlidingTabLayout;
import com.bravatro.deepfashion.R;

public class SearchResultActivity$$ViewBinder<T extends SearchResultActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The search text here is bound as a plain TextView; tapping it reopens the search screen
        // rather than taking input.
        view = finder.findRequiredView(source, R.id.et_search, "field 'mEtSearch' and method 'onViewClicked'");
        target.mEtSearch = finder.<TextView>castView(view, R.id.et_search, "field 'mEtSearch'");
        // Debounced, so a quick double tap opens the search screen once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_clear, "field 'mIvClear' and method 'onViewClicked'");
        target.mIvClear = finder.<ImageView>castView(view, R.id.iv_clear, "field 'mIvClear'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.tl_search, "field 'mTlSearch'");
        target.mTlSearch = finder.<SlidingTabLayout>castView(view, R.id.tl_search, "field 'mTlSearch'");
        // The pager behind vp_notifi holds the result tabs; its field name follows the id.
        view = finder.findRequiredView(source, R.id.vp_notifi, "field 'mVpNotifi'");
        target.mVpNotifi = finder.<ViewPager>castView(view, R.id.vp_notifi, "field 'mVpNotifi'");
        view = finder.findRequiredView(source, R.id.fl_back, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.mEtSearch = null;
        target.mIvClear = null;
        target.mTlSearch = null;
        target.mVpNotifi = null;
    }
}
