/*
 * Shows public omnibus cards whose cover is sized to about half the screen width. Each card shows
 * the name, creator, counts, an optional recommendation line and the first cover image. Tapping a
 * card records two analytics events and opens OmnibusDetailActivity with the omnibus id.
 * pageSource, set through setPageSource, is read only at tap time, so it can be set any time
 * before the tap; if it is never set, it is passed as null in the tracking parameters.
 */
package com.bravatro.deepfashion.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.bravatro.deepfashion.R;
import com.bravatro.deepfashion.base.BaseActivity;
import com.bravatro.deepfashion.bean.PublicOmnibusBean;
import com.bravatro.deepfashion.ui.OmnibusDetailActivity;
import com.bravatro.deepfashion.utils.ImageDisplayUtils;
import com.bravatro.deepfashion.utils.ScreenUtils;
import com.bravatro.deepfashion.utils.TrackParams;
import com.bravatro.deepfashion.utils.TrackUtils;
import com.zhuge.analysis.stat.ZhugeSDK;

import org.json.JSONException;
import org.json.JSONObject;

public class AdsOmnibusAdapter extends BaseQuickAdapter<PublicOmnibusBean, BaseViewHolder> {
    private Activity mActivity;
    private int imageSize;

    private String pageSource;

    @Override
    protected void convert(BaseViewHolder helper, PublicOmnibusBean item) {
        bindOmnibus(helper, item);
    }
    public AdsOmnibusAdapter(Activity activity, int layoutResId) {
        super(layoutResId);
        mActivity = activity;
        Float dimension = 5 * ScreenUtils.getDensity(activity);
        // The cover width is half the screen width less 5 dp; for a 1080-pixel screen at density 3
        // that is 540 - 15 = 525 pixels.
        imageSize = (int) (ScreenUtils.getScreenWidth(activity) / 2 - dimension);
    }

    protected void bindOmnibus(BaseViewHolder helper, final PublicOmnibusBean bean) {
        ImageView iv_top = helper.getView(R.id.iv_top);
        TextView tv_middle = helper.getView(R.id.tv_middle);
        helper.setText(R.id.tv_top, bean.getName());
        helper.setText(R.id.tv_bottom_left, "by  " + bean.getCreaterName());
        helper.setText(R.id.tv_bottom_right, "" + bean.getCount())
                .setText(R.id.tv_count, "" + bean.getViewCount());
        // A null or empty recommendation hides the middle line, which also resets any visibility
        // left over from a recycled card.
        if (TextUtils.isEmpty(bean.getRecommendWord())) {
            tv_middle.setVisibility(View.GONE);
        } else {
            tv_middle.setVisibility(View.VISIBLE);
            tv_middle.setText(bean.getRecommendWord());
        }

        // The old drawable is cleared first, so a recycled card does not show the previous cover
        // while the new one loads.
        iv_top.setImageDrawable(null);
        // A null list, an empty list or an empty first URL all fall back to the placeholder at the
        // same size.
        if (bean.getMediaUrls() != null && bean.getMediaUrls().size() > 0
                && !TextUtils.isEmpty(bean.getMediaUrls().get(0))) {
            String url = bean.getMediaUrls().get(0);
            ImageDisplayUtils.loadImage(mActivity, iv_top, url, imageSize, R.mipmap.default_omnibus_bg);
        } else {
            ImageDisplayUtils.loadPlaceholder(mActivity, iv_top, imageSize, R.mipmap.default_omnibus_bg);
        }

        // The listener is replaced on every bind, so a tap always uses the bean now shown in this
        // row.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                // The tracking call below casts mActivity to BaseActivity, so this adapter must be
                // built with a BaseActivity or the tap fails with a ClassCastException.
                VdsAgent.onClick(this, v);
                //百宝箱详情埋点
                TrackUtils.getInstance((BaseActivity) mActivity)
                        .track("2200001", TrackParams.buildOmnibusParams(bean.getId() + "", pageSource));
                //跳转百宝箱详情
                Intent intent = new Intent(mContext, OmnibusDetailActivity.class);
                intent.putExtra("isCollection", true);
                //zhuge埋点-来源页面
                JSONObject properties = new JSONObject();
                // A JSONException is only printed, and the event is still sent, possibly without
                // the source property.
                try {
                    properties.put("来源页面", "主页推荐精选集列表");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                ZhugeSDK.getInstance().track(mContext, "精选集详情页-页面的访问来源", properties);
                // The id goes into the intent as a string, and isCollection is always true for
                // these cards.
                intent.putExtra("id", bean.getId() + "");
                mContext.startActivity(intent);
            }
        });
    }
    public void setPageSource(String pageSource) {
        this.pageSource = pageSource;
    }
}
