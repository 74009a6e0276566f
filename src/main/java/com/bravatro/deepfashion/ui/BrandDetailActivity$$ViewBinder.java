/*
 * Connects BrandDetailActivity's eight fields and its clicks to the inflated views. The follow and
 * unfollow text views are stored as fields and also routed to onViewClicked(View). The back
 * container has no field; a click on it calls onViewClicked and then onBack. unbind nulls the
 * eight fields but leaves the click listeners in place.
 */
package com.bravatro.deepfashion.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bravatro.deepfashion.R;

public class BrandDetailActivity$$ViewBinder<T extends BrandDetailActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
        target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
        // The view found here serves both as the field and as the source of clicks; the debouncing
        // listener passes the clicked view on so that onViewClicked can switch on its id.
        view = finder.findRequiredView(source, R.id.tv_unfollow, "field 'mTvUnfollow' and method 'onViewClicked'");
        target.mTvUnfollow = finder.castView(view, R.id.tv_unfollow, "field 'mTvUnfollow'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_follow, "field 'mTvFollow' and method 'onViewClicked'");
        target.mTvFollow = finder.castView(view, R.id.tv_follow, "field 'mTvFollow'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = finder.findRequiredView(source, R.id.bottom_view, "field 'mBottomView'");
        // Stored as a plain View, with no cast, because the field's type is View.
        target.mBottomView = view;
        view = finder.findRequiredView(source, R.id.rg_tag, "field 'mRadioGroup'");
        target.mRadioGroup = finder.castView(view, R.id.rg_tag, "field 'mRadioGroup'");
        view = finder.findRequiredView(source, R.id.tv_tag_picture, "field 'mTvTagPicture'");
        target.mTvTagPicture = finder.castView(view, R.id.tv_tag_picture, "field 'mTvTagPicture'");
        view = finder.findRequiredView(source, R.id.tv_tag_show, "field 'mTvTagShow'");
        target.mTvTagShow = finder.castView(view, R.id.tv_tag_show, "field 'mTvTagShow'");
        view = finder.findRequiredView(source, R.id.rv_picture, "field 'mRvPicture'");
        target.mRvPicture = finder.castView(view, R.id.rv_picture, "field 'mRvPicture'");
        // The listener runs both handlers in order; onViewClicked does nothing for this id, and
        // onBack finishes the activity.
        view = finder.findRequiredView(source, R.id.fl_back, "method 'onViewClicked' and method 'onBack'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
                target.onBack();
            }
        });
    }

    /**
     * Clears only the fields bound above, so the activity no longer holds the views.
     */
    @Override
    public void unbind(T target) {
        target.mTvTitle = null;
        target.mTvUnfollow = null;
        target.mTvFollow = null;
        target.mBottomView = null;
        target.mRadioGroup = null;
        target.mTvTagPicture = null;
        target.mTvTagShow = null;
        target.mRvPicture = null;
    }
}
