/*
 * Renders a sectioned tag list. Header entries go through convertHead and show the section title,
 * while ordinary entries go through convert and show one tag as a checkbox.
 */
package com.bravatro.deepfashion.adapter;

import android.view.View;
import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bravatro.deepfashion.R;
import com.bravatro.deepfashion.bean.CScreenTagBean;

import java.util.List;

public class ClassTagAdapter extends BaseSectionQuickAdapter<CScreenTagBean.ShowTagBean, BaseViewHolder> {
    /**
     * @param layoutResId      The layout resource id of each item.
     * @param sectionHeadResId The section head layout id for each item
     * @param data             The initial data
     */
    public ClassTagAdapter(int layoutResId, int sectionHeadResId, List<CScreenTagBean.ShowTagBean> data) {
        super(layoutResId, sectionHeadResId, data);
    }

    @Override
    protected void convertHead(BaseViewHolder helper, CScreenTagBean.ShowTagBean item) {
        helper.setText(R.id.tv_tag_header, item.header);

        View header = helper.getView(R.id.view_header);
        // The divider view above a header is hidden only for the section titled "品类". Every other
        // header shows it, and setting both states keeps recycled headers correct.
        if (item.header.equals("品类")){
            header.setVisibility(View.GONE);
        }else {
            header.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, CScreenTagBean.ShowTagBean item) {
        // The checkbox only mirrors item.t's content and check flag. No listener is attached here,
        // so the shown state comes entirely from item.t on each bind.
        CheckBox checkBox = helper.getView(R.id.cb_tag_check);
        checkBox.setText(item.t.getContent());
        checkBox.setChecked(item.t.isCheck());
    }
}
