/*
 * Lists tag strings and shows a selection mark only on the row whose text equals the selected tag.
 * setSelectedTag moves the mark and rebinds every row.
 */
package com.bravatro.deepfashion.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bravatro.deepfashion.R;

import java.util.List;

public class PictureFirstTagAdapter extends BaseQuickAdapter<String,BaseViewHolder> {

    private String selectedTag;

    public PictureFirstTagAdapter(int layoutResId, @Nullable List<String> data, String selectedTag) {
        super(layoutResId, data);
        this.selectedTag = selectedTag;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        renderItem(helper, item);
    }

    protected void renderItem(BaseViewHolder helper, String content) {
        helper.setText(R.id.tv_tag,content);
        // setGone with true makes the mark visible, so it appears only on an exact match. A null
        // selectedTag marks no row.
        helper.setGone(R.id.tv_select,content.equals(selectedTag));
    }

    public void setSelectedTag(String selectedTag) {
        this.selectedTag = selectedTag;
        // A full refresh is needed because the previously marked row must also be rebound to lose
        // its mark.
        notifyDataSetChanged();
    }
}
