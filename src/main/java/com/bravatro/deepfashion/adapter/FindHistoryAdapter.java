/*
 * Lists saved search terms, each with a remove button that drops the term from the list and writes
 * the remaining list back to UserSp.
 */
package com.bravatro.deepfashion.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bravatro.deepfashion.R;
import com.bravatro.deepfashion.utils.UserSp;
import com.bravatro.deepfashion.utils.Utils;


/**
 * 搜索历史Adapter
 */

public class FindHistoryAdapter extends BaseQuickAdapter<String, BaseViewHolder> {


    public FindHistoryAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, final String item) {
        helper.setText(R.id.tv_search_list,item);
        helper.getView(R.id.iv_remove).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removal is by value, so when a term appears twice only the first equal string is
                // removed. The list is saved after the redraw, so stored history matches what is
                // shown.
                getData().remove(item);
                notifyDataSetChanged();
                //更新SP
                UserSp.setFindHistory(Utils.formatListToString(getData()));
            }
        });
    }
}
