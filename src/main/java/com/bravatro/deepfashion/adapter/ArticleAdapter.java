/*
 * Binds article rows, each with a picture, author, trimmed title and a short publish date. Tapping
 * the row opens WebViewActivity with the article's content passed as the "url" extra.
 */
package com.bravatro.deepfashion.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bravatro.deepfashion.R;
import com.bravatro.deepfashion.bean.InsArticleBean;
import com.bravatro.deepfashion.net.GlideUtils;
import com.bravatro.deepfashion.ui.WebViewActivity;
import com.bravatro.deepfashion.utils.ScreenUtils;
import com.bravatro.widget.RoundImageView;

public class ArticleAdapter extends BaseQuickAdapter<InsArticleBean.ResultBean.ResultListBean, BaseViewHolder> {
    private int mPhotoWidth;

    public ArticleAdapter(Activity mActivity, int layoutResId) {
        super(layoutResId);
        // Taken once at construction, so every row asks the image server for a picture as wide as
        // the screen.
        mPhotoWidth = ScreenUtils.getScreenWidthInPixels(mActivity);
    }

    @Override
    protected void convert(BaseViewHolder helper, final InsArticleBean.ResultBean.ResultListBean item) {
        RoundImageView mPicture = helper.getView(R.id.pv_articler);
        // The OSS resize suffix requests a width equal to mPhotoWidth, for example w_1080 on a
        // 1080 px screen.
        String pUrl = item.getPicture() + "?x-oss-process=image/resize,m_mfit,w_" + mPhotoWidth;
        GlideUtils.loadImageViewCache(mContext, pUrl, mPicture);
        helper.setText(R.id.tv_author, item.getAuthor())
                .setText(R.id.tv_title, item.getTitle().trim());
        String time = item.getPublishTime();
        // Only a string longer than 10 characters is cut. From "YYYY-MM-DD hh:mm", characters 5 to
        // 9 give "MM-DD". A bare "YYYY-MM-DD" is exactly 10 long, so it shows empty, as null does.
        if (time != null && time.length() > 10) {
            helper.setText(R.id.tv_time, item.getPublishTime().substring(5, 10));
        } else {
            helper.setText(R.id.tv_time, "");
        }
        LinearLayout mRootLl = helper.getView(R.id.ll_root);
        mRootLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, WebViewActivity.class);
                intent.putExtra("url", item.getContent());
                mContext.startActivity(intent);
            }
        });
    }


}
