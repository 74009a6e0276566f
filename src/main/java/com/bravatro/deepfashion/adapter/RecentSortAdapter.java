/*
 * Shows a list of sort names, each drawn selected or not from its bean. Taps go to an optional
 * listener along with this adapter and the row's current position.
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

public class RecentSortAdapter extends BaseQuickAdapter<ShowSortBean, BaseViewHolder> {

    /**
     * Optional; while it is null, taps are ignored.
     */
    private OnSubSortClickListener sortListener;

    @Override
    protected void convert(BaseViewHolder helper, ShowSortBean item) {
        bindSortItem(helper,item);
    }

    public RecentSortAdapter(int layoutResId) {
        super(layoutResId);
    }

    public void setSortListener(OnSubSortClickListener sortListener) {
        this.sortListener = sortListener;
    }

    protected void bindSortItem(final BaseViewHolder helper, ShowSortBean item) {
        TextView tvName = helper.getView(R.id.tv_sub_sort_area);
        // The selected state is set on every bind, because a recycled row would otherwise keep the
        // last item's state.
        tvName.setSelected(item.isSelected());
        helper.setText(R.id.tv_sub_sort_area, item.getSortName());
        tvName.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (null != sortListener) {
                    // The position is read at tap time, so it follows inserts and removals made
                    // after binding. It can be RecyclerView.NO_POSITION while the row is being
                    // removed.
                    sortListener.onSubSortClick(RecentSortAdapter.this, helper.getAdapterPosition());
                }
            }
        });
    }

    public interface OnSubSortClickListener {
        void onSubSortClick(BaseQuickAdapter adapter, int position);
    }
}
