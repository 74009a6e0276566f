/*
 * Reads screen size and density from the context's DisplayMetrics, converts dp to pixels, finds
 * the status bar height from the platform dimen, and turns a hue string into a colour string; the
 * remaining methods are aliases of these.
 */
package com.bravatro.deepfashion.utils;

import android.content.Context;
import android.text.TextUtils;

public class ScreenUtils {
    private static final String DEFAULT_COLOR = "#f0f0f0";

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before the int cast rounds positive results to the nearest pixel: 1.5 dp at
        // density 3 gives 4.5 + 0.5 = 5 px, and 1 dp at density 2.75 gives 3.25, cast to 3.
        return (int) (dp * getDensity(context) + 0.5f);
    }

    public static int dpToPx(Context context, float dp) {
        return dp2px(context, dp);
    }

    /**
     * 屏幕密度，dp 到 px 的倍数
     */
    public static float getDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    public static float getDisplayMetrics(Context context) {
        return getDensity(context);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenWidthInPixels(Context context) {
        return getScreenWidth(context);
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getStatusBarHeight(Context context) {
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the platform has no such dimen, so the height then falls
        // back to 0.
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }

    /**
     * 图片主色调 "0xRRGGBB" 转成 Color.parseColor 能用的 "#RRGGBB"，为空时用浅灰
     */
    public static String getStringReplace(String hue) {
        if (TextUtils.isEmpty(hue)) {
            return DEFAULT_COLOR;
        }
        // replace changes every "0x", so "0xFF8800" becomes "#FF8800", and text without "0x" comes
        // back unchanged.
        return hue.replace("0x", "#");
    }

    public static String getColorByHue(String hue) {
        return getStringReplace(hue);
    }

    public static String getHueColor(String hue) {
        return getStringReplace(hue);
    }

    public static String toHueColor(String hue) {
        return getStringReplace(hue);
    }
}
