/*
 * Shows each HomePictureTagBean in a list row, using its content as the row text and its checked
 * flag as the row's radio selection.
 */
package com.bravatro.deepfashion.adapter;

import android.widget.RadioButton;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bravatro.deepfashion.bean.HomePictureTagBean;

public class HomeTagsAdapter extends BaseQuickAdapter<HomePictureTagBean, BaseViewHolder> {

    public HomeTagsAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomePictureTagBean item) {
        bindTag(helper, item);
    }


    protected void bindTag(BaseViewHolder holder, HomePictureTagBean tag) {
        // The row layout's root view must be a RadioButton, or this cast throws
        // ClassCastException.
        RadioButton itemView = (RadioButton) holder.itemView;
        itemView.setText(tag.getContent());
        // Setting the checked state on every bind keeps recycled rows from keeping the previous
        // item's selection.
        itemView.setChecked(tag.isChecked());
    }

}
