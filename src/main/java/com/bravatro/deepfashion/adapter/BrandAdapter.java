/*
 * Feeds an indexed RecyclerView that groups brands by first letter. The indexable library asks for
 * a title holder for each group and a content holder for each BrandBean. Both are built from one
 * TextHolder type and differ only in layout and text view id. Binding sets either the group's
 * title string or the brand's name on that text view.
 */
package com.bravatro.deepfashion.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bravatro.deepfashion.R;
import com.bravatro.deepfashion.bean.BrandBean;

import me.yokeyword.indexablerv.IndexableAdapter;

/**
 * 订货会筛选：按首字母分组的全部品牌
 */
public class BrandAdapter extends IndexableAdapter<BrandBean> {
    private LayoutInflater mInflater;

    public BrandAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateTitleViewHolder(ViewGroup parent) {
        // Title rows and brand rows share TextHolder; only the inflated layout and the id of the
        // TextView it looks up differ.
        return new TextHolder(mInflater.inflate(R.layout.item_brand_title, parent, false), R.id.tv_title);
    }

    @Override
    public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent) {
        return new TextHolder(mInflater.inflate(R.layout.item_brand, parent, false), R.id.tv_brand);
    }

    @Override
    public void onBindTitleViewHolder(RecyclerView.ViewHolder holder, String indexTitle) {
        ((TextHolder) holder).tv.setText(indexTitle);
    }

    @Override
    public void onBindContentViewHolder(RecyclerView.ViewHolder holder, BrandBean entity) {
        ((TextHolder) holder).tv.setText(entity.getName());
    }

    /**
     * Looks up the TextView once at creation, so binding does not search the view tree again. The
     * casts in the bind methods hold because both create methods return this type.
     */
    private static class TextHolder extends RecyclerView.ViewHolder {
        TextView tv;

        TextHolder(View itemView, int textId) {
            super(itemView);
            tv = (TextView) itemView.findViewById(textId);
        }
    }
}
