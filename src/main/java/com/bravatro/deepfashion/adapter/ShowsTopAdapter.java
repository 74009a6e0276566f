/*
 * Binds the hot-shows strip. Each HotShowBean supplies a thumbnail loaded through a resize URL, a
 * view count, a city and season line and the designer name. A tap on the thumbnail opens
 * ShowDesignActivity with the show's ID, the blogger ID and the display details. The adapter keeps
 * no state beyond what the base adapter holds.
 */
package com.bravatro.deepfashion.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.bravatro.deepfashion.R;
import com.bravatro.deepfashion.bean.HotShowBean;
import com.bravatro.deepfashion.ui.ShowDesignActivity;
import com.bravatro.deepfashion.utils.ImageLoader;
import com.bravatro.deepfashion.utils.ScreenUtils;

/**
 * 秀场热门适配器
 */

public class ShowsTopAdapter extends BaseQuickAdapter<HotShowBean, BaseViewHolder> {

    @Override
    protected void convert(BaseViewHolder helper, HotShowBean item) {
        bindItem(helper, item);
    }

    public ShowsTopAdapter(int layoutResId) {
        super(layoutResId);
    }

    protected void bindItem(BaseViewHolder holder, final HotShowBean hotShowBean) {
        ImageView img = holder.getView(R.id.iv_content);

        // Appends a resize query to the media URL. The width is 200dp converted to pixels, for
        // example 600 at density 3.0. A null media URL makes the StringBuilder constructor throw.
        StringBuilder imgUrl = new StringBuilder(hotShowBean.getMediaUrl()).append("?x-oss-process=image/resize,m_mfit,w_")
                .append(ScreenUtils.dp2px(mContext, 200.0F));
        ImageLoader.loadImage(mContext, imgUrl.toString(), img);
        // The string prefix stops the count from being read as a resource ID.
        holder.setText(R.id.tv_count, "" + hotShowBean.getViewCount());
        holder.setText(R.id.tv_content, new StringBuilder(hotShowBean.getCity()).append(" , ").append(hotShowBean.getSeason()));
        holder.setText(R.id.tv_name, "" + hotShowBean.getDesignerName());
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                Intent intent = new Intent(mContext, ShowDesignActivity.class);
                intent.putExtra("showId", hotShowBean.getId());
                intent.putExtra("brandId", hotShowBean.getBloggerId());
                // Taps here carry the same source page as taps in the main show list.
                intent.putExtra("sourcePage", "runway_index");
                intent.putExtra("trackSourceType'","hot_recommended");
                intent.putExtra("designer", hotShowBean.getDesignerName());
                intent.putExtra("season", hotShowBean.getSeason());
                intent.putExtra("area", hotShowBean.getCity());
                intent.putExtra("time", hotShowBean.getRunwayTime());
                mContext.startActivity(intent);
            }
        });
    }
}
