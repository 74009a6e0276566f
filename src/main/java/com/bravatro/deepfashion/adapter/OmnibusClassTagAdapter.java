/*
 * Binds a sectioned list of checkable tags: header entries show their header text, and tag entries
 * render their wrapped value as a check box. A click on a check box is forwarded to the adapter's
 * item-click listener.
 */
package com.bravatro.deepfashion.adapter;

import android.view.View;
import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bravatro.deepfashion.R;
import com.bravatro.deepfashion.bean.OmnibusTagBean;

import java.util.List;

public class OmnibusClassTagAdapter extends BaseSectionQuickAdapter<OmnibusTagBean, BaseViewHolder> {
    public OmnibusClassTagAdapter(int layoutResId, int sectionHeadResId, List<OmnibusTagBean> data) {
        super(layoutResId, sectionHeadResId, data);
    }
    @Override
    protected void convertHead(BaseViewHolder helper, OmnibusTagBean item) {
        helper.setText(R.id.tv_tag_header, item.header);
    }
    @Override
    protected void convert(final BaseViewHolder helper, OmnibusTagBean item) {
        final CheckBox checkBox = helper.getView(R.id.cb_tag_check);
        checkBox.setText(item.t.getContent());
        checkBox.setChecked(item.t.isCheck());
        // The close icon appears only on checked tags.
        helper.setGone(R.id.iv_close, checkBox.isChecked());
        // The listener is read at bind time, so it must be set before rows are bound.
        final BaseQuickAdapter.OnItemClickListener onItemClickListener = getOnItemClickListener();

        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Subtracting header views gives the entry's index in the data list, and that list
                // counts section headers too.
                onItemClickListener.onItemClick(OmnibusClassTagAdapter.this, helper.itemView, helper.getLayoutPosition() - getHeaderLayoutCount());
            }
        });
    }
}
