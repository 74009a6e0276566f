/*
 * Binds a category list that mixes title rows and entry rows, using each item's isTitle flag. A
 * title row shows its text with a down arrow and a divider, and an entry row shows only its text.
 * Tapping a row passes the arrow view and the row's layout position to an optional
 * OnChildClickListener, and nothing happens when none is set.
 */
package com.bravatro.deepfashion.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bravatro.deepfashion.R;
import com.bravatro.deepfashion.bean.CategoryDetailBean;

public class CategorysAdapter extends BaseQuickAdapter<CategoryDetailBean, BaseViewHolder> {
    private CategorysAdapter.OnChildClickListener onChildClickListener;

    public CategorysAdapter(int layoutResId) {
        super(layoutResId);
    }

    public void setOnChildClickListener(CategorysAdapter.OnChildClickListener onChildClickListener) {
        this.onChildClickListener = onChildClickListener;
    }

    @Override
    protected void convert(final BaseViewHolder helper, CategoryDetailBean item) {
        TextView tvTitle = helper.getView(R.id.tv_tile_name);
        TextView tvCategory = helper.getView(R.id.tv_category_name);
        final ImageView ivDown = helper.getView(R.id.iv_down);
        View view = helper.getView(R.id.view_cut_line);
        RelativeLayout rl = helper.getView(R.id.rl);

        // All four views are set in both branches because a recycled holder can switch between
        // title and entry rows.
        if (item.isTitle()) {
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(item.getContent());
            tvCategory.setVisibility(View.GONE);
            ivDown.setVisibility(View.VISIBLE);
            view.setVisibility(View.VISIBLE);
        } else {
            tvCategory.setVisibility(View.VISIBLE);
            tvCategory.setText(item.getContent());
            tvTitle.setVisibility(View.GONE);
            ivDown.setVisibility(View.GONE);
            view.setVisibility(View.GONE);
        }

        rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onChildClickListener != null) {
                    // The arrow view is passed for every row, including entry rows where it is
                    // GONE. The position includes any header views.
                    onChildClickListener.click(ivDown, helper.getLayoutPosition());
                }
            }
        });

    }

    /**
     * Callback receiving the tapped row's arrow ImageView and layout position.
     */
    public interface OnChildClickListener {
        void click(ImageView iv, int position);
    }
}
