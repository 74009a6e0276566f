/*
 * Shows a list of names where one row, chosen by clickPosition, is drawn as selected; the first
 * row is selected by default.
 */
package com.bravatro.deepfashion.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bravatro.deepfashion.R;

public class CategroyByBrandAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    //默认选中第一个
    private int clickPosition = 0;

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        bindName(helper, item);
    }

    public CategroyByBrandAdapter(int layoutResId) {
        super(layoutResId);
    }

    public int getClickPosition() {
        return clickPosition;
    }

    /**
     * This only stores the position; the caller must refresh the old and new rows for the
     * highlight to move.
     */
    public void setClickPosition(int clickPosition) {
        this.clickPosition = clickPosition;
    }

    protected void bindName(BaseViewHolder holder, String item) {
        TextView textView = holder.getView(R.id.tv_name);
        // The row whose layout position equals clickPosition is selected and every other row is
        // cleared; for example, clickPosition 2 highlights the third row.
        if (holder.getLayoutPosition() == clickPosition) {
            textView.setSelected(true);
        } else {
            textView.setSelected(false);
        }
        holder.setText(R.id.tv_name, item);
    }
}
