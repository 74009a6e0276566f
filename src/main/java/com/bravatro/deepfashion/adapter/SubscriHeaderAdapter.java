/*
 * Binds the header strip of followed bloggers. The first layout position is a fixed 全部 entry with
 * a text avatar, and it ignores its bean. Every later position shows the blogger's nickname, a
 * resized round avatar and an update marker when hasUpdate is positive.
 */
package com.bravatro.deepfashion.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bravatro.deepfashion.R;
import com.bravatro.deepfashion.bean.BlogFollowBean;
import com.bravatro.deepfashion.utils.ImageLoader;
import com.bravatro.widget.CircleImageView;

/**
 * 关注--关注牛人头像设置
 */

public class SubscriHeaderAdapter extends BaseQuickAdapter<BlogFollowBean, BaseViewHolder> {


    @Override
    protected void convert(BaseViewHolder helper, BlogFollowBean item) {
        bindItem(helper, item);
    }

    public SubscriHeaderAdapter(int layoutResId) {
        super(layoutResId);
    }

    protected void bindItem(BaseViewHolder holder, BlogFollowBean item) {
        // The layout position decides this, so the first row shows the fixed label whatever bean
        // sits there.
        if (holder.getLayoutPosition() == 0) {
            holder.setText(R.id.tv_name, "全部");
            holder.setVisible(R.id.view_tip, false);
            holder.setVisible(R.id.tv_avatar, true);
            holder.setVisible(R.id.civ_avatar, false);
        } else {
            holder.setText(R.id.tv_name, item.getNickname());
            CircleImageView imageView = holder.getView(R.id.civ_avatar);
            String url = item.getHeadImg() + "?x-oss-process=image/resize,m_mfit,w_100";
            // Any positive update count shows the marker; zero or a negative value hides it.
            holder.setVisible(R.id.view_tip, item.getHasUpdate() > 0);

            ImageLoader.loadImage(mContext, url, imageView);

            // Both branches set the visibility of both avatar views, so a recycled holder switches
            // fully between the text avatar and the image avatar.
            holder.setVisible(R.id.tv_avatar, false);
            holder.setVisible(R.id.civ_avatar, true);
        }
    }
}
