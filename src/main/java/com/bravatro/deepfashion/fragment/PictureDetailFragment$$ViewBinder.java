/*
 * Wires a picture-detail fragment to its layout: bind looks up each view by resource id in the
 * given source, casts it into a field of the target, and attaches click listeners, while unbind
 * clears those fields again. Every click listener forwards to the single target method
 * onViewClicked, so that method must tell the views apart itself, by id or by reference. Seven
 * layout views get a click listener but no field. bind must run before the fragment touches any of
 * these fields, and after unbind they are null again, so reading them then throws
 * NullPointerException.
 */
package com.bravatro.deepfashion.fragment;

import android.support.constraint.ConstraintLayout;
import android.support.constraint.Group;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bravatro.deepfashion.R;
import com.bravatro.widget.CircleImageView;
import com.bravatro.widget.FolderTextView;
import com.bravatro.widget.IconFontTextView;
import com.bravatro.widget.MentionEditText;
import com.bravatro.widget.RecyclerViewHRv;
import com.bravatro.widget.round.RCRelativeLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

/**
 * This binder assigns the target's fields directly from outside the class, so every bound field
 * must be at least package-visible and declared with a type the cast result fits; the type
 * parameter T lets the same binder serve subclasses of the fragment.
 */
public class PictureDetailFragment$$ViewBinder<T extends PictureDetailFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Reused for each view that gets both a field and a listener, so the listener is set on the
    // very instance that was stored; findRequiredView throws when the id is absent from source,
    // and the description string becomes part of that error message.
    View view;
    view = finder.findRequiredView(source, R.id.tv_more, "field 'mTvMore' and method 'onViewClicked'");
    target.mTvMore = finder.castView(view, R.id.tv_more, "field 'mTvMore'");
    // DebouncingOnClickListener drops further clicks until it re-enables itself after the current
    // click is handled, and the flag is shared by all such listeners, so a quick double tap on
    // tv_more, or a tap on a second view in the same moment, calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the clicked view, passed on unchanged, so onViewClicked receives the same object
        // that was just stored in mTvMore.
        target.onViewClicked(p0);
      }
    });
    // castView checks the found view against the field's type and fails with the description if
    // the layout declares a different class; since bind throws at the first failure, the fields
    // assigned above stay set and those below stay null.
    target.mRvList = finder.castView(finder.findRequiredView(source, R.id.rv_list, "field 'mRvList'"), R.id.rv_list, "field 'mRvList'");
    target.mRvOmnibus = finder.castView(finder.findRequiredView(source, R.id.rv_omnibus, "field 'mRvOmnibus'"), R.id.rv_omnibus, "field 'mRvOmnibus'");
    view = finder.findRequiredView(source, R.id.tv_share, "field 'mTvShare' and method 'onViewClicked'");
    target.mTvShare = finder.castView(view, R.id.tv_share, "field 'mTvShare'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mEtInputRemark = finder.castView(finder.findRequiredView(source, R.id.et_input_remark, "field 'mEtInputRemark'"), R.id.et_input_remark, "field 'mEtInputRemark'");
    target.mTvSign = finder.castView(finder.findRequiredView(source, R.id.tv_sign, "field 'mTvSign'"), R.id.tv_sign, "field 'mTvSign'");
    target.mTvIconSign = finder.castView(finder.findRequiredView(source, R.id.tv_icon_sign, "field 'mTvIconSign'"), R.id.tv_icon_sign, "field 'mTvIconSign'");
    // Field name and id differ here (nsv_list), as they also do for mIvHead, mTvHead,
    // mTvOmninusCount and mCvCloseRemarkPic; renaming a layout id must follow the R.id constant,
    // not the field name.
    target.mNsvContent = finder.castView(finder.findRequiredView(source, R.id.nsv_list, "field 'mNsvContent'"), R.id.nsv_list, "field 'mNsvContent'");
    target.mIvDetail = finder.castView(finder.findRequiredView(source, R.id.iv_detail, "field 'mIvDetail'"), R.id.iv_detail, "field 'mIvDetail'");
    target.mTvFrom = finder.castView(finder.findRequiredView(source, R.id.tv_from, "field 'mTvFrom'"), R.id.tv_from, "field 'mTvFrom'");
    target.mTvPictureSubTitle = finder.castView(finder.findRequiredView(source, R.id.tv_picture_sub_title, "field 'mTvPictureSubTitle'"), R.id.tv_picture_sub_title, "field 'mTvPictureSubTitle'");
    target.mIvHead = finder.castView(finder.findRequiredView(source, R.id.iv_tv_head, "field 'mIvHead'"), R.id.iv_tv_head, "field 'mIvHead'");
    target.mTvName = finder.castView(finder.findRequiredView(source, R.id.tv_name, "field 'mTvName'"), R.id.tv_name, "field 'mTvName'");
    target.mTvDate = finder.castView(finder.findRequiredView(source, R.id.tv_date, "field 'mTvDate'"), R.id.tv_date, "field 'mTvDate'");
    // A container layout that is both stored and clickable, so onViewClicked is called for taps
    // anywhere inside it that its children do not consume themselves.
    view = finder.findRequiredView(source, R.id.cl_omnibus_info, "field 'mClOmnibusInfo' and method 'onViewClicked'");
    target.mClOmnibusInfo = finder.castView(view, R.id.cl_omnibus_info, "field 'mClOmnibusInfo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvOmnibusUserName = finder.castView(finder.findRequiredView(source, R.id.tv_omnibus_user_name, "field 'mTvOmnibusUserName'"), R.id.tv_omnibus_user_name, "field 'mTvOmnibusUserName'");
    target.mTvOmnibusOmnibusName = finder.castView(finder.findRequiredView(source, R.id.tv_omnibus_omnibus_name, "field 'mTvOmnibusOmnibusName'"), R.id.tv_omnibus_omnibus_name, "field 'mTvOmnibusOmnibusName'");
    target.mBanner = finder.castView(finder.findRequiredView(source, R.id.banner, "field 'mBanner'"), R.id.banner, "field 'mBanner'");
    target.mTvUnfollow = finder.castView(finder.findRequiredView(source, R.id.tv_unfollow, "field 'mTvUnfollow'"), R.id.tv_unfollow, "field 'mTvUnfollow'");
    target.mTvHead = finder.castView(finder.findRequiredView(source, R.id.tv_s_head, "field 'mTvHead'"), R.id.tv_s_head, "field 'mTvHead'");
    target.mTvOmninusCount = finder.castView(finder.findRequiredView(source, R.id.tv_omnibus_title, "field 'mTvOmninusCount'"), R.id.tv_omnibus_title, "field 'mTvOmninusCount'");
    view = finder.findRequiredView(source, R.id.tv_omnibus_back, "field 'mTvOmninusBack' and method 'onViewClicked'");
    target.mTvOmninusBack = finder.castView(view, R.id.tv_omnibus_back, "field 'mTvOmninusBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_all_remark, "field 'mTvAllRemark' and method 'onViewClicked'");
    target.mTvAllRemark = finder.castView(view, R.id.tv_all_remark, "field 'mTvAllRemark'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvFollow = finder.castView(finder.findRequiredView(source, R.id.tv_follow, "field 'mTvFollow'"), R.id.tv_follow, "field 'mTvFollow'");
    target.mClUserInfo = finder.castView(finder.findRequiredView(source, R.id.cl_user_info, "field 'mClUserInfo'"), R.id.cl_user_info, "field 'mClUserInfo'");
    target.mTvDes = finder.castView(finder.findRequiredView(source, R.id.tv_des, "field 'mTvDes'"), R.id.tv_des, "field 'mTvDes'");
    target.mSrlRefresh = finder.castView(finder.findRequiredView(source, R.id.srl_refresh, "field 'mSrlRefresh'"), R.id.srl_refresh, "field 'mSrlRefresh'");
    // These two are stored without castView, so the field's type must be View or a supertype of
    // it, and any view class used in the layout fits without a cast check.
    target.mViewUserLine = finder.findRequiredView(source, R.id.user_line, "field 'mViewUserLine'");
    target.mViewOmnibusLine = finder.findRequiredView(source, R.id.omnibus_line, "field 'mViewOmnibusLine'");
    view = finder.findRequiredView(source, R.id.tv_add_remark, "field 'mTvAddRemark' and method 'onViewClicked'");
    target.mTvAddRemark = finder.castView(view, R.id.tv_add_remark, "field 'mTvAddRemark'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRvRemarkList = finder.castView(finder.findRequiredView(source, R.id.rv_remark_list, "field 'mRvRemarkList'"), R.id.rv_remark_list, "field 'mRvRemarkList'");
    target.mGroupInput = finder.castView(finder.findRequiredView(source, R.id.group_input, "field 'mGroupInput'"), R.id.group_input, "field 'mGroupInput'");
    // tv_send is clickable, while mEtInputRemark bound above has no listener at all; text changes
    // in the input are not wired by this binder.
    view = finder.findRequiredView(source, R.id.tv_send, "field 'mTvSend' and method 'onViewClicked'");
    target.mTvSend = finder.castView(view, R.id.tv_send, "field 'mTvSend'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mGroupBottom = finder.castView(finder.findRequiredView(source, R.id.group_bottom, "field 'mGroupBottom'"), R.id.group_bottom, "field 'mGroupBottom'");
    target.mIvRemarkUploadPic = finder.castView(finder.findRequiredView(source, R.id.iv_remark_upload_pic, "field 'mIvRemarkUploadPic'"), R.id.iv_remark_upload_pic, "field 'mIvRemarkUploadPic'");
    // Only the close button for the attached picture gets a listener; the picture itself
    // (mIvRemarkUploadPic) and its container (mCvCloseRemarkPic) are bound as plain fields.
    view = finder.findRequiredView(source, R.id.iv_close_remark_pic, "field 'mIvCloseRemarkPic' and method 'onViewClicked'");
    target.mIvCloseRemarkPic = finder.castView(view, R.id.iv_close_remark_pic, "field 'mIvCloseRemarkPic'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mCvCloseRemarkPic = finder.castView(finder.findRequiredView(source, R.id.cv_remark_upload_pic, "field 'mCvCloseRemarkPic'"), R.id.cv_remark_upload_pic, "field 'mCvCloseRemarkPic'");
    target.mTvRemarkCount = finder.castView(finder.findRequiredView(source, R.id.tv_remark_count, "field 'mTvRemarkCount'"), R.id.tv_remark_count, "field 'mTvRemarkCount'");
    target.mIvRemarkHeader = finder.castView(finder.findRequiredView(source, R.id.iv_remark_header, "field 'mIvRemarkHeader'"), R.id.iv_remark_header, "field 'mIvRemarkHeader'");
    target.mTvRemarkBottomCount = finder.castView(finder.findRequiredView(source, R.id.tv_remark_bottom_count, "field 'mTvRemarkBottomCount'"), R.id.tv_remark_bottom_count, "field 'mTvRemarkBottomCount'");
    // From here on the views only carry a listener and are not kept in fields, so the fragment can
    // reach them only through the View passed to onViewClicked; their description strings name
    // just the method.
    view = finder.findRequiredView(source, R.id.ll_remark, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_omnibus, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_sign, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_back, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Same pattern as the other click-only views: with one shared handler, onViewClicked has to
    // branch on p0's id to treat view_bg differently from ll_input or tv_back.
    view = finder.findRequiredView(source, R.id.view_bg, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_input, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.fl_select_picture, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Clears every field that bind assigned, forty in all, so the fragment stops referring to the
   * old view hierarchy; the click listeners set in bind stay on the views and are not detached
   * here, and calling unbind again only sets the fields to null again.
   */
  @Override
  public void unbind(T target) {
    target.mTvMore = null;
    target.mRvList = null;
    target.mRvOmnibus = null;
    target.mTvShare = null;
    target.mEtInputRemark = null;
    target.mTvSign = null;
    target.mTvIconSign = null;
    target.mNsvContent = null;
    target.mIvDetail = null;
    target.mTvFrom = null;
    target.mTvPictureSubTitle = null;
    target.mIvHead = null;
    target.mTvName = null;
    target.mTvDate = null;
    target.mClOmnibusInfo = null;
    target.mTvOmnibusUserName = null;
    target.mTvOmnibusOmnibusName = null;
    target.mBanner = null;
    target.mTvUnfollow = null;
    target.mTvHead = null;
    target.mTvOmninusCount = null;
    target.mTvOmninusBack = null;
    target.mTvAllRemark = null;
    target.mTvFollow = null;
    target.mClUserInfo = null;
    target.mTvDes = null;
    target.mSrlRefresh = null;
    target.mViewUserLine = null;
    target.mViewOmnibusLine = null;
    target.mTvAddRemark = null;
    target.mRvRemarkList = null;
    target.mGroupInput = null;
    target.mTvSend = null;
    target.mGroupBottom = null;
    target.mIvRemarkUploadPic = null;
    target.mIvCloseRemarkPic = null;
    target.mCvCloseRemarkPic = null;
    target.mTvRemarkCount = null;
    target.mIvRemarkHeader = null;
    // Last of the forty; a field added to bind needs a matching line here, or it keeps its view
    // after unbind.
    target.mTvRemarkBottomCount = null;
  }
}
