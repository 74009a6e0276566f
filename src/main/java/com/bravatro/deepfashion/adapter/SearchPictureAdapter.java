/*
 * Shows search result pictures. It hands ImageDisplayUtils the URL, the matching width and height,
 * a background colour and the screen width, and that class does the sizing and loading.
 */
package com.bravatro.deepfashion.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bravatro.deepfashion.R;
import com.bravatro.deepfashion.bean.SearchPictureBean;
import com.bravatro.deepfashion.model.api.UrlConfig;
import com.bravatro.deepfashion.utils.ImageDisplayUtils;

public class SearchPictureAdapter extends BaseQuickAdapter<SearchPictureBean.ResultListBean, BaseViewHolder> {
    private Activity mActivity;
    /**
     * 屏幕宽
     */
    private int mScreenWidth;

    @Override
    protected void convert(BaseViewHolder helper, SearchPictureBean.ResultListBean item) {
        bindPicture(helper,item);
    }

    protected void bindPicture(BaseViewHolder helper, SearchPictureBean.ResultListBean item) {

        ImageView imageView = helper.getView(R.id.iv_search);

        String ossUrl = item.getOssUrl();

        // A non-empty OSS URL is used as is with its own width and height. Otherwise the small
        // image path is appended to the image base URL and shown with the small width and height.
        if (TextUtils.isEmpty(ossUrl)) {
            String loadImageUrl = UrlConfig.getImageBaseUrl() + item.getSmallUrl();
            ImageDisplayUtils.displayImage(mActivity,imageView, loadImageUrl, "#f0f0f0", item.getSmallWidth(), item.getSmallHeight(), mScreenWidth);
        } else {
            ImageDisplayUtils.displayImage(mActivity,imageView, ossUrl, "#f0f0f0", item.getOssWidth(), item.getOssHeight(), mScreenWidth);
        }
    }

    protected SearchPictureAdapter() {
        super(0);
    }
}
