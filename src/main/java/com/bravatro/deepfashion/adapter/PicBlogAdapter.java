/*
 * Binds a list of bloggers, each with a circular avatar and a nickname. Tapping the card opens the
 * blogger's page and records an analytics event that names this source page.
 */
package com.bravatro.deepfashion.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bravatro.deepfashion.R;
import com.bravatro.deepfashion.bean.PicBlogBean;
import com.bravatro.deepfashion.net.GlideUtils;
import com.bravatro.deepfashion.ui.BlogDetailsActivity;
import com.bravatro.deepfashion.utils.RhClickListener;
import com.bravatro.deepfashion.utils.ScreenUtils;
import com.zhuge.analysis.stat.ZhugeSDK;

import org.json.JSONException;
import org.json.JSONObject;

public class PicBlogAdapter extends BaseQuickAdapter<PicBlogBean.ResultBean, BaseViewHolder> {

    private final Float sMargin;

    /**
     * @param layoutResId item 的 xml 布局文件
     */
    public PicBlogAdapter(Activity activity, int layoutResId) {
        super(layoutResId);
        // Despite its name, this value is used as a pixel width: 59 times the display density,
        // which is 118 at density 2.
        sMargin = 59 * ScreenUtils.getDisplayMetrics(activity);
    }

    @Override
    protected void convert(BaseViewHolder helper, final PicBlogBean.ResultBean item) {
        ImageView blogRv = helper.getView(R.id.pv_blog);
        // Requests the avatar resized to that width, e.g. "w_118" at density 2; intValue drops any
        // fraction.
        String pUrl = item.getHeadImg() + "?x-oss-process=image/resize,m_mfit,w_" + sMargin.intValue();
        GlideUtils.loadCircleImageView(mContext, pUrl, blogRv, R.mipmap.blog_avager);

        helper.setText(R.id.rv_blog_name, item.getNickname());

        CardView cardRoot = helper.getView(R.id.card_root);
        cardRoot.setOnClickListener(new RhClickListener() {
            @Override
            public void performViewClick(View v) {
                // The blog id is passed as "blogId", and the activity starts before the event is
                // tracked.
                Intent intent = new Intent(mContext, BlogDetailsActivity.class);
                intent.putExtra("blogId", item.getId());
                mContext.startActivity(intent);
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("来源页面", "图片详情-相似博主");
                    jsonObject.put("博主ID", item.getId());
                } catch (JSONException e) {
                    // A JSONException only drops properties; tracking still happens.
                    e.printStackTrace();
                }
                ZhugeSDK.getInstance().track(mContext, "进入博主主页", jsonObject);
            }
        });
    }

}
