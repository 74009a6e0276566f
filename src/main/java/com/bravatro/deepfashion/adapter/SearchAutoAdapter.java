/*
 * Lists autocomplete keyword strings, writing each into the row's tv_content text view.
 */
package com.bravatro.deepfashion.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bravatro.deepfashion.R;

public class SearchAutoAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    @Override
    protected void convert(BaseViewHolder helper, String item) {
        bindKeyword(helper,item);
    }

    public SearchAutoAdapter(int layoutResId) {
        super(layoutResId);
    }

    protected void bindKeyword(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_content, item);
    }
}
