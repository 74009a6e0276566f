/*
 * Shows user search results with a resized avatar, the user's name and a label counting their
 * featured pictures.
 */
package com.bravatro.deepfashion.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bravatro.deepfashion.R;
import com.bravatro.deepfashion.bean.SearchUserBean;
import com.bravatro.deepfashion.utils.ImageLoader;

public class SearchUserAdapter extends BaseQuickAdapter<SearchUserBean, BaseViewHolder> {
    @Override
    protected void convert(BaseViewHolder helper, SearchUserBean item) {
        bindUser(helper,item);
    }

    public SearchUserAdapter(int layoutResId) {
        super(layoutResId);
    }

    protected void bindUser(BaseViewHolder helper, SearchUserBean item) {

        ImageView headerView = helper.getView(R.id.pv_blog_header);
        // The OSS resize query asks for an avatar 120 pixels wide, and blog_avager is the
        // placeholder shown while it loads or if it fails.
        String loadImage = item.getAvatar() + "?x-oss-process=image/resize,m_mfit,w_120";
        ImageLoader.loadWithPlaceholder(mContext, loadImage, headerView, R.mipmap.blog_avager);
        helper.setText(R.id.tv_name, item.getName());
        helper.setText(R.id.tv_count, "精选图片 " + item.getFolderImgCount());
    }
}
