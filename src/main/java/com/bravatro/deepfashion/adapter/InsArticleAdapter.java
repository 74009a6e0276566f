/*
 * Binds each InsArticleBean result entry to a row, putting the picture into a RoundImageView
 * through GlideUtils and the title into a text view. Tapping the row opens WebViewActivity.
 * BaseQuickAdapter calls convert for each bound row, so every bind replaces the row's previous
 * click listener.
 */
package com.bravatro.deepfashion.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bravatro.deepfashion.R;
import com.bravatro.deepfashion.bean.InsArticleBean;
import com.bravatro.deepfashion.net.GlideUtils;
import com.bravatro.deepfashion.ui.WebViewActivity;
import com.bravatro.widget.RoundImageView;

public class InsArticleAdapter extends BaseQuickAdapter<InsArticleBean.ResultBean.ResultListBean, BaseViewHolder> {
    public InsArticleAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, final InsArticleBean.ResultBean.ResultListBean item) {

        RoundImageView mPicture = helper.getView(R.id.pv_ins_article);
        GlideUtils.loadImageViewCache(mContext, item.getPicture(), mPicture);
        helper.setText(R.id.tv_ins_article, item.getTitle());

        LinearLayout rootLl = helper.getView(R.id.ll_root);
        rootLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, WebViewActivity.class);
                // WebViewActivity receives the item's content field under the "url" key, not a
                // separate link field.
                intent.putExtra("url", item.getContent());
                mContext.startActivity(intent);
            }
        });

    }

}
