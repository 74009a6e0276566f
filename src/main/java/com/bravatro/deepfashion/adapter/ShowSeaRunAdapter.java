/*
 * Binds season-run results the same way as the newest-show cards, but the second line shows only
 * the city. Tapping a photo opens ShowDesignActivity under the same three extra keys, so that
 * screen reads both lists alike.
 */
package com.bravatro.deepfashion.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bravatro.deepfashion.R;
import com.bravatro.deepfashion.bean.ShowSeasonRunBean;
import com.bravatro.deepfashion.ui.ShowDesignActivity;
import com.bravatro.deepfashion.utils.ScreenUtils;
import com.bravatro.deepfashion.utils.ViewUtils;

public class ShowSeaRunAdapter extends BaseQuickAdapter<ShowSeasonRunBean.ResultBean.ResultListBean, BaseViewHolder> {
    private Activity mActivity;
    private int mPhotoWidth;

    public ShowSeaRunAdapter(Activity activity, int layoutResId) {
        super(layoutResId);
        this.mActivity = activity;
        Float sMargin = 10 * ScreenUtils.getDisplayMetrics(mActivity);
        // Half the screen width minus 10 times the getDisplayMetrics factor, computed once per
        // adapter.
        mPhotoWidth = (int) ((ScreenUtils.getScreenWidthInPixels(mActivity)) / 2 - sMargin);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShowSeasonRunBean.ResultBean.ResultListBean item) {
        ImageView showRv = helper.getView(R.id.rv_show_new);
        ViewUtils.setPvLayParams(mActivity, showRv, item.getMediaUrl(), item.getAverageHue(), item.getWidth(), item.getHeight(), mPhotoWidth);
        helper.setText(R.id.tv_show_designer, item.getDesignerName());
        helper.setText(R.id.tv_show_season, item.getCity());
        // Reassigned on each bind so recycled views open their current item.
        showRv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, ShowDesignActivity.class);
                // Here the show id extra comes from the item's own id, and the designer name fills
                // both the label and the designer extra.
                intent.putExtra("showId", item.getId());
                intent.putExtra("designerId", item.getDesignerId());
                intent.putExtra("designer", item.getDesignerName());
                mContext.startActivity(intent);
            }
        });
    }
}
