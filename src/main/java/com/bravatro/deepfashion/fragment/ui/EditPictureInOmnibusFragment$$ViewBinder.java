/*
 * Connects the fragment's layout to its fields and its click handler. bind looks up seven views by
 * id, casts each to its field's declared type and stores it on the target. It then attaches a
 * listener to seven clickable views, and every one forwards to the same onViewClicked method,
 * which switches on the view id. unbind clears the seven fields so the target holds no views
 * afterward, but the click listeners stay on the views.
 */
package com.bravatro.deepfashion.fragment.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bravatro.deepfashion.R;

/**
 * Typed to the fragment or a subclass so bind can write the fragment's package-private view fields
 * directly.
 */
public class EditPictureInOmnibusFragment$$ViewBinder<T extends EditPictureInOmnibusFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails with an error naming the quoted field when the id is absent from
        // the source layout, so every id here must exist in the inflated view; castView then
        // converts to the field's type and fails if the view is of another class.
        target.mIvPicture = finder.castView((View) finder.findRequiredView(source, R.id.iv_picture, "field 'mIvPicture'"), R.id.iv_picture, "field 'mIvPicture'");
        target.mEtDes = finder.castView((View) finder.findRequiredView(source, R.id.et_des, "field 'mEtDes'"), R.id.et_des, "field 'mEtDes'");
        target.mTvOmnibusName = finder.castView((View) finder.findRequiredView(source, R.id.tv_omnibus_name, "field 'mTvOmnibusName'"), R.id.tv_omnibus_name, "field 'mTvOmnibusName'");
        target.mTvSignStatus = finder.castView((View) finder.findRequiredView(source, R.id.tv_sign_status, "field 'mTvSignStatus'"), R.id.tv_sign_status, "field 'mTvSignStatus'");
        target.mClEditContent = finder.castView((View) finder.findRequiredView(source, R.id.cl_edit_content, "field 'mClEditContent'"), R.id.cl_edit_content, "field 'mClEditContent'");
        target.mRvOmnibus = finder.castView((View) finder.findRequiredView(source, R.id.rv_omnibus, "field 'mRvOmnibus'"), R.id.rv_omnibus, "field 'mRvOmnibus'");
        target.mClAddOmnibus = finder.castView((View) finder.findRequiredView(source, R.id.cl_add_omnibus, "field 'mClAddOmnibus'"), R.id.cl_add_omnibus, "field 'mClAddOmnibus'");
        View view;
        // One local is reused for each clickable view because the listener captures only target,
        // never the view variable.
        view = (View) finder.findRequiredView(source, R.id.tv_close, "method 'onViewClicked'");
        // The debouncing listener drops a repeat tap that arrives before the main thread
        // re-enables clicks, so a quick double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_edit_confirm, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_name_label, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_sign_label, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_delete, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_edit_close, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_add_omnibus, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the bound fields are nulled; the listeners set in bind keep referencing target for
        // as long as the views live.
        target.mIvPicture = null;
        target.mEtDes = null;
        target.mTvOmnibusName = null;
        target.mTvSignStatus = null;
        target.mClEditContent = null;
        target.mRvOmnibus = null;
        target.mClAddOmnibus = null;
    }
}
