/*
 * Shows category tags, naming each by its second level, or by its first level when the second is
 * empty, with a background icon picked by row position.
 */
package com.bravatro.deepfashion.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bravatro.deepfashion.R;
import com.bravatro.deepfashion.bean.EditorTagBean;

public class PictureTopTagAdapter extends BaseQuickAdapter<EditorTagBean, BaseViewHolder> {
    /**
     * Indexed directly by layout position, so row 0 gets the first icon and the table covers
     * positions 0 to 7.
     */
    private int[] iconResIds = new int[]{
            R.mipmap.shirt, R.mipmap.overcoat,
            R.mipmap.jacket, R.mipmap.one_piece_dress, R.mipmap.clothes,
            R.mipmap.hoodie, R.mipmap.pants, R.mipmap.knitwear
    };

    @Override
    protected void convert(BaseViewHolder helper, EditorTagBean item) {
        bindTag(helper,item);
    }

    public PictureTopTagAdapter(int layoutResId) {
        super(layoutResId);
    }

    protected void bindTag(BaseViewHolder helper, EditorTagBean item) {
        if (TextUtils.isEmpty(item.getSecondLevel())) {
            helper.setText(R.id.tv_name, item.getFirstLevel());
        } else {
            helper.setText(R.id.tv_name, item.getSecondLevel());
        }
        helper.setImageResource(R.id.iv_bg, iconResIds[helper.getLayoutPosition()]);
    }
}
