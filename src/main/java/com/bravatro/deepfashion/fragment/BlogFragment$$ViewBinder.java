/*
 * ButterKnife binder for BlogFragment. bind looks up the R.id.recyclerView view in the given
 * source, casts it to RecyclerView and stores it in mRecyclerView, and unbind clears that field.
 */
package com.bravatro.deepfashion.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.bravatro.deepfashion.R;

public class BlogFragment$$ViewBinder<T extends BlogFragment>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted field name in its message when the id is absent
        // from the source.
        view = (View) finder.findRequiredView(source, R.id.recyclerView, "field \'mRecyclerView\'");
        target.mRecyclerView = (RecyclerView) finder.castView(view, R.id.recyclerView, "field \'mRecyclerView\'");
    }

    @Override
    public void unbind(T target) {
        target.mRecyclerView = null;
    }
}
