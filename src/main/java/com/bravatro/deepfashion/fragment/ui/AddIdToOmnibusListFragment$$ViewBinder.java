/*
 * Wires AddIdToOmnibusListFragment to its inflated layout. bind looks up three required views into
 * the fragment's fields and attaches click listeners that call the fragment's close and add
 * handlers, and unbind clears those fields again. If a view id is missing, findRequiredView fails
 * during bind, and the quoted field or method text tells which binding it was.
 */
package com.bravatro.deepfashion.fragment.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bravatro.deepfashion.R;

public class AddIdToOmnibusListFragment$$ViewBinder<T extends AddIdToOmnibusListFragment> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.mRvOmnibus = finder.castView((View) finder.findRequiredView(source, R.id.rv_omnibus, "field 'mRvOmnibus'"), R.id.rv_omnibus, "field 'mRvOmnibus'");
        target.mIvPicture = finder.castView((View) finder.findRequiredView(source, R.id.iv_picture, "field 'mIvPicture'"), R.id.iv_picture, "field 'mIvPicture'");
        target.mEtDes = finder.castView((View) finder.findRequiredView(source, R.id.et_des, "field 'mEtDes'"), R.id.et_des, "field 'mEtDes'");
        View view;
        view = (View) finder.findRequiredView(source, R.id.tv_close, "method 'onMTvCloseClicked'");
        // The debouncing listener collapses rapid repeated taps into a single call of the target
        // handler.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onMTvCloseClicked();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_add_omnibus, "method 'onMTvAddOmnibusClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onMTvAddOmnibusClicked();
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the three fields are cleared here; the click listeners set in bind stay attached to
        // their views.
        target.mRvOmnibus = null;
        target.mIvPicture = null;
        target.mEtDes = null;
    }
}
