/*
 * Binds the show grid for a single brand. Each row shows a ShowListBean's image, post count, city
 * and season. The designer label and designer ID come from fields shared by the whole adapter and
 * set by the caller. A tap opens ShowDesignActivity with the show's ID, the brand ID parsed to an
 * integer and the display extras, then sends an analytics event. The image width is the
 * half-screen column width, computed once in the constructor.
 */
package com.bravatro.deepfashion.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.bravatro.deepfashion.R;
import com.bravatro.deepfashion.bean.ShowListBean;
import com.bravatro.deepfashion.ui.ShowDesignActivity;
import com.bravatro.deepfashion.utils.ScreenUtils;
import com.bravatro.deepfashion.utils.ImageDisplayUtils;
import com.zhuge.analysis.stat.ZhugeSDK;

/**
 * 品牌秀场列表适配器
 */

public class ShowListAdapter extends BaseQuickAdapter<ShowListBean, BaseViewHolder> {

    private Activity mActivity;
    /**
     * Kept as a string and parsed only when a row is tapped; a non-numeric value makes
     * Integer.valueOf throw a NumberFormatException at that moment.
     */
    private String brandId;
    private int itemWidth;
    /**
     * One label shared by every row; it is null until setName is called.
     */
    private String mName;

    @Override
    protected void convert(BaseViewHolder helper, ShowListBean item) {
        bindItem(helper, item);
    }

    public ShowListAdapter(Activity activity, int layoutResId, String brandId) {
        super(layoutResId);
        mActivity = activity;
        this.brandId = brandId;
        Float v = ScreenUtils.getDensity(mActivity) * 10;
        // The same 10dp-inset half-screen width as the main show grid, for example 510px on a
        // 1080px screen at density 3.0.
        itemWidth = (int) (ScreenUtils.getScreenWidth(mActivity) / 2 - v);

    }

    protected void bindItem(BaseViewHolder holder, final ShowListBean showBean) {
        ImageView ivShow = holder.getView(R.id.rv_show_new);
        ImageDisplayUtils.displayImage(mActivity, ivShow, showBean.getMediaUrl(), showBean.getAverageHue(), showBean.getWidth(), showBean.getHeight(), itemWidth);
        // The empty-string prefix turns the count into text, so setText does not read the number
        // as a string resource ID.
        holder.setText(R.id.tv_view_count, "" + showBean.getPostNum());
        holder.setText(R.id.tv_show_designer, mName);
        holder.setText(R.id.tv_show_season, showBean.getCity() + " , " + showBean.getSeason());
        ivShow.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                Intent intent = new Intent(mContext, ShowDesignActivity.class);
                intent.putExtra("showId", showBean.getId());
                intent.putExtra("designerId", Integer.valueOf(brandId));
                intent.putExtra("sourcePage", "show_brand_detail");
                intent.putExtra("designer", mName);
                intent.putExtra("season", showBean.getSeason());
                intent.putExtra("area", showBean.getCity());
                intent.putExtra("time", showBean.getRunwayTime());
                mContext.startActivity(intent);
                ZhugeSDK.getInstance().track(mActivity, "品牌页-点击");
            }
        });
    }

    /**
     * Only stores the name; rows already on screen keep their old label until they are bound
     * again, for example after notifyDataSetChanged.
     */
    public void setName(String mName) {
        this.mName = mName;
    }
}
