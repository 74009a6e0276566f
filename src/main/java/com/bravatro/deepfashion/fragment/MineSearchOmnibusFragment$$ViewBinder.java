/*
 * Connects the fragment's annotated view fields to its inflated layout: bind fills six fields from
 * their resource ids, and unbind sets the same six back to null. The fields are assigned directly,
 * so they must not be private.
 */
package com.bravatro.deepfashion.fragment;

import butterknife.ButterKnife;

import com.bravatro.deepfashion.R;

public class MineSearchOmnibusFragment$$ViewBinder<T extends com.bravatro.deepfashion.fragment.MineSearchOmnibusFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    // findRequiredView fails with the quoted field description when the id is not in the layout,
    // and castView casts the found view to the field's type.
    target.mRvList = finder.castView(finder.findRequiredView(source, R.id.rv_list, "field 'mRvList'"), R.id.rv_list, "field 'mRvList'");
    target.mTvSearchLoading = finder.castView(finder.findRequiredView(source, R.id.tv_search_loading, "field 'mTvSearchLoading'"), R.id.tv_search_loading, "field 'mTvSearchLoading'");
    target.mRbCreate = finder.castView(finder.findRequiredView(source, R.id.rb_create, "field 'mRbCreate'"), R.id.rb_create, "field 'mRbCreate'");
    target.mRbCollect = finder.castView(finder.findRequiredView(source, R.id.rb_collect, "field 'mRbCollect'"), R.id.rb_collect, "field 'mRbCollect'");
    target.mRbInvite = finder.castView(finder.findRequiredView(source, R.id.rb_invite, "field 'mRbInvite'"), R.id.rb_invite, "field 'mRbInvite'");
    target.mRgMenu = finder.castView(finder.findRequiredView(source, R.id.rg_menu, "field 'mRgMenu'"), R.id.rg_menu, "field 'mRgMenu'");
  }

  @Override
  public void unbind(T target) {
    // Clears every bound view so the fragment holds no reference to a discarded layout.
    target.mRvList = null;
    target.mTvSearchLoading = null;
    target.mRbCreate = null;
    target.mRbCollect = null;
    target.mRbInvite = null;
    target.mRgMenu = null;
  }
}
