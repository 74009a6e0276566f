/*
 * Binds the fragment's views to its fields and click handlers when bind is called with a Finder
 * and a source, and clears the same four fields in unbind. The picture view and the add button
 * each get a DebouncingOnClickListener that forwards to onPictureClick or onClick. The two loading
 * views get fields only.
 */
package com.bravatro.deepfashion.fragment.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bm.library.PhotoView;
import com.bravatro.deepfashion.R;

public class SearchPictureDetailFrament$$ViewBinder<T extends SearchPictureDetailFrament> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails the whole bind when the id is absent, and the description string
        // names the field and method so the failure points at the missing binding.
        view = finder.findRequiredView(source, R.id.iv_picture, "field 'mIvPicture' and method 'onPictureClick'");
        target.mIvPicture = finder.castView(view, R.id.iv_picture, "field 'mIvPicture'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                View p0) {
                target.onPictureClick();
            }
        });
        view = finder.findRequiredView(source, R.id.tv_add_omnibus, "field 'mTvAddOmnibus' and method 'onClick'");
        target.mTvAddOmnibus = finder.castView(view, R.id.tv_add_omnibus, "field 'mTvAddOmnibus'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                View p0) {
                target.onClick(p0);
            }
        });
        target.mLoadingRl = finder.castView(finder.findRequiredView(source, R.id.loadingRl, "field 'mLoadingRl'"), R.id.loadingRl, "field 'mLoadingRl'");
        target.mIvLoading = finder.castView(finder.findRequiredView(source, R.id.iv_loading, "field 'mIvLoading'"), R.id.iv_loading, "field 'mIvLoading'");
    }

    /**
     * Only the fields are reset to null; the click listeners set on the views in bind stay on
     * them.
     */
    @Override public void unbind(T target) {
        target.mIvPicture = null;
        target.mTvAddOmnibus = null;
        target.mLoadingRl = null;
        target.mIvLoading = null;
    }
}
