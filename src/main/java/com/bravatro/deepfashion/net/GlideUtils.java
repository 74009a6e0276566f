/*
 * Static Glide helpers that load a URL, a resource id or a bitmap into a view or target, tied to
 * the lifecycle of the context passed in.
 */
package com.bravatro.deepfashion.net;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.target.SimpleTarget;

/**
 * Glide 图片加载
 */
public class GlideUtils {

    public static void loadImageView(Context context, String url, ImageView imageView) {
        // dontAnimate shows the image at once, without Glide's default fade-in.
        Glide.with(context).load(url).dontAnimate().into(imageView);
    }

    //缓存原图与结果，列表里反复出现的图片不再下载
    public static void loadImageViewCache(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate().into(imageView);
    }

    //圆形头像，placeholder 也用作加载失败的图
    public static void loadCircleImageView(Context context, String url, final ImageView imageView, int placeholder) {
        // The target keeps only the application context, not the possibly short-lived context
        // passed in, for reading Resources when the bitmap arrives.
        final Context appContext = context.getApplicationContext();
        Glide.with(context).load(url).asBitmap().centerCrop().placeholder(placeholder).error(placeholder)
                .into(new BitmapImageViewTarget(imageView) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        // Wraps the center-cropped bitmap in a drawable drawn as a circle,
                        // replacing the square bitmap Glide would otherwise set.
                        RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(appContext.getResources(), resource);
                        drawable.setCircular(true);
                        imageView.setImageDrawable(drawable);
                    }
                });
    }

    //本地 mipmap 资源
    public static void loadPvMipmap(Context context, int resId, ImageView imageView) {
        Glide.with(context).load(resId).dontAnimate().into(imageView);
    }

    public static void getBitmapFromUrl(Activity activity, String url, SimpleTarget<Bitmap> target) {
        // The caller's target receives the decoded Bitmap instead of a view; the load follows the
        // activity's lifecycle.
        Glide.with(activity).load(url).asBitmap().into(target);
    }

    //清除内存缓存（主线程）
    public static void clearMemory(Context context) {
        Glide.get(context).clearMemory();
    }
}
