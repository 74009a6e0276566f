/*
 * Shows sort options as selectable text items and forwards taps to an OnAreaSortClickListener. The
 * adapter only reflects each bean's isSelected flag. Changing the selection is left to the
 * listener, which must update the beans and refresh the list for the highlight to move.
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

public class AreaSortAdapter extends BaseQuickAdapter<ShowSortBean, BaseViewHolder> {
    private OnAreaSortClickListener listener;

    @Override
    protected void convert(BaseViewHolder helper, ShowSortBean item) {
        bindSortItem(helper, item);
    }

    public interface OnAreaSortClickListener {
        /**
         * Receives this adapter and the adapter position of the tapped row.
         */
        void onAreaSortClick(BaseQuickAdapter adapter, int position);
    }
    public void setOnAreaSortClickListener(OnAreaSortClickListener listener) {
        this.listener = listener;
    }

    public AreaSortAdapter(int layoutResId) {
        super(layoutResId);
    }

    protected void bindSortItem(final BaseViewHolder holder, ShowSortBean item) {
        TextView textView = holder.getView(R.id.tv_sub_sort_area);
        // The selected state comes from the bean on every bind, so a recycled view drops its
        // previous highlight.
        textView.setSelected(item.isSelected());
        holder.setText(R.id.tv_sub_sort_area, item.getSortName());
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // With no listener set, taps are ignored; the position is read at tap time and can
                // be RecyclerView.NO_POSITION if the row is being removed.
                if (listener != null) {
                    listener.onAreaSortClick(AreaSortAdapter.this, holder.getAdapterPosition());
                }
            }
        });
    }

}
