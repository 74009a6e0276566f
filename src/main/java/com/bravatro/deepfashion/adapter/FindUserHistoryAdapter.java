/*
 * Lists saved user-search history strings. Each row has a remove button that deletes that entry
 * from the adapter's data, refreshes the list and writes the remaining list back to UserSp as one
 * formatted string.
 */
package com.bravatro.deepfashion.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bravatro.deepfashion.R;
import com.bravatro.deepfashion.utils.UserSp;
import com.bravatro.deepfashion.utils.Utils;

/**
 * 查找用户的搜索历史Adapter
 */
public class FindUserHistoryAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public FindUserHistoryAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, final String item) {
        helper.setText(R.id.tv_search_list, item);
        helper.getView(R.id.iv_remove).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // remove(Object) drops only the first string equal to item, so a duplicated entry
                // loses one copy per tap.
                getData().remove(item);
                notifyDataSetChanged();
                UserSp.setFindUserHistory(Utils.formatListToString(getData()));
            }
        });
    }
}
