/*
 * Binds assist rows with a name, a circular avatar and one status label picked from the item's
 * status. Status 5 shows tv_agree, status 0 shows tv_create, and any other status shows tv_mine
 * only for the user's own entry.
 */
package com.bravatro.deepfashion.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bravatro.deepfashion.R;
import com.bravatro.deepfashion.bean.AssistBean;
import com.bravatro.deepfashion.net.GlideUtils;

public class AssistAdapter extends BaseQuickAdapter<AssistBean, BaseViewHolder> {

    public AssistAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, AssistBean item) {
        helper.setText(R.id.tv_name, item.getUserName());
        // In BaseViewHolder, setGone's flag means visible (true shows, false hides). Every branch
        // sets all three labels so a recycled row never keeps a label from its previous item.
        if (item.getStatus() == 5) {
            helper.setGone(R.id.tv_mine, false);
            helper.setGone(R.id.tv_create, false);
            helper.setGone(R.id.tv_agree, true);
        } else if (item.getStatus() == 0) {
            helper.setGone(R.id.tv_mine, false);
            helper.setGone(R.id.tv_create, true);
            helper.setGone(R.id.tv_agree, false);
        } else {
            if (item.isSelf()) {
                helper.setGone(R.id.tv_mine, true);
            } else {
                helper.setGone(R.id.tv_mine, false);
            }
            helper.setGone(R.id.tv_create, false);
            helper.setGone(R.id.tv_agree, false);
        }
        // Requests a 120 px-wide avatar. logo_notifi_head is the placeholder passed to
        // loadCircleImageView.
        String pUrl = item.getUserAvatar() + "?x-oss-process=image/resize,m_mfit,w_120";
        ImageView ivHead = helper.getView(R.id.iv_head);
        GlideUtils.loadCircleImageView(mContext, pUrl, ivHead, R.mipmap.logo_notifi_head);

    }


}
