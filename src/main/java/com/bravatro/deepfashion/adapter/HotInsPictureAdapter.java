/*
 * Binds trending pictures into a three-column grid: a rank number, the blogger's name and head
 * image, and a cover picture sized from the screen width. The constructor works out the cell width
 * and head size once. bindHotPicture then applies them to each row, asking the image server for a
 * resize to that width and showing a background color built from the image's average hue while it
 * loads.
 */
package com.bravatro.deepfashion.adapter;

import android.app.Activity;
import android.support.annotation.LayoutRes;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bravatro.deepfashion.R;
import com.bravatro.deepfashion.bean.HotInsPictureBean;
import com.bravatro.deepfashion.utils.ImageLoader;
import com.bravatro.deepfashion.utils.ScreenUtils;

/**
 * 热门Ins图片adapter
 */

public class HotInsPictureAdapter extends BaseQuickAdapter<HotInsPictureBean, BaseViewHolder> {

    private final Activity mActivity;
    private final int mCellWidth;
    private final int mHeadSize;

    public HotInsPictureAdapter(Activity activity, @LayoutRes int layoutResId) {
        super(layoutResId);
        this.mActivity = activity;

        // One third of the screen width in pixels; a 1080-pixel screen gives 360 per cell.
        mCellWidth = ScreenUtils.getScreenWidth(mActivity) / 3;
        // Head size in pixels for 20 dp, used only as the requested resize width in the head URL.
        mHeadSize = ScreenUtils.dp2px(mActivity, 20.0F);
    }

    @Override
    protected void convert(BaseViewHolder holder, HotInsPictureBean item) {
        bindHotPicture(holder, item);
    }

    protected void bindHotPicture(BaseViewHolder holder, HotInsPictureBean item) {

        int number = item.getNumber();
        TextView tv_number = holder.getView(R.id.tv_number);
        // A number of 0 hides the rank label, and any other value is shown as text.
        if (number == 0) {
            tv_number.setVisibility(View.GONE);
        } else {

            tv_number.setVisibility(View.VISIBLE);
            tv_number.setText("" + item.getNumber());
        }

        HotInsPictureBean.BloggerBean blogger = item.getBlogger();
        // With no blogger, the name is left empty instead of reading a field of a null object.
        holder.setText(R.id.tv_name, blogger == null ? "" : blogger.getNickname());

        String headUrl = (blogger == null ? null : blogger.getHeadImg()) + "?x-oss-process=image/resize,m_mfit,w_" + mHeadSize;
        ImageView iv_head = holder.getView(R.id.iv_head);
        ImageLoader.loadImage(mContext, headUrl, iv_head);

        ImageView iv_picture = holder.getView(R.id.iv_picture);

        // The cell width is divided before multiplying, so the height is 4/3 of the width rounded
        // down to a multiple of 3 first. A width of 361 gives 120 × 4 = 480.
        int imageHeight = mCellWidth / 3 * 4;

        ViewGroup.LayoutParams layoutParams = iv_picture.getLayoutParams();
        layoutParams.width = mCellWidth;
        layoutParams.height = imageHeight;

        iv_picture.setLayoutParams(layoutParams);

        // The average hue is turned into a color string that ImageLoader gets as the background to
        // show while the picture loads.
        String bg = ScreenUtils.toHueColor(item.getAverageHue());

        StringBuilder stringBuilder = new StringBuilder(item.getMediaUrl());
        stringBuilder.append("?x-oss-process=image/resize,m_mfit,w_");
        stringBuilder.append(mCellWidth);

        ImageLoader.loadImage(mActivity, stringBuilder.toString(), iv_picture, bg);
    }


}
