/*
 * Renders show search results as a sectioned list: entries flagged as headers go to convertHead
 * and show their header text, while other entries show the content of their wrapped value.
 */
package com.bravatro.deepfashion.adapter;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bravatro.deepfashion.R;
import com.bravatro.deepfashion.bean.ShowSearchBean;

import java.util.List;

public class ShowSearchAdapter extends BaseSectionQuickAdapter<ShowSearchBean.ShowKeyBean, BaseViewHolder> {

    public ShowSearchAdapter(int layoutResId, int sectionHeadResId, List<ShowSearchBean.ShowKeyBean> data) {
        super(layoutResId, sectionHeadResId, data);
    }

    @Override
    protected void convertHead(BaseViewHolder helper, ShowSearchBean.ShowKeyBean item) {
        helper.setText(R.id.tv_show_header, item.header);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShowSearchBean.ShowKeyBean item) {
        // The wrapped value t must be set on every non-header entry.
        helper.setText(R.id.tv_show_content, item.t.getContent());
    }
}
