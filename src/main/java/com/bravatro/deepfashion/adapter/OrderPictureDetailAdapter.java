/*
 * Binds the pictures of one brand and season in a half-screen-width grid and shows each picture's
 * season. A tap opens the picture detail screen with the tapped position, the picture id, the ids
 * of every picture currently loaded, and the season and brand names given to the constructor.
 */
package com.bravatro.deepfashion.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bravatro.deepfashion.R;
import com.bravatro.deepfashion.bean.OrderPicBean;
import com.bravatro.deepfashion.ui.OrderPicDetailsActivity;
import com.bravatro.deepfashion.utils.RhClickListener;
import com.bravatro.deepfashion.utils.ScreenUtils;
import com.bravatro.deepfashion.utils.ViewUtils;
import com.zhuge.analysis.stat.ZhugeSDK;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderPictureDetailAdapter extends BaseQuickAdapter<OrderPicBean, BaseViewHolder> {

    private Activity mActivity;
    private int mPhotoWidth;
    private String seasonName;
    private String brandName;

    /**
     * @param layoutResId item 的 xml 布局文件
     */
    public OrderPictureDetailAdapter(Activity activity, int layoutResId, String seasonName, String brandName) {
        super(layoutResId);
        mActivity = activity;
        Float sMargin = 10 * ScreenUtils.getDisplayMetrics(activity);
        // The sizing matches the brand grid: half the screen width minus 10 times the density,
        // e.g. 540 - 30 = 510 on a 1080-pixel screen at density 3.
        mPhotoWidth = (int) (ScreenUtils.getScreenWidthInPixels(activity) / 2 - sMargin);
        this.seasonName = seasonName;
        this.brandName = brandName;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final OrderPicBean item) {
        ImageView imagePv = helper.getView(R.id.pv_p_new);
        ViewUtils.setPvLayParams(mActivity, imagePv, item.getMediaUrl(), item.getAverageHue(), item.getWidth(),
                item.getHeight(), mPhotoWidth);

        helper.setText(R.id.tv_season, item.getSeason());

        imagePv.setOnClickListener(new RhClickListener() {
            @Override
            public void performViewClick(View view) {
                Intent intent = new Intent(mContext, OrderPicDetailsActivity.class);
                // getLayoutPosition counts any header views, while picList below is built from
                // getData() alone, so the two line up only when the adapter has no headers.
                intent.putExtra("position", helper.getLayoutPosition());
                intent.putExtra("picId", item.getId());
                // The list is built at click time from the current data, so pictures loaded after
                // this row was bound are included.
                ArrayList<String> arrayList = new ArrayList<>();
                for (OrderPicBean data : getData()) {
                    arrayList.add(data.getId());
                }
                JSONObject jsonObjectDetail = new JSONObject();
                try {
                    jsonObjectDetail.put("图片ID", item.getId());
                } catch (JSONException e) {
                    // A JSONException only loses the picture id property; the event is still
                    // tracked.
                    e.printStackTrace();
                }
                ZhugeSDK.getInstance().track(mContext, "订货会-每张图片详情的点击 ", jsonObjectDetail);
                intent.putStringArrayListExtra("picList", arrayList);
                intent.putExtra("seasonName", seasonName);
                intent.putExtra("brandName", brandName);
                mContext.startActivity(intent);
            }
        });
    }

}
