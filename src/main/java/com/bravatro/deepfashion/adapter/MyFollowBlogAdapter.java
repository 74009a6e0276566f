/*
 * Binds one followed blogger per list row: avatar, name, an update marker and a last-post time.
 * The adapter casts each data item to BlogFollowBean, so the data list must hold only that type.
 */
package com.bravatro.deepfashion.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bravatro.deepfashion.R;
import com.bravatro.deepfashion.bean.BlogFollowBean;
import com.bravatro.deepfashion.utils.ImageLoader;
import com.bravatro.widget.CircleImageView;

public class MyFollowBlogAdapter extends BaseQuickAdapter {
    public MyFollowBlogAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindFollowBlog(helper, (BlogFollowBean) item);
    }

    protected void bindFollowBlog(BaseViewHolder helper, BlogFollowBean item) {
        TextView tvTime = helper.getView(R.id.tv_time);
        CircleImageView imgView = helper.getView(R.id.civ_avatar);

        ImageLoader.loadAvatar(mContext, item.getHeadImg(), imgView);
        helper.setText(R.id.tv_name, item.getNickname());
        // setVisible keeps the marker's space when hidden; the marker shows only when getHasUpdate
        // is positive, so zero or a negative value hides it.
        helper.setVisible(R.id.view_tip, item.getHasUpdate() > 0);

        // The time row is removed entirely (GONE) when the time string is null or empty, so no
        // blank gap is left.
        if (!TextUtils.isEmpty(item.getMaxPostTime())) {
            tvTime.setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_time, "最近更新:" + item.getMaxPostTime());
        } else {
            tvTime.setVisibility(View.GONE);
        }
    }
}
