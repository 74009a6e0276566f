/*
 * Binds the sort-option rows of a list: each ShowSortBean supplies one TextView's label and
 * selected state, and a tap on that TextView is passed to the one registered
 * OnSortItemClickListener with the row's current adapter position.
 */
package com.bravatro.deepfashion.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.bravatro.deepfashion.R;
import com.bravatro.deepfashion.bean.ShowSortBean;

public class SeasonSortAdapter extends BaseQuickAdapter<ShowSortBean, BaseViewHolder> {

    /**
     * Called with this adapter and the tapped row's position, so the receiver can fetch the bean
     * with getItem.
     */
    public interface OnSortItemClickListener {
        void onSortItemClick(BaseQuickAdapter adapter, int position);
    }

    /**
     * Null until setOnSortItemClickListener is called; taps that arrive before then do nothing.
     */
    private OnSortItemClickListener clickListener;

    public SeasonSortAdapter(int layoutResId) {
        super(layoutResId);
    }

    public void setOnSortItemClickListener(OnSortItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    protected void convert(BaseViewHolder helper, ShowSortBean item) {
        bindItem(helper, item);
    }

    protected void bindItem(final BaseViewHolder holder, ShowSortBean bean) {
        TextView tvSubSort = holder.getView(R.id.tv_sub_sort_area);
        // The selected state is set again on every bind, so a recycled view does not keep the
        // highlight of an earlier row.
        tvSubSort.setSelected(bean.isSelected());
        holder.setText(R.id.tv_sub_sort_area, bean.getSortName());
        tvSubSort.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (clickListener != null) {
                    // The position is read when the tap happens, not at bind time, so it reflects
                    // later inserts and removals; RecyclerView reports -1 while the row is being
                    // removed.
                    clickListener.onSortItemClick(SeasonSortAdapter.this, holder.getAdapterPosition());
                }
            }
        });
    }
}
