package com.bravatro.deepfashion.ui;

import butterknife.ButterKnife;

import com.bravatro.deepfashion.R;
import com.bravatro.widget.CustomViewPager;

public class PictureDetailsActivity$$ViewBinder<T extends PictureDetailsActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Binding fails here if the layout has no vp_detail view, rather than leaving vpDetail
        // null.
        target.vpDetail = finder.castView(finder.findRequiredView(source, R.id.vp_detail, "field 'vpDetail'"), R.id.vp_detail, "field 'vpDetail'");
    }

    @Override
    public void unbind(T target) {
        target.vpDetail = null;
    }
}
