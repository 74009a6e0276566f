/*
 * Binds newest-show cards: a photo sized to half the screen width less a margin, the designer, and
 * a "city , season" line. Tapping the photo opens ShowDesignActivity with the show id, designer id
 * and designer name.
 */
package com.bravatro.deepfashion.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bravatro.deepfashion.R;
import com.bravatro.deepfashion.bean.ShowNewBean;
import com.bravatro.deepfashion.ui.ShowDesignActivity;
import com.bravatro.deepfashion.utils.ScreenUtils;
import com.bravatro.deepfashion.utils.ViewUtils;

public class ShowNewAdapter extends BaseQuickAdapter<ShowNewBean, BaseViewHolder> {
    private Activity mActivity;
    private int mPhotoWidth;

    public ShowNewAdapter(Activity activity, int layoutResId) {
        super(layoutResId);
        this.mActivity = activity;
        // Same width rule as the other show adapters: a 1080-pixel screen with a factor of 3 gives
        // 540 - 30 = 510 pixels.
        Float sMargin = 10 * ScreenUtils.getDisplayMetrics(mActivity);
        mPhotoWidth = (int) ((ScreenUtils.getScreenWidthInPixels(mActivity)) / 2 - sMargin);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShowNewBean item) {
        ImageView showRv = helper.getView(R.id.rv_show_new);
        // Hands the URL, average hue, source width and height, and the column width to
        // ViewUtils.setPvLayParams for this ImageView.
        ViewUtils.setPvLayParams(mActivity, showRv
                , item.getMediaUrl()
                , item.getAverageHue()
                , item.getWidth()
                , item.getHeight(), mPhotoWidth);
        helper.setText(R.id.tv_show_designer, item.getDesigner());
        // City "Paris" and season "SS" would show as "Paris , SS".
        helper.setText(R.id.tv_show_season, item.getCity() + " , " + item.getSeason());
        showRv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, ShowDesignActivity.class);
                intent.putExtra("showId", item.getShowId());
                intent.putExtra("designerId", item.getDesignerId());
                intent.putExtra("designer", item.getDesigner());
                mContext.startActivity(intent);
            }
        });
    }
}
