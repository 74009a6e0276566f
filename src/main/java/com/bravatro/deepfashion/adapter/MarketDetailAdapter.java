/*
 * Binds MarketDetailBean pictures to cells showing the image, brand and category, with the width
 * taken from half the screen as in MarketAdapter. Tapping an image opens MarketPicDetailsActivity
 * with the tapped picture's id, its position, and the ids of every picture currently in the
 * adapter, in list order.
 */
package com.bravatro.deepfashion.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bravatro.deepfashion.R;
import com.bravatro.deepfashion.bean.MarketDetailBean;
import com.bravatro.deepfashion.ui.MarketPicDetailsActivity;
import com.bravatro.deepfashion.utils.RhClickListener;
import com.bravatro.deepfashion.utils.ScreenUtils;
import com.bravatro.deepfashion.utils.ViewUtils;

import java.util.ArrayList;

public class MarketDetailAdapter extends BaseQuickAdapter<MarketDetailBean, BaseViewHolder> {

    private Activity mActivity;
    private int mPhotoWidth;

    public MarketDetailAdapter(Activity mActivity, int layoutResId) {
        super(layoutResId);
        this.mActivity = mActivity;
        Float sMargin = 10 * ScreenUtils.getDisplayMetrics(mActivity);
        mPhotoWidth = (int) (ScreenUtils.getScreenWidthInPixels(mActivity) / 2 - sMargin);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final MarketDetailBean item) {
        ImageView imagePv = helper.getView(R.id.pv_p_new);

        ViewUtils.setPvLayParams(mActivity, imagePv, item.getMediaUrl(), item.getAverageHue(), item.getWidth(), item.getHeight(), mPhotoWidth);

        helper.setText(R.id.tv_brand, item.getBrand());
        helper.setText(R.id.tv_category_name, item.getCategory());

        imagePv.setOnClickListener(new RhClickListener() {
            @Override
            public void performViewClick(View view) {
                Intent intent = new Intent(mContext, MarketPicDetailsActivity.class);
                intent.putExtra("picId", "" + item.getId());
                // The position is read when the tap happens, not when the row was bound, so it
                // reflects moves since binding. It also counts any header views the adapter has.
                intent.putExtra("position", helper.getLayoutPosition());
                // The id list is rebuilt on each tap from getData(), so it matches the adapter's
                // data at that moment. Ids are sent as strings, like picId.
                ArrayList<String> arrayList = new ArrayList<>();
                for (MarketDetailBean picListBean : getData()) {
                    arrayList.add("" + picListBean.getId());
                }
                intent.putStringArrayListExtra("picList", arrayList);
                mContext.startActivity(intent);
            }
        });

    }

}
