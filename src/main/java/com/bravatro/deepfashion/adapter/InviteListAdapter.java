/*
 * Binds each invite entry to a row with its name and a circular avatar, falling back to the
 * blog_avager image.
 */
package com.bravatro.deepfashion.adapter;

import android.app.Activity;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bravatro.deepfashion.R;
import com.bravatro.deepfashion.bean.InviteListBean;
import com.bravatro.deepfashion.net.GlideUtils;

public class InviteListAdapter extends BaseQuickAdapter<InviteListBean.ResultListBeanX.ResultListBean, BaseViewHolder> {
    public InviteListAdapter(Activity mActivity, int layoutResId) {

        super(layoutResId);

    }

    @Override
    protected void convert(BaseViewHolder helper, final InviteListBean.ResultListBeanX.ResultListBean item) {
        ImageView headerView = helper.getView(R.id.iv_head);

        // The resize query here asks for a fixed width of 100 rather than a width derived from the
        // screen, as InsBlogAdapter does.
        String pUrl = item.getAvatar() + "?x-oss-process=image/resize,m_mfit,w_" + 100;
        GlideUtils.loadCircleImageView(mContext, pUrl, headerView, R.mipmap.blog_avager);
        helper.setText(R.id.tv_name, item.getName());
    }
}
