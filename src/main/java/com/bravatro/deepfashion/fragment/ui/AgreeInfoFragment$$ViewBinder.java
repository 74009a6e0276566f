/*
 * Binds the agreement TextView of an AgreeInfoFragment to its mAgreeTv field on bind, casting the
 * found view, and sets that field to null on unbind so the fragment holds no stale view.
 */
package com.bravatro.deepfashion.fragment.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bravatro.deepfashion.R;

public class AgreeInfoFragment$$ViewBinder<T extends com.bravatro.deepfashion.fragment.ui.AgreeInfoFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_agreement, "field 'mAgreeTv'");
        // castView casts to the field's TextView type, so a different view type at this id fails
        // here.
        target.mAgreeTv = finder.castView(view, R.id.tv_agreement, "field 'mAgreeTv'");
    }

    @Override
    public void unbind(T target) {
        target.mAgreeTv = null;
    }
}
