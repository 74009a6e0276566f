/*
 * Binds blogger entries to rows showing a circular avatar, a shortened nickname and a verified
 * badge. Tapping a row opens BlogDetailsActivity for that blogger. The avatar request width is
 * computed once in the constructor and reused for every row.
 */
package com.bravatro.deepfashion.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bravatro.deepfashion.R;
import com.bravatro.deepfashion.bean.InsBlogBean;
import com.bravatro.deepfashion.net.GlideUtils;
import com.bravatro.deepfashion.ui.BlogDetailsActivity;
import com.bravatro.deepfashion.utils.ScreenUtils;

public class InsBlogAdapter extends BaseQuickAdapter<InsBlogBean.ResultBean, BaseViewHolder> {

    private final Float sMargin;

    public InsBlogAdapter(Activity mActivity, int layoutResId) {
        super(layoutResId);
        // The avatar request width is 59 times the ScreenUtils display-metrics factor. With a
        // factor of 3 this is 177, so avatars are requested with w_177.
        sMargin = 59 * ScreenUtils.getDisplayMetrics(mActivity);

    }

    @Override
    protected void convert(BaseViewHolder helper, final InsBlogBean.ResultBean item) {

        ImageView blogRv = helper.getView(R.id.pv_ins_blog);
        String pUrl = item.getHeadImg() + "?x-oss-process=image/resize,m_mfit,w_" + sMargin.intValue();
        GlideUtils.loadCircleImageView(mContext, pUrl, blogRv, R.mipmap.blog_avager);


        String name = item.getNickname();
        // Names over 8 characters keep their first 7 plus "...", so the 9-character "abcdefghi"
        // becomes "abcdefg...", while an 8-character name is shown whole.
        if (name.length() > 8) {
            name = name.substring(0, 7) + "...";
        }
        helper.setText(R.id.rv_ins_blog_name, name);

        ImageView verified_pv = helper.getView(R.id.pv_verified);
        // Both branches set visibility because row views are recycled and would otherwise keep a
        // badge from an earlier item.
        if (item.getIsVerified() == 1) {
            verified_pv.setVisibility(View.VISIBLE);
        } else {
            verified_pv.setVisibility(View.GONE);
        }


        LinearLayout rootLl = helper.getView(R.id.ll_root);
        rootLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, BlogDetailsActivity.class);
                intent.putExtra("blogId", item.getBloggerId());
                mContext.startActivity(intent);
            }
        });

    }

}
