/*
 * Binds detail-result photos into a two-column grid. Each cell's image is sized to a column width
 * computed once from the screen, and tapping it opens ShowDetailsActivity for that entry's id.
 */
package com.bravatro.deepfashion.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bravatro.deepfashion.R;
import com.bravatro.deepfashion.bean.ShowBottomBean;
import com.bravatro.deepfashion.ui.ShowDetailsActivity;
import com.bravatro.deepfashion.utils.ScreenUtils;
import com.bravatro.deepfashion.utils.ViewUtils;

public class ShowBottomAdapter extends BaseQuickAdapter<ShowBottomBean.ResultBean.ResultListBean, BaseViewHolder> {
    private Activity mActivity;
    private int mPhotoWidth;

    public ShowBottomAdapter(Activity activity, int layoutResId) {
        super(layoutResId);
        this.mActivity = activity;
        // Column width is half the screen width minus 10 times the ScreenUtils.getDisplayMetrics
        // factor; a 1080-pixel screen with factor 3 gives 540 - 30 = 510.
        Float sMargin = 10 * ScreenUtils.getDisplayMetrics(mActivity);
        mPhotoWidth = (int) ((ScreenUtils.getScreenWidthInPixels(mActivity)) / 2 - sMargin);
    }

    public ShowBottomAdapter(Activity activity, int layoutResId, String from) {
        this(activity, layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShowBottomBean.ResultBean.ResultListBean item) {
        ImageView showRv = helper.getView(R.id.rv_show_new);
        ViewUtils.setPvLayParams(mActivity, showRv
                , item.getMediaUrl()
                , item.getAverageHue()
                , item.getWidth()
                , item.getHeight(), mPhotoWidth);

        // A new listener is set on every bind so a recycled view opens the item it currently
        // shows.
        showRv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, ShowDetailsActivity.class);
                intent.putExtra("detailsId", item.getId());
                mContext.startActivity(intent);
            }
        });
    }
}
