/*
 * Puts the header views of NewBlogActivity into nine fields and attaches three click handlers.
 * tv_title and tv_search_blog are kept as fields and also forward clicks, while fl_back is looked
 * up only so it can be given a listener. Because fl_back is not kept, unbind clears just the nine
 * fields. Each listener is tied to one view, so the handlers take no view argument.
 */
package com.bravatro.deepfashion.ui;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.flyco.tablayout.SlidingTabLayout;
import com.bravatro.deepfashion.R;
import com.bravatro.widget.IconFontTextView;

public class NewBlogActivity$$ViewBinder<T extends NewBlogActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // Tapping the title calls onMTvMyInsFollowClicked. The cast checks that the view is a
        // TextView.
        target.mTvTitle = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle' and method 'onMTvMyInsFollowClicked'"), R.id.tv_title, "field 'mTvTitle'");
        ((View) target.mTvTitle).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMTvMyInsFollowClicked();
            }
        });
        target.mTvBlogTitle = finder.castView(finder.findRequiredView(source, R.id.tv_blog_title, "field 'mTvBlogTitle'"), R.id.tv_blog_title, "field 'mTvBlogTitle'");
        // The search label forwards its clicks to onMFlSearchClicked.
        target.mTvSearchBlog = finder.castView(finder.findRequiredView(source, R.id.tv_search_blog, "field 'mTvSearchBlog' and method 'onMFlSearchClicked'"), R.id.tv_search_blog, "field 'mTvSearchBlog'");
        ((View) target.mTvSearchBlog).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMFlSearchClicked();
            }
        });
        // The toolbar, collapsing layout and app bar are bound so the activity can restyle them
        // and set their margins as the header scrolls.
        target.mToolbar = finder.castView(finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'"), R.id.toolbar, "field 'mToolbar'");
        target.mTvBack = finder.castView(finder.findRequiredView(source, R.id.tv_back, "field 'mTvBack'"), R.id.tv_back, "field 'mTvBack'");
        target.mCollapsingToolbarLayout = finder.castView(finder.findRequiredView(source, R.id.collapsingToolbarLayout, "field 'mCollapsingToolbarLayout'"), R.id.collapsingToolbarLayout, "field 'mCollapsingToolbarLayout'");
        target.mAppBarLayout = finder.castView(finder.findRequiredView(source, R.id.app_bar_layout, "field 'mAppBarLayout'"), R.id.app_bar_layout, "field 'mAppBarLayout'");
        // The tab strip and pager are bound separately and linked in the activity's initViews.
        target.mTlHome = finder.castView(finder.findRequiredView(source, R.id.tl_home, "field 'mTlHome'"), R.id.tl_home, "field 'mTlHome'");
        target.mVpHome = finder.castView(finder.findRequiredView(source, R.id.vp_home, "field 'mVpHome'"), R.id.vp_home, "field 'mVpHome'");
        // fl_back is held only in this local variable, which is why unbind has no field to clear
        // for it.
        View view = (View) finder.findRequiredView(source, R.id.fl_back, "method 'onMFlBackClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            // The debounced listener keeps a quick double tap from calling finish twice.
            @Override
            public void doClick(View p0) {
                target.onMFlBackClicked();
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Clears exactly the nine fields that bind assigned.
        target.mTvTitle = null;
        target.mTvBlogTitle = null;
        target.mTvSearchBlog = null;
        target.mToolbar = null;
        target.mTvBack = null;
        target.mCollapsingToolbarLayout = null;
        target.mAppBarLayout = null;
        target.mTlHome = null;
        target.mVpHome = null;
    }
}
