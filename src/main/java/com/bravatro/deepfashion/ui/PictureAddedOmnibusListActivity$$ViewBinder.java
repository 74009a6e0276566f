/*
 * Binds PictureAddedOmnibusListActivity's list and title views to its fields and routes clicks on
 * fl_back to onViewClicked through a debounced listener. unbind nulls only the two fields, because
 * the back view is never stored.
 */
package com.bravatro.deepfashion.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bravatro.deepfashion.R;

public class PictureAddedOmnibusListActivity$$ViewBinder<T extends PictureAddedOmnibusListActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
            target.mRvList = finder.castView(finder.findRequiredView(source, R.id.rv_list, "field 'mRvList'"), R.id.rv_list, "field 'mRvList'");
            target.mTvTitle = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'"), R.id.tv_title, "field 'mTvTitle'");
            // fl_back is found only to attach the listener, and no field holds it.
            view = finder.findRequiredView(source, R.id.fl_back, "method 'onViewClicked'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
        target.onViewClicked();
        }
        });
        }

@Override
public void unbind(T target) {
        target.mRvList = null;
        target.mTvTitle = null;
        }
        }
