/*
 * Shows selected blog tags, setting each row's tv_content to the tag value.
 */
package com.bravatro.deepfashion.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bravatro.deepfashion.R;
import com.bravatro.deepfashion.bean.BlogTagTypeBean;

public class BlogSelectedTagsAdapter extends BaseQuickAdapter<BlogTagTypeBean, BaseViewHolder> {
    @Override
    protected void convert(BaseViewHolder helper, BlogTagTypeBean item) {
        bindTag(helper, item);
    }
    /**
     * The layout id passed up is 0 and the constructor is protected, so only subclasses or this
     * package can create the adapter.
     */
    protected BlogSelectedTagsAdapter() {
        super(0);
    }
    protected void bindTag(final BaseViewHolder holder, BlogTagTypeBean bean) {
        holder.setText(R.id.tv_content, bean.getValue());
    }
}
