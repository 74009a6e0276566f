/*
 * Binds a list of sort options. Each row is one TextView that shows a ShowSortBean's name and
 * reflects its selected flag. No click handler is attached here, so any tap handling has to come
 * from the base adapter's item listeners.
 */
package com.bravatro.deepfashion.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bravatro.deepfashion.R;
import com.bravatro.deepfashion.bean.ShowSortBean;

public class SortContentAdapter extends BaseQuickAdapter<ShowSortBean, BaseViewHolder> {

    @Override
    protected void convert(BaseViewHolder helper, ShowSortBean item) {
        bindItem(helper, item);
    }

    public SortContentAdapter(int layoutResId) {
        super(layoutResId);
    }

    protected void bindItem(final BaseViewHolder holder, ShowSortBean bean) {
        TextView tvSubSort = holder.getView(R.id.tv_sort_content);
        tvSubSort.setSelected(bean.isSelected());
        holder.setText(R.id.tv_sort_content, bean.getSortName());
    }
}
