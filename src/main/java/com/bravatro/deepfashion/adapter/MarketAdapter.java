/*
 * Binds MarketBean items to cells showing an image, brand and category. Tapping the image opens
 * MarketBrandPicListActivity for that brand and category. The cell width is worked out once in the
 * constructor from the screen size and reused for every cell.
 */
package com.bravatro.deepfashion.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bravatro.deepfashion.R;
import com.bravatro.deepfashion.bean.MarketBean;
import com.bravatro.deepfashion.ui.MarketBrandPicListActivity;
import com.bravatro.deepfashion.utils.RhClickListener;
import com.bravatro.deepfashion.utils.ScreenUtils;
import com.bravatro.deepfashion.utils.ViewUtils;

public class MarketAdapter extends BaseQuickAdapter<MarketBean, BaseViewHolder> {

    private Activity mActivity;
    private int mPhotoWidth;

    public MarketAdapter(Activity mActivity, int layoutResId) {
        super(layoutResId);
        this.mActivity = mActivity;
        Float sMargin = 10 * ScreenUtils.getDisplayMetrics(mActivity);
        // The cell width is half the screen width minus 10 times the display-metrics factor. For a
        // 1080-pixel screen and a factor of 3, that is 540 - 30 = 510.
        mPhotoWidth = (int) (ScreenUtils.getScreenWidthInPixels(mActivity) / 2 - sMargin);
    }

    @Override
    protected void convert(BaseViewHolder helper, final MarketBean item) {
        ImageView imagePv = helper.getView(R.id.pv_p_new);

        // Hands the image URL, average hue, source width and height, and the fixed cell width to
        // ViewUtils.setPvLayParams.
        ViewUtils.setPvLayParams(mActivity, imagePv, item.getMediaUrl(), item.getAverageHue(), item.getWidth(), item.getHeight(), mPhotoWidth);

        helper.setText(R.id.tv_brand, item.getBrand());
        helper.setText(R.id.tv_season, item.getCategory());

        imagePv.setOnClickListener(new RhClickListener() {
            @Override
            public void performViewClick(View view) {
                Intent intent = new Intent(mContext, MarketBrandPicListActivity.class);
                intent.putExtra("brandName", item.getBrand());
                intent.putExtra("categoryName", item.getCategory());
                mContext.startActivity(intent);
            }
        });

    }

}
