package com.bravatro.deepfashion.utils;

import android.content.Context;
import android.widget.ImageView;

public class ViewUtils {

    /**
     * 图片宽 viewWidth、高按原图宽高比，主色调铺底后加载
     */
    public static void setPvLayParams(Context context, ImageView imageView, CharSequence url, String hue,
                                      int width, int height, int viewWidth) {
        ImageDisplayUtils.displayImage(context, imageView, url, hue, width, height, viewWidth);
    }
}
