/*
 * Binds each third-level classification result to a tile that shows a bundled picture and the
 * result's tag name.
 */
package com.bravatro.deepfashion.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bravatro.deepfashion.R;
import com.bravatro.deepfashion.bean.ClassRightBean;

/**
 * 三级Classification的Adapter
 */

public class ClassRightAdapter extends BaseQuickAdapter<ClassRightBean.ResultBean, BaseViewHolder> {

    public ClassRightAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, final ClassRightBean.ResultBean item) {
        ImageView mRightPv = helper.getView(R.id.pv_class_right);
        // picRes is wrapped as an Integer, which Glide loads as a resource id. dontAnimate skips
        // the fade when a recycled tile is rebound.
        Glide.with(mContext).load(Integer.valueOf(item.getPicRes())).dontAnimate().into(mRightPv);
        helper.setText(R.id.tv_class_right, item.getTagName());
    }
}
