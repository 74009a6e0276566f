/*
 * Binds five views from the fragment's layout to the matching fields of a target fragment, and
 * clears them again. bind looks up each view by resource id and casts it to the field's type;
 * unbind sets every field back to null.
 */
package com.bravatro.deepfashion.fragment.mine;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import com.bravatro.deepfashion.R;

public class OmnibusFragment$$ViewBinder<T extends OmnibusFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // ButterKnife's findRequiredView throws, naming the field in the given text, when source
        // has no view with the id, so binding stops at the first id missing from the layout.
        view = finder.findRequiredView(source, R.id.recyclerview, "field 'mRecyclerView'");
        target.mRecyclerView = finder.castView(view, R.id.recyclerview, "field 'mRecyclerView'");
        view = finder.findRequiredView(source, R.id.rg_menu, "field 'mMenuRg'");
        target.mMenuRg = finder.castView(view, R.id.rg_menu, "field 'mMenuRg'");
        view = finder.findRequiredView(source, R.id.rb_create, "field 'mCreateRb'");
        target.mCreateRb = finder.castView(view, R.id.rb_create, "field 'mCreateRb'");
        view = finder.findRequiredView(source, R.id.rb_invite, "field 'mInviteRb'");
        target.mInviteRb = finder.castView(view, R.id.rb_invite, "field 'mInviteRb'");
        view = finder.findRequiredView(source, R.id.rb_collect, "field 'mCollectRb'");
        target.mCollectRb = finder.castView(view, R.id.rb_collect, "field 'mCollectRb'");
    }

    @Override
    public void unbind(T target) {
        // Drops the fragment's references to the views, so they are not held after unbinding.
        target.mRecyclerView = null;
        target.mMenuRg = null;
        target.mCreateRb = null;
        target.mInviteRb = null;
        target.mCollectRb = null;
    }
}
