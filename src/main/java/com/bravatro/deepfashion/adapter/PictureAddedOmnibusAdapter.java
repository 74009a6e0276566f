/*
 * Binds each omnibus entry into a card and opens its detail screen on tap. The constructor
 * computes one cover width from the screen, and that width is shared by every card. convert hands
 * each item to bindOmnibus. bindOmnibus fills in the name, creator, counts and optional recommend
 * text, and loads the first media URL as the cover or falls back to a default image. It also sets
 * a click listener that records a tracking event and then starts OmnibusDetailActivity.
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
import com.bravatro.deepfashion.bean.OmnibusWithPictureBean;
import com.bravatro.deepfashion.ui.OmnibusDetailActivity;
import com.bravatro.deepfashion.ui.PictureAddedOmnibusListActivity;
import com.bravatro.deepfashion.utils.ScreenUtils;
import com.bravatro.deepfashion.utils.TrackUtils;
import com.bravatro.deepfashion.utils.TrackParams;
import com.bravatro.deepfashion.utils.ImageDisplayUtils;

public class PictureAddedOmnibusAdapter extends BaseQuickAdapter<OmnibusWithPictureBean, BaseViewHolder> {
    private Activity mActivity;
    /**
     * Cover width in pixels, shared by every card: half the screen width minus 5dp. For example, a
     * 1080px screen at density 3 gives 540 - 15 = 525.
     */
    private int imageWidth;
    private final String sourcePage;

    public PictureAddedOmnibusAdapter(PictureAddedOmnibusListActivity mActivity, int layoutResId, String sourcePage) {
        super(layoutResId);
        this.mActivity = mActivity;
        Float margin = 5 * ScreenUtils.getDensity(mActivity);
        imageWidth = (int) (ScreenUtils.getScreenWidth(mActivity) / 2 - margin);
        this.sourcePage =  sourcePage;
    }

    @Override
    protected void convert(BaseViewHolder helper, OmnibusWithPictureBean item) {
        bindOmnibus(helper, item);
    }

    protected void bindOmnibus(BaseViewHolder helper, final OmnibusWithPictureBean omnibus) {
        ImageView imageView = helper.getView(R.id.iv_top);
        TextView middleText = helper.getView(R.id.tv_middle);
        helper.setText(R.id.tv_top, omnibus.getName());
        helper.setText(R.id.tv_bottom_left, "by  " + omnibus.getCreaterName());
        helper.setText(R.id.tv_bottom_right, "" + omnibus.getCount());
        helper.setText(R.id.tv_count, "" + omnibus.getViewCount());
        omnibus.getId();
        // An empty or null recommend word hides the middle text with GONE so the card collapses.
        // Otherwise the text is made visible again, because a recycled holder may have hidden it
        // for an earlier item.
        if (TextUtils.isEmpty(omnibus.getRecommendWord())) {
            middleText.setVisibility(View.GONE);
        } else {
            middleText.setVisibility(View.VISIBLE);
            middleText.setText(omnibus.getRecommendWord());
        }
        //设置图片，如果有接口返回的图片就用，没有就用默认图片
        imageView.setImageDrawable(null);
        // The first media URL is used only when the list is non-null, non-empty and its first
        // entry is non-empty. Any other case falls back to the default cover at the same width.
        if (omnibus.getMediaUrls() != null && omnibus.getMediaUrls().size() > 0 && !TextUtils.isEmpty(omnibus.getMediaUrls().get(0))) {
            String uri = omnibus.getMediaUrls().get(0);
            ImageDisplayUtils.loadOmnibusCover(mActivity, imageView, uri, imageWidth, R.mipmap.default_omnibus_bg);
        } else {
            ImageDisplayUtils.loadDefaultCover(mActivity, imageView, imageWidth, R.mipmap.default_omnibus_bg);
        }

        //item的点击事件
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Tracking runs before the launch, and the cast requires the adapter's activity to
                // be a BaseActivity. The id is sent as a string both here and in the intent
                // extras.
                TrackUtils.with((BaseActivity) mActivity).track("2200001", TrackParams.buildOmnibusParams(omnibus.getId() + "", "pic_detail"));
                Intent intent = new Intent(mContext, OmnibusDetailActivity.class);
                intent.putExtra("isCollection", true);
                intent.putExtra("id", omnibus.getId() + "");
                mContext.startActivity(intent);
            }
        });
    }
}
