/*
 * Connects AdsOmnibusListActivity's fields and click handling to its inflated views. bind looks up
 * the tab strip and the pager by id, casts each one into the matching activity field, and routes
 * clicks on the back container to onViewClicked through a debouncing listener. unbind clears the
 * two fields again.
 */
package com.bravatro.deepfashion.ui;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.flyco.tablayout.SlidingTabLayout;
import com.bravatro.deepfashion.R;

public class AdsOmnibusListActivity$$ViewBinder<T extends AdsOmnibusListActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws when the id is missing, and the quoted text names the member in
        // the message.
        view = finder.findRequiredView(source, R.id.tl_find_picture, "field 'mTlFindPicture'");
        target.mTlFindPicture = finder.castView(view, R.id.tl_find_picture, "field 'mTlFindPicture'");
        view = finder.findRequiredView(source, R.id.vp_home, "field 'mVpHome'");
        target.mVpHome = finder.castView(view, R.id.vp_home, "field 'mVpHome'");
        view = finder.findRequiredView(source, R.id.fl_back, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked();
            }
        });
    }

    /**
     * Only the fields are nulled here; the click listener stays on the view.
     */
    @Override
    public void unbind(T target) {
        target.mTlFindPicture = null;
        target.mVpHome = null;
    }
}
