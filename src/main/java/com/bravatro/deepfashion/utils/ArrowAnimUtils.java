/*
 * Rotates an arrow ImageView over 200 ms to an absolute 180° to open and back to 0° to close, so
 * repeating a call leaves the arrow where it is.
 */
package com.bravatro.deepfashion.utils;

import android.widget.ImageView;

/**
 * 下拉箭头的旋转动画：展开时转到 180°，收起时转回 0°。
 */
public class ArrowAnimUtils {

    public static void showOpenAnim(ImageView arrow) {
        arrow.animate().rotation(180f).setDuration(200).start();
    }

    public static void showCloseAnim(ImageView arrow) {
        arrow.animate().rotation(0f).setDuration(200).start();
    }
}
