/*
 * Binds runway show cards in a two-column grid. Each ShowNewBean that has a media URL gets its
 * image sized to a shared column width, its designer, city and season text, and a tap handler. The
 * tap opens ShowDesignActivity with the show's details and then sends an analytics event. Rows
 * without a media URL hide their card instead. The column width is computed once in the
 * constructor and reused for every row.
 */
package com.bravatro.deepfashion.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.bravatro.deepfashion.R;
import com.bravatro.deepfashion.bean.ShowNewBean;
import com.bravatro.deepfashion.ui.ShowDesignActivity;
import com.bravatro.deepfashion.utils.ScreenUtils;
import com.bravatro.deepfashion.utils.ImageDisplayUtils;
import com.zhuge.analysis.stat.ZhugeSDK;

/**
 * 秀场列表适配器
 */
public class ShowAdapter extends BaseQuickAdapter<ShowNewBean, BaseViewHolder> {
    /**
     * Serves as the context for image loading and for the analytics call in the tap handler.
     */
    private Activity mActivity;
    private int itemWidth;

    @Override
    protected void convert(BaseViewHolder helper, ShowNewBean item) {
        bindItem(helper, item);
    }

    public ShowAdapter(Activity activity, int layoutResId) {
        super(layoutResId);
        mActivity = activity;
        Float v = ScreenUtils.getDensity(mActivity) * 10;
        // Half the screen width minus 10dp. For example, a 1080px-wide screen at density 3.0 gives
        // 1080 / 2 − 30 = 510px, and every row passes that to displayImage.
        itemWidth = (int) (ScreenUtils.getScreenWidth(mActivity) / 2 - v);
    }

    protected void bindItem(BaseViewHolder holder, final ShowNewBean showBean) {
        // TextUtils.isEmpty treats null and an empty string alike, so both go to the hidden-card
        // branch.
        if (!TextUtils.isEmpty(showBean.getMediaUrl())) {

            holder.setVisible(R.id.cv, true);
            ImageView rvShow = holder.getView(R.id.rv_show_new);
            // The bean's average hue and its original width and height go along with the column
            // width, so the loader can size and fill the view for this item.
            ImageDisplayUtils.displayImage(mActivity, rvShow, showBean.getMediaUrl(), showBean.getAverageHue(),showBean.getWidth(),
                    showBean.getHeight(),itemWidth);
            holder.setText(R.id.tv_show_designer, showBean.getDesigner());
            holder.setText(R.id.tv_show_season, showBean.getCity() + " , " + showBean.getSeason());
            rvShow.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // These extra keys must match what ShowDesignActivity reads. sourcePage marks
                    // entry from the runway index.
                    Intent intent = new Intent(mContext, ShowDesignActivity.class);
                    intent.putExtra("showId", showBean.getShowId());
                    intent.putExtra("designerId", showBean.getDesignerId());
                    intent.putExtra("sourcePage", "runway_index");
                    intent.putExtra("designer", showBean.getDesigner());
                    intent.putExtra("season", showBean.getSeason());
                    intent.putExtra("area", showBean.getCity());
                    intent.putExtra("time", showBean.getRunwayTime());
                    mContext.startActivity(intent);
                    // The event is sent right after the launch is requested, not when the new
                    // screen appears.
                    ZhugeSDK.getInstance().track(mActivity, "首页-秀场-秀场列表-点击");
                }
            });
        } else {
            // Only the card's visibility changes here; the views inside it keep whatever a
            // recycled holder last showed.
            holder.setVisible(R.id.cv, false);
        }
    }
}
