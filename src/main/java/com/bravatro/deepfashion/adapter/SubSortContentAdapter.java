/*
 * Binds second-level sort options. Each row's TextView takes a ShowSortBean's name and selected
 * flag, and the text is set directly on the view rather than through the holder. As with the
 * first-level list, no click handler is registered here.
 */
package com.bravatro.deepfashion.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bravatro.deepfashion.R;
import com.bravatro.deepfashion.bean.ShowSortBean;

public class SubSortContentAdapter extends BaseQuickAdapter<ShowSortBean, BaseViewHolder> {

    @Override
    protected void convert(BaseViewHolder helper, ShowSortBean item) {
        bindItem(helper, item);
    }

    public SubSortContentAdapter(int layoutResId) {
        super(layoutResId);
    }

    protected void bindItem(final BaseViewHolder holder, ShowSortBean bean) {
        TextView tvSubSort = holder.getView(R.id.tv_sub_sort_content);
        tvSubSort.setSelected(bean.isSelected());
        tvSubSort.setText(bean.getSortName());
    }
}
