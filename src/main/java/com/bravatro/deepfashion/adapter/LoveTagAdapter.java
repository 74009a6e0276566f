/*
 * Shows selectable tags grouped under section headers. Header entries get their title text, and
 * tag entries get a CheckBox that mirrors the tag's check flag. CheckBox clicks are passed on to
 * the adapter's item-click listener, so whoever set that listener decides what a tap does to the
 * tag.
 */
package com.bravatro.deepfashion.adapter;

import android.view.View;
import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bravatro.deepfashion.R;
import com.bravatro.deepfashion.bean.LoveTagBean;

import java.util.List;

public class LoveTagAdapter extends BaseSectionQuickAdapter<LoveTagBean.ShowTagBean, BaseViewHolder> {
    public LoveTagAdapter(int layoutResId, int sectionHeadResId, List<LoveTagBean.ShowTagBean> data) {
        super(layoutResId, sectionHeadResId, data);
    }

    @Override
    protected void convertHead(BaseViewHolder helper, LoveTagBean.ShowTagBean item) {
        helper.setText(R.id.tv_tag_header, item.header);

    }

    @Override
    protected void convert(final BaseViewHolder helper, final LoveTagBean.ShowTagBean item) {
        CheckBox checkBox = helper.getView(R.id.cb_tag_check);

        //设置数据
        checkBox.setText(item.t.getContent());
        checkBox.setChecked(item.t.isCheck());

        // The close icon is visible only while the tag is checked and gone otherwise.
        helper.setGone(R.id.iv_close, checkBox.isChecked());

        // The listener is read at bind time, so a listener set later reaches only rows bound after
        // it.
        final BaseQuickAdapter.OnItemClickListener onItemClickListener = getOnItemClickListener();

        // 点击复选框时按条目点击转发，位置扣除头部数量
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.onItemClick(LoveTagAdapter.this, helper.itemView, helper.getLayoutPosition() - getHeaderLayoutCount());
            }
        });
    }
}
