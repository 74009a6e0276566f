/*
 * Shows brand tags in one of two modes, switched for all rows by setChoose. In chosen mode each
 * row shows tv_tag_name_choose with a close icon, and a tap calls cancel. Otherwise the plain name
 * is shown: tapping the "全部品牌" entry calls goBrandFragment, and any other entry calls choose with
 * its position. setChoose does not refresh rows, so the caller must notify the adapter.
 */
package com.bravatro.deepfashion.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bravatro.deepfashion.R;

public class BrandsAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    /**
     * Applies to every row at once; only rows bound after a change use the new value.
     */
    private boolean isChoose = false;
    /**
     * Called without a null check, so it must be set before any tag can be tapped.
     */
    private BrandsAdapter.OnItemClickListener onItemClickListener;

    public BrandsAdapter(int layoutResId) {
        super(layoutResId);
    }

    public void setChoose(boolean choose) {
        isChoose = choose;
    }

    public void setOnItemClickListener(BrandsAdapter.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void choose(int position);

        void cancel();

        void goBrandFragment();
    }

    @Override
    protected void convert(final BaseViewHolder helper, final String item) {
        TextView tv = helper.getView(R.id.tv_tag_name);
        ImageView iv = helper.getView(R.id.iv_close);
        TextView tvChoose = helper.getView(R.id.tv_tag_name_choose);

        // Both text views and the icon are set in each branch because recycled holders may come
        // from the other mode.
        if (isChoose) {
            tvChoose.setVisibility(View.VISIBLE);
            tv.setVisibility(View.GONE);
            tvChoose.setText(item);
            iv.setVisibility(View.VISIBLE);
            tvChoose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickListener.cancel();
                }
            });

        } else {
            tvChoose.setVisibility(View.GONE);
            tv.setVisibility(View.VISIBLE);
            tv.setText(item);
            iv.setVisibility(View.GONE);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Matched by exact text, so only an item with precisely this string opens the
                    // brand screen.
                    if ("全部品牌".equals(item)) {
                        onItemClickListener.goBrandFragment();
                    } else {
                        // Passes the holder's layout position, which counts any header views added
                        // to the adapter.
                        onItemClickListener.choose(helper.getLayoutPosition());
                    }
                }
            });
        }

    }


}
