/*
 * Loads network images into ImageViews with Glide. with chooses the request manager from a v4
 * Fragment or a Context, so requests follow that host's lifecycle. Most overloads route to load or
 * loadWithPlaceholder; only the listener, colour and rounded-corner variants build their own
 * requests, and each takes only a Context. loadAvatar and loadCircleImage add the default avatar
 * as placeholder and error image.
 */
package com.bravatro.deepfashion.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.Fragment;
import android.widget.ImageView;

import com.bravatro.deepfashion.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestListener;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * Glide 加载网络图片。host 是 Context（Activity）或 v4 Fragment，图片请求跟随它的生命周期。
 */
public class ImageLoader {

    private static RequestManager with(Object host) {
        // Any host that is not a v4 Fragment is cast to Context; another type throws
        // ClassCastException.
        if (host instanceof Fragment) {
            return Glide.with((Fragment) host);
        }
        return Glide.with((Context) host);
    }

    public static void load(Object host, String url, ImageView imageView) {
        // dontAnimate shows the loaded image without Glide's default fade-in.
        with(host).load(url).dontAnimate().into(imageView);
    }

    public static void load(Context context, String url, ImageView imageView, int placeholder) {
        loadWithPlaceholder(context, url, imageView, placeholder);
    }

    public static void load(Context context, String url, ImageView imageView, RequestListener listener) {
        // Unlike the other overloads, this one keeps Glide's default animation, and the listener
        // can observe success or failure.
        Glide.with(context).load(url).listener(listener).into(imageView);
    }

    public static void loadImage(Object host, String url, ImageView imageView) {
        load(host, url, imageView);
    }

    public static void loadImage(Context context, String url, ImageView imageView, int placeholder) {
        loadWithPlaceholder(context, url, imageView, placeholder);
    }

    /**
     * 加载完成前用 color（如 "#f0f0f0"）铺底
     */
    public static void loadImage(Context context, String url, ImageView imageView, String color) {
        // Color.parseColor throws IllegalArgumentException for a colour string it cannot parse,
        // before any request starts.
        Glide.with(context).load(url).placeholder(new ColorDrawable(Color.parseColor(color)))
                .dontAnimate().into(imageView);
    }

    /**
     * placeholder 同时用作加载失败的图
     */
    public static void loadWithPlaceholder(Object host, String url, ImageView imageView, int placeholder) {
        // With the same resource as placeholder and error image, the view never stays blank while
        // loading or after a failure.
        with(host).load(url).placeholder(placeholder).error(placeholder).dontAnimate().into(imageView);
    }

    public static void loadImageWithPlaceholder(Context context, String url, ImageView imageView, int placeholder) {
        loadWithPlaceholder(context, url, imageView, placeholder);
    }

    /**
     * 头像：默认头像作占位与失败图
     */
    public static void loadAvatar(Object host, String url, ImageView imageView) {
        loadWithPlaceholder(host, url, imageView, R.mipmap.blog_avager);
    }

    /**
     * 圆形头像，由 CircleImageView 自己画成圆形
     */
    public static void loadCircleImage(Object host, String url, ImageView imageView) {
        loadAvatar(host, url, imageView);
    }

    /**
     * 居中裁剪后按 cornerType 画 radius 像素的圆角
     */
    public static void loadRound(Context context, String url, ImageView imageView,
                                 RoundedCornersTransformation.CornerType cornerType, int radius) {
        // CenterCrop runs first, so the corners are rounded on the cropped bitmap. The margin is
        // 0, so the corners sit on the image edge.
        Glide.with(context).load(url)
                .bitmapTransform(new CenterCrop(context), new RoundedCornersTransformation(context, radius, 0, cornerType))
                .into(imageView);
    }
}
