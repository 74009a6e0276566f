/*
 * Binds a grid of order pictures that shows each one's brand and season and sizes each picture
 * through ViewUtils to half the screen width. Tapping a picture records an analytics event with
 * the brand and opens the brand's picture list with the brand and season names.
 */
package com.bravatro.deepfashion.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bravatro.deepfashion.R;
import com.bravatro.deepfashion.bean.OrderPicBean;
import com.bravatro.deepfashion.ui.OrderBrandPicDetailsActivity;
import com.bravatro.deepfashion.utils.RhClickListener;
import com.bravatro.deepfashion.utils.ScreenUtils;
import com.bravatro.deepfashion.utils.ViewUtils;
import com.zhuge.analysis.stat.ZhugeSDK;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderPictureAdapter extends BaseQuickAdapter<OrderPicBean, BaseViewHolder> {

    private Activity mActivity;
    private int mPhotoWidth;

    /**
     * @param layoutResId item 的 xml 布局文件
     */
    public OrderPictureAdapter(Activity activity, int layoutResId) {
        super(layoutResId);
        mActivity = activity;
        Float sMargin = 10 * ScreenUtils.getDisplayMetrics(activity);
        // The width is half the screen width minus 10 times the density; at density 3 on a
        // 1080-pixel screen that is 540 - 30 = 510 pixels.
        mPhotoWidth = (int) (ScreenUtils.getScreenWidthInPixels(activity) / 2 - sMargin);
    }

    @Override
    protected void convert(BaseViewHolder helper, final OrderPicBean item) {
        ImageView imagePv = helper.getView(R.id.pv_p_new);
        // An empty averageHue falls back to "0x363c3a", so ViewUtils always gets a hue value.
        ViewUtils.setPvLayParams(mActivity, imagePv, item.getMediaUrl(),
                TextUtils.isEmpty(item.getAverageHue()) ? "0x363c3a" : item.getAverageHue(), item.getWidth(),
                item.getHeight(), mPhotoWidth);

        helper.setText(R.id.tv_brand, item.getBrand());
        helper.setText(R.id.tv_season, item.getSeason());

        imagePv.setOnClickListener(new RhClickListener() {
            @Override
            public void performViewClick(View view) {
                // Brand and season travel as the "brandName" and "seasonName" extras.
                Intent intent = new Intent(mContext, OrderBrandPicDetailsActivity.class);
                intent.putExtra("brandName", item.getBrand());
                intent.putExtra("seasonName", item.getSeason());

                JSONObject jsonObjectDetail = new JSONObject();
                try {
                    jsonObjectDetail.put("品牌ID", item.getBrand());
                } catch (JSONException e) {
                    // A JSONException here is only logged; the event is still tracked with
                    // whatever properties were put.
                    e.printStackTrace();
                }
                ZhugeSDK.getInstance().track(mContext, "订货会-每一个品牌的点击", jsonObjectDetail);
                mContext.startActivity(intent);
            }
        });
    }

}
