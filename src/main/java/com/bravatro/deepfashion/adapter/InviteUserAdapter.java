/*
 * Binds candidate users for an invite list: the avatar, requested at a 120-pixel width with a
 * default image as fallback, the name, and an introduction line that is hidden when the intro is
 * empty.
 */
package com.bravatro.deepfashion.adapter;

import android.support.annotation.LayoutRes;
import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bravatro.deepfashion.R;
import com.bravatro.deepfashion.base.BaseLayoutActivity;
import com.bravatro.deepfashion.bean.InviteUserBean;
import com.bravatro.deepfashion.utils.ImageLoader;

/**
 * 邀请同行adapter
 *
 */

public class InviteUserAdapter extends BaseQuickAdapter<InviteUserBean, BaseViewHolder> {

    private final BaseLayoutActivity layoutActivity;
    private final String mId;

    public InviteUserAdapter(@LayoutRes int layoutResId, String id, BaseLayoutActivity layoutActivity) {
        super(layoutResId);
        this.mId = id;
        this.layoutActivity = layoutActivity;
    }

    @Override
    protected void convert(BaseViewHolder helper, InviteUserBean item) {
        bindInviteUser(helper, item);
    }

    protected void bindInviteUser(BaseViewHolder holder, InviteUserBean item) {

        ImageView iv_head = holder.getView(R.id.iv_head);

        String headUrl = item.getAvatar() + "?x-oss-process=image/resize,m_mfit,w_120";

        ImageLoader.loadImage(mContext, headUrl, iv_head, R.mipmap.blog_avager);
        holder.setText(R.id.tv_name, item.getName());

        String intro = item.getIntro();
        if (TextUtils.isEmpty(intro)) {
            // In setGone, false hides the view, so an empty or null intro collapses the line. It
            // is shown again below when text is present, so recycled rows do not keep an earlier
            // state.
            holder.setGone(R.id.tv_introduction, false);
        } else {

            holder.setText(R.id.tv_introduction, intro);
            holder.setGone(R.id.tv_introduction, true);
        }
    }

}
