/*
 * Binds one row of the left-hand category list: each ClassLeftBean supplies an icon, a name and a
 * checked flag, and only the checked flag decides how the row is highlighted.
 */
package com.bravatro.deepfashion.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bravatro.deepfashion.R;
import com.bravatro.deepfashion.bean.ClassLeftBean;
import com.bravatro.deepfashion.net.GlideUtils;

/**
 * 类别左侧Adapter
 */

public class ClassLeftAdapter extends BaseQuickAdapter<ClassLeftBean, BaseViewHolder> {

    public ClassLeftAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, final ClassLeftBean item) {
        RelativeLayout mRootRl = helper.getView(R.id.rl_root);
        View mRedView = helper.getView(R.id.view_red);
        // A checked row shows the red marker on the #F2F2F2 background, and every other row hides
        // the marker on white. Both branches set both views, so a recycled row never keeps the
        // look of its previous item.
        if (item.isCheck()) {
            mRedView.setVisibility(View.VISIBLE);
            mRootRl.setBackgroundColor(Color.parseColor("#F2F2F2"));
        } else {
            mRootRl.setBackgroundColor(Color.parseColor("#FFFFFF"));
            mRedView.setVisibility(View.GONE);
        }
        ImageView mLeftPv = helper.getView(R.id.pv_class_left);
        GlideUtils.loadPvMipmap(mContext,item.getIcon(),mLeftPv);
        helper.setText(R.id.tv_class_left, item.getName());
    }

}
