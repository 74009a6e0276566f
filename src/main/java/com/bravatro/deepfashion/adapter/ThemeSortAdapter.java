/*
 * Shows sort tags and puts each tag's TextView in the selected state its bean reports.
 */
package com.bravatro.deepfashion.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bravatro.deepfashion.R;
import com.bravatro.deepfashion.bean.SortStatusBean;

public class ThemeSortAdapter extends BaseQuickAdapter<SortStatusBean, BaseViewHolder> {
    public ThemeSortAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, SortStatusBean item) {
        helper.setText(R.id.tv_theme_sort, item.getTag());
        // Both branches are needed because recycled views would otherwise keep the selected state
        // of the previous tag.
        if (item.isSelected()) {
            helper.getView(R.id.tv_theme_sort).setSelected(true);
        } else {
            helper.getView(R.id.tv_theme_sort).setSelected(false);
        }
    }
}
