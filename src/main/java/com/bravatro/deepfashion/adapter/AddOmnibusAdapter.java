/*
 * Binds a sectioned list of omnibus folders. Section headers come through convertHead and show
 * only their title text. Each folder row comes through convert and shows its name, picture count,
 * private and shared badges, a cover thumbnail and an "added" badge. The added badge depends on
 * favoriteList, which the caller supplies through setFavoriteList; rows bound before that call
 * show no badge until they are bound again.
 */
package com.bravatro.deepfashion.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bravatro.deepfashion.R;
import com.bravatro.deepfashion.bean.AddOmnibusResultBean;
import com.bravatro.deepfashion.bean.OmnibusResultBean;
import com.bravatro.deepfashion.bean.PictureBean;
import com.bravatro.deepfashion.utils.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class AddOmnibusAdapter extends BaseSectionQuickAdapter<AddOmnibusResultBean, BaseViewHolder> {
    //已添加的收藏夹，用于显示已添加标记
    private ArrayList<PictureBean.FavoriteBean> favoriteList;

    public AddOmnibusAdapter(int layoutResId) {
        // The section header layout is fixed to header_add_omnibus, and null is passed as the
        // initial data, so rows arrive later through the base adapter's data methods.
        super(layoutResId, R.layout.header_add_omnibus, null);
    }

    @Override
    protected void convertHead(BaseViewHolder helper, AddOmnibusResultBean item) {
        convertHeader(helper, item);
    }

    @Override
    protected void convert(BaseViewHolder helper, AddOmnibusResultBean item) {
        convertOmnibus(helper, item);
    }

    protected void convertOmnibus(BaseViewHolder helper, AddOmnibusResultBean item) {
        OmnibusResultBean bean = item.t;
        // With a null or empty favoriteList, tv_added is hidden.
        if (favoriteList != null && favoriteList.size() > 0) {
            // The folder ids are collected again on every bind, so the work grows with the number
            // of favorites for each row; the badge shows (true) only when this row's id is among
            // them.
            ArrayList<Integer> folderIds = new ArrayList<>();
            for (PictureBean.FavoriteBean favoriteBean : favoriteList) {
                folderIds.add(favoriteBean.getFolderId());
            }
            if (folderIds.contains(bean.getId())) {
                helper.setGone(R.id.tv_added, true);
            } else {
                helper.setGone(R.id.tv_added, false);
            }
        } else {
            helper.setGone(R.id.tv_added, false);
        }
        helper.setText(R.id.tv_omnibus_name, bean.getName())
                .setText(R.id.tv_omnibus_count, bean.getFolderCount() + "张图片");
        List<String> mediaUrls = bean.getMediaUrls();
        // The private badge shows only when isPrivate is 1, and the share badge only when shared
        // is 2 or 3; any other value hides it.
        helper.setGone(R.id.tv_private, bean.getIsPrivate() == 1 ? true : false);
        helper.setGone(R.id.tv_share, (bean.getShared() == 2 || bean.getShared() == 3) ? true : false);
        ImageView iv = helper.getView(R.id.iv_picture);
        if (mediaUrls != null && mediaUrls.size() > 0) {
            // Only the first media URL is used as the cover, with a query appended that asks the
            // image server for a copy resized to width 110; the default background is passed along
            // as the fallback image.
            String imgUrl = mediaUrls.get(0) + "?x-oss-process=image/resize,m_mfit,w_110";
            ImageLoader.load(mContext, imgUrl, iv, R.mipmap.default_omnibus_bg);
        } else {
            // With no media URLs the default background is loaded into the same view, so a
            // recycled row never keeps a previous cover.
            Glide.with(mContext).load(R.mipmap.default_omnibus_bg)
                    .dontAnimate()
                    .centerCrop()
                    .into(iv);
        }
    }

    public void setFavoriteList(ArrayList<PictureBean.FavoriteBean> favoriteList) {
        this.favoriteList = favoriteList;
    }

    protected void convertHeader(BaseViewHolder helper, AddOmnibusResultBean header) {
        helper.setText(R.id.tv_title, header.header);
    }
}
