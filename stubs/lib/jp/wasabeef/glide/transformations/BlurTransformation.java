// Stand-in for glide-transformations' BlurTransformation (Glide 3): shrinks the image by the sampling and blurs it in plain Java (no RenderScript).
package jp.wasabeef.glide.transformations;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

public class BlurTransformation extends BitmapTransformation {
    private final int mRadius;
    private final int mSampling;

    public BlurTransformation(Context context, int radius, int sampling) {
        super(context);
        mRadius = radius;
        mSampling = sampling;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap source, int outWidth, int outHeight) {
        int width = source.getWidth() / mSampling;
        int height = source.getHeight() / mSampling;
        Bitmap bitmap = pool.get(width, height, Bitmap.Config.ARGB_8888);
        if (bitmap == null) {
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(bitmap);
        canvas.scale(1f / mSampling, 1f / mSampling);
        canvas.drawBitmap(source, 0, 0, new Paint(Paint.FILTER_BITMAP_FLAG));
        int[] pixels = new int[width * height];
        int[] temp = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        // 三遍方框模糊近似高斯模糊；每遍先模糊行再模糊列
        for (int pass = 0; pass < 3; pass++) {
            // The library blurs with RenderScript, or with a stack blur where RenderScript fails,
            // so pixel values differ from these box passes even at the same radius.
            blurRows(pixels, temp, width, height, mRadius);
            blurRows(temp, pixels, height, width, mRadius);
        }
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    /** 对 in（w×h）的每一行取 2r+1 个像素的均值，转置写入 out（h×w） */
    private static void blurRows(int[] in, int[] out, int w, int h, int r) {
        int n = 2 * r + 1;
        for (int y = 0; y < h; y++) {
            int row = y * w;
            int a = 0, red = 0, green = 0, blue = 0;
            for (int i = -r; i <= r; i++) {
                int p = in[row + clamp(i, w)];
                a += p >>> 24;
                red += (p >> 16) & 0xFF;
                green += (p >> 8) & 0xFF;
                blue += p & 0xFF;
            }
            for (int x = 0; x < w; x++) {
                out[x * h + y] = (a / n) << 24 | (red / n) << 16 | (green / n) << 8 | (blue / n);
                int in1 = in[row + clamp(x + r + 1, w)];
                int out1 = in[row + clamp(x - r, w)];
                a += (in1 >>> 24) - (out1 >>> 24);
                red += ((in1 >> 16) & 0xFF) - ((out1 >> 16) & 0xFF);
                green += ((in1 >> 8) & 0xFF) - ((out1 >> 8) & 0xFF);
                blue += (in1 & 0xFF) - (out1 & 0xFF);
            }
        }
    }

    private static int clamp(int i, int length) {
        return Math.max(0, Math.min(i, length - 1));
    }

    @Override
    public String getId() {
        return "BlurTransformation(radius=" + mRadius + ", sampling=" + mSampling + ")";
    }
}
