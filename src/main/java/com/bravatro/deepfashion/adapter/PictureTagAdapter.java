/*
 * Binds a sectioned tag list: header rows show the section title from header, and item rows show a
 * checkbox with the tag's text and selected flag. A checkbox tap is forwarded to the adapter's
 * item click listener with the data position; convert itself never changes the bean's selected
 * flag.
 */
package com.bravatro.deepfashion.adapter;

import android.view.View;
import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bravatro.deepfashion.R;
import com.bravatro.deepfashion.bean.PictureTagBean;

import java.util.List;

public class PictureTagAdapter extends BaseSectionQuickAdapter<PictureTagBean, BaseViewHolder> {

    public PictureTagAdapter(int layoutResId, int sectionHeadResId, List<PictureTagBean> data) {
        super(layoutResId, sectionHeadResId, data);
    }

    @Override
    protected void convertHead(BaseViewHolder helper, PictureTagBean item) {
        helper.setText(R.id.tv_tag_header, item.header);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final PictureTagBean item) {
        CheckBox checkBox = helper.getView(R.id.cb_tag_check);
        checkBox.setText(item.t.getTagText());
        boolean selected = item.t.isSelected();
        checkBox.setChecked(selected);
        // The listener is read when the row binds, so it must be registered before binding; the
        // position subtracts header views to index the data.
        final BaseQuickAdapter.OnItemClickListener onItemClickListener = getOnItemClickListener();
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.onItemClick(PictureTagAdapter.this, helper.itemView, helper.getLayoutPosition() - getHeaderLayoutCount());
            }
        });
    }

}
