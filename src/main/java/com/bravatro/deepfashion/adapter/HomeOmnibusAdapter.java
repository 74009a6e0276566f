/*
 * Binds collection cards on the home screen. Each card shows a resized cover image, the picture
 * count with a unit suffix, the view count and the title.
 */
package com.bravatro.deepfashion.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bravatro.deepfashion.R;
import com.bravatro.deepfashion.bean.HomeAdsOmnibusBean;
import com.bravatro.deepfashion.net.GlideUtils;

public class HomeOmnibusAdapter extends BaseQuickAdapter<HomeAdsOmnibusBean, BaseViewHolder> {
    public HomeOmnibusAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeAdsOmnibusBean item) {
        // Appends an image-processing resize query to the cover URL before loading it.
        String url = item.getCover() + "?x-oss-process=image/resize,m_mfit,w_310";
        int folderCount = item.getFolderCount();
        String title = item.getTitle();
        int viewCount = item.getViewCount();
        ImageView iv1 = helper.getView(R.id.iv_left);
        GlideUtils.loadImageView(mContext, url, iv1);
        helper.setText(R.id.tv_omnibus_count, folderCount + "张");
        // Concatenating with an empty string turns the int into text. Without it, setText would
        // use its int overload and treat the number as a string resource id; the count label above
        // avoids this the same way through its suffix.
        helper.setText(R.id.tv_view_count, "" + viewCount);
        helper.setText(R.id.tv_omnibus_name, title);
    }
}
