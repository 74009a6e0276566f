/*
 * Sizes an ImageView with setSize before loading, so a list row has its final height before the
 * image arrives. displayImage derives the height from the source aspect ratio, fills the
 * background with the hue colour and loads through ImageLoader. The square, placeholder and cover
 * methods reuse setSize with one size, or are aliases of displayImage and loadImage.
 * loadPlaceholder sets a resource image and starts no network load.
 */
package com.bravatro.deepfashion.utils;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * 列表里的图片：先把 ImageView 设成要显示的大小，用图片主色调铺底，再加载图片。
 * host 是 Context（Activity）或 v4 Fragment。
 */
public class ImageDisplayUtils {

    /**
     * 按原图宽高比显示：宽 viewWidth，高 viewWidth * height / width
     */
    public static void displayImage(Object host, ImageView imageView, CharSequence url, String hue,
                                    int width, int height, int viewWidth) {
        // For example, a 400×600 source shown 300 wide gives 300 * 600 / 400 = 450. The long
        // arithmetic keeps large products from overflowing int. A width of 0 or less falls back to
        // a square.
        int viewHeight = width > 0 ? (int) ((long) viewWidth * height / width) : viewWidth;
        setSize(imageView, viewWidth, viewHeight);
        // The hue is passed through ScreenUtils.getStringReplace before parsing; Color.parseColor
        // throws IllegalArgumentException for a string it cannot read.
        imageView.setBackgroundColor(Color.parseColor(ScreenUtils.getStringReplace(hue)));
        ImageLoader.load(host, String.valueOf(url), imageView);
    }

    public static void loadScaledImage(Context context, ImageView imageView, String url, String hue,
                                       int width, int height, int viewWidth) {
        displayImage(context, imageView, url, hue, width, height, viewWidth);
    }

    public static void loadPicture(Object host, ImageView imageView, String url, String hue,
                                   int width, int height, int viewWidth) {
        displayImage(host, imageView, url, hue, width, height, viewWidth);
    }

    /**
     * 正方形 size x size，主色调铺底
     */
    public static void loadImageWithHue(Context context, ImageView imageView, String url, String hue, int size) {
        // Passing size for both source dimensions makes the computed height equal to size.
        displayImage(context, imageView, url, hue, size, size, size);
    }

    /**
     * 正方形 size x size
     */
    public static void display(Context context, ImageView imageView, String url, int size) {
        setSize(imageView, size, size);
        ImageLoader.load(context, url, imageView);
    }

    /**
     * 正方形封面，placeholder 用作占位与失败图
     */
    public static void loadImage(Context context, ImageView imageView, String url, int size, int placeholder) {
        setSize(imageView, size, size);
        ImageLoader.loadWithPlaceholder(context, url, imageView, placeholder);
    }

    public static void loadOmnibusCover(Context context, ImageView imageView, String url, int size, int placeholder) {
        loadImage(context, imageView, url, size, placeholder);
    }

    /**
     * 没有封面时显示默认图
     */
    public static void loadPlaceholder(Context context, ImageView imageView, int size, int placeholder) {
        setSize(imageView, size, size);
        imageView.setImageResource(placeholder);
    }

    public static void loadDefaultCover(Context context, ImageView imageView, int size, int placeholder) {
        loadPlaceholder(context, imageView, size, placeholder);
    }

    private static void setSize(ImageView imageView, int width, int height) {
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        // A view with no layout params yet gets a new plain ViewGroup.LayoutParams; either way
        // both dimensions are overwritten.
        if (params == null) {
            params = new ViewGroup.LayoutParams(width, height);
        }
        params.width = width;
        params.height = height;
        imageView.setLayoutParams(params);
    }
}
