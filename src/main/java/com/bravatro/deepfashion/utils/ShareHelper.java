/*
 * share builds a fresh post of the other bean type field by field, then hands it with the title,
 * picture url and id to ShareUtils.sharePictureWebDialog. getInstance lazily creates the single
 * shared instance, which keeps no fields between calls.
 */
package com.bravatro.deepfashion.utils;

import android.app.Activity;

import com.bravatro.deepfashion.bean.PicDetailsBean;
import com.bravatro.deepfashion.bean.PictureDetailsBean;

/**
 * 图片详情的分享：把 PictureDetailsBean 的图片信息换成 ShareUtils 用的 PicDetailsBean，
 * 再打开 ShareUtils 的图片分享弹窗。
 */
public class ShareHelper {
    private static ShareHelper sInstance;

    public static ShareHelper getInstance() {
        if (sInstance == null) {
            sInstance = new ShareHelper();
        }
        return sInstance;
    }

    public void share(Activity activity, String title, String picUrl, String id, PictureDetailsBean.PostBean post) {
        PicDetailsBean.ResultBean.PostBean dataBean = new PicDetailsBean.ResultBean.PostBean();
        dataBean.setId(post.getId());
        dataBean.setBloggerId(post.getBloggerId());
        dataBean.setMediaUrl(post.getMediaUrl());
        dataBean.setAverageHue(post.getAverageHue());
        dataBean.setWidth(post.getWidth());
        dataBean.setHeight(post.getHeight());
        PicDetailsBean.ResultBean.PostBean.BloggerBean blogger = new PicDetailsBean.ResultBean.PostBean.BloggerBean();
        // A BloggerBean is attached even when the post has none, with its fields left unset, so
        // the dialog always receives a non-null blogger.
        if (post.getBlogger() != null) {
            blogger.setId(post.getBlogger().getId());
            blogger.setNickname(post.getBlogger().getNickname());
            blogger.setHeadImg(post.getBlogger().getHeadImg());
        }
        dataBean.setBlogger(blogger);
        ShareUtils.getInstance().sharePictureWebDialog(activity, title, picUrl, id, dataBean);
    }
}
