/*
 * Binds show cover cards with season and city, and marks the item whose id matches the last
 * setSelected value.
 */
package com.bravatro.deepfashion.adapter;

import android.graphics.Color;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bravatro.deepfashion.R;
import com.bravatro.deepfashion.bean.ShowTopBean;
import com.bravatro.deepfashion.net.GlideUtils;
import com.bravatro.deepfashion.utils.ScreenUtils;

import java.util.List;

public class ShowTopAdapter extends BaseQuickAdapter<ShowTopBean.ResultBean, BaseViewHolder> {
    /**
     * Starts at 0, so before any setSelected call only an item with id 0 is marked.
     */
    private int showId;

    public ShowTopAdapter(int layoutResId, @Nullable List<ShowTopBean.ResultBean> data) {
        super(layoutResId, data);
    }

    /**
     * Only stores the id; rows already on screen change only after the caller refreshes the
     * adapter.
     */
    public void setSelected(int id) {
        this.showId = id;
    }

    @Override
    protected void convert(BaseViewHolder helper, ShowTopBean.ResultBean item) {
        ImageView mTopPv = helper.getView(R.id.rv_show_top);
        String color = ScreenUtils.getStringReplace(item.getAverageHue());
        // The average hue, passed through getStringReplace, colors the background under the image;
        // Color.parseColor throws on a string it cannot parse.
        mTopPv.setBackgroundColor(Color.parseColor(color));
        GlideUtils.loadImageView(mContext, item.getMediaUrl(), mTopPv);
        helper.setText(R.id.tv_show_season, item.getSeason())
                .setText(R.id.tv_show_city, item.getCity());
        View view = helper.getView(R.id.view_select);
        if (item.getId() == showId) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
    }
}
