/*
 * Lists brand search results, colouring the matched query text inside each brand name and
 * forwarding row taps to an OnBrandClickListener by layout position. The query is given once in
 * the constructor, and each item supplies the start index of its match.
 */
package com.bravatro.deepfashion.adapter;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.bravatro.deepfashion.R;
import com.bravatro.deepfashion.bean.SortBean;

public class BrandSearchAdapter extends BaseQuickAdapter<SortBean, BaseViewHolder> {
    private String text;
    private OnBrandClickListener listener;

    @Override
    protected void convert(BaseViewHolder helper, SortBean item) {
        bindBrand(helper, item);
    }

    public BrandSearchAdapter(int layoutResId, String text) {
        super(layoutResId);
        this.text = text;
    }

    public interface OnBrandClickListener {
        void onBrandClick(int position);
    }

    public void setOnBrandClickListener(OnBrandClickListener listener) {
        this.listener = listener;
    }

    protected void bindBrand(final BaseViewHolder holder, SortBean item) {
        TextView tvBrand = holder.getView(R.id.tv_sub_sort_area);
        SpannableString spannableString = new SpannableString(item.getContent());
        // The span runs from the item's index for the length of the query: for "Nike Air" with
        // query "Air" at index 5, it covers characters 5 to 8. The index plus the query length
        // must not exceed the name's length, and the query must not be null, or this call throws.
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#121212")),
                item.getIndex(), item.getIndex() + text.length(), spannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvBrand.setText(spannableString);
        //item点击
        tvBrand.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (listener != null) {
                    // Taps with no listener set are ignored, and the layout position is passed,
                    // not the adapter position.
                    listener.onBrandClick(holder.getLayoutPosition());
                }
            }
        });
    }
}
