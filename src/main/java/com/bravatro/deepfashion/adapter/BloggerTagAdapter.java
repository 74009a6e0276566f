/*
 * Section adapter for blogger tags. Header rows show the section title, and item rows show a
 * checkbox with the tag text and the selection stored in the item. The close icon is visible only
 * for selected tags. Checkbox taps are forwarded to the adapter's item click listener.
 */
package com.bravatro.deepfashion.adapter;

import android.view.View;
import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bravatro.deepfashion.R;
import com.bravatro.deepfashion.bean.BloggerTagBean;

import java.util.List;

public class BloggerTagAdapter extends BaseSectionQuickAdapter<BloggerTagBean, BaseViewHolder> {
    public BloggerTagAdapter(int layoutResId, int sectionHeadResId, List<BloggerTagBean> data) {
        super(layoutResId, sectionHeadResId, data);
    }

    @Override
    protected void convertHead(final BaseViewHolder helper, BloggerTagBean item) {
        helper.setText(R.id.tv_tag_header, item.header);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final BloggerTagBean item) {
        CheckBox checkBox = helper.getView(R.id.cb_tag_check);
        checkBox.setText(item.t.getTagText());
        // The checkbox is set from the item on every bind, so its state follows the data, and the
        // close icon follows the checkbox.
        checkBox.setChecked(item.t.isSelected());
        helper.setGone(R.id.iv_close, checkBox.isChecked());

        // The listener is read at bind time, so it must be registered before rows are bound. Rows
        // bound earlier keep the old, possibly null, reference.
        final OnItemClickListener onItemClickListener = getOnItemClickListener();
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The layout position is turned into a data index by subtracting header views. For
                // example, position 4 with one header gives index 3.
                onItemClickListener.onItemClick(BloggerTagAdapter.this, helper.itemView, helper.getLayoutPosition() -
                        getHeaderLayoutCount());
            }
        });
    }


}
